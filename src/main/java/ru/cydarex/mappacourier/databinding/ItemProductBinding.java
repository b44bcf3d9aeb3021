/*
 * Holds typed references to the views of the item_product layout: a ConstraintLayout root with
 * three text views and a marker view. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the four children by id in a fixed order and builds the instance only
 * when all are present. The first missing child raises a NullPointerException that names its
 * resource.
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
 * Класс привязки представлений {@link ViewBinding} для {@code item_product}.
 */
public final class ItemProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSum;

    /**
     * Typed as plain View, so any view class with this id is accepted and this lookup cannot fail
     * on type.
     */
    @NonNull
    public final View viewMarker;

    private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCount,
            @NonNull TextView tvName, @NonNull TextView tvSum, @NonNull View viewMarker) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvSum = tvSum;
        this.viewMarker = viewMarker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no parent layout params.
     */
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the parent only for layout params during inflation, then adds the root itself when
     * attachToParent is true. A null parent is allowed only when attachToParent is false.
     */
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each text view lookup is assigned to TextView, so a different class under one of those ids
     * throws ClassCastException. The root is cast to ConstraintLayout.
     */
    @NonNull
    public static ItemProductBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSum;
            TextView tvSum = ViewBindings.findChildViewById(rootView, id);
            if (tvSum == null) {
                break missingId;
            }

            id = R.id.viewMarker;
            View viewMarker = ViewBindings.findChildViewById(rootView, id);
            if (viewMarker == null) {
                break missingId;
            }

            return new ItemProductBinding((ConstraintLayout) rootView, tvCount, tvName, tvSum,
                    viewMarker);
        }
        // id holds the lookup that broke out. If tvName is missing, the message ends with the
        // resource name of R.id.tvName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
