/*
 * Gives typed access to the item_calcel_reason layout, a LinearLayout root holding the TextView
 * tvCancelReason. Callers inflate through either static inflate method or wrap an existing tree
 * with bind; both end with the same lookup-or-throw step.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета item_calcel_reason.xml.
 */
public final class ItemCalcelReasonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancelReason;


    private ItemCalcelReasonBinding(@NonNull LinearLayout rootView,
                             @NonNull TextView tvCancelReason) {
        this.rootView = rootView;
        this.tvCancelReason = tvCancelReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalcelReasonBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToParent false, so the returned
        // root has no parent and must be added to a container by the caller to be shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalcelReasonBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calcel_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalcelReasonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.tvCancelReason;
            TextView tvCancelReason = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelReason == null) {
                break missingId;
            }



            // Reached only after tvCancelReason was found; the cast still assumes the bound root
            // is a LinearLayout and throws ClassCastException otherwise.
            return new ItemCalcelReasonBinding((LinearLayout) rootView, tvCancelReason);
        }
        // When the lookup failed, id still holds the tvCancelReason ID, so the message names it by
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
