/*
 * Holds typed references to the two text views of the item_simple_product layout and its
 * ConstraintLayout root. The inflate overloads inflate the layout and give its root to bind. bind
 * finds tvNameP and then tvPriceP by id, builds the instance only when both exist, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code item_simple_product}.
 */
public final class ItemSimpleProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvNameP;

    @NonNull
    public final TextView tvPriceP;

    private ItemSimpleProductBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvNameP, @NonNull TextView tvPriceP) {
        this.rootView = rootView;
        this.tvNameP = tvNameP;
        this.tvPriceP = tvPriceP;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root has no layout params from a
     * parent.
     */
    @NonNull
    public static ItemSimpleProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation. The root is added to it when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemSimpleProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_simple_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both lookups are assigned to TextView and the root is cast to ConstraintLayout, so a view of
     * another class throws ClassCastException.
     */
    @NonNull
    public static ItemSimpleProductBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvNameP;
            TextView tvNameP = ViewBindings.findChildViewById(rootView, id);
            if (tvNameP == null) {
                break missingId;
            }

            id = R.id.tvPriceP;
            TextView tvPriceP = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceP == null) {
                break missingId;
            }

            return new ItemSimpleProductBinding((ConstraintLayout) rootView, tvNameP, tvPriceP);
        }
        // For example, when tvNameP exists and tvPriceP does not, id equals R.id.tvPriceP and its
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
