/*
 * Holds typed references to the two text views of the item_step layout and its LinearLayout root.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * R.id.item_step_lbl_amount and then R.id.item_step_lbl_date, stores them in itemStepLblAmount and
 * itemStepLblDate, and throws a NullPointerException naming the first id it cannot find.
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
 * Класс привязки представлений {@link ViewBinding} для {@code item_step}.
 */
public final class ItemStepBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemStepLblAmount;

    @NonNull
    public final TextView itemStepLblDate;

    private ItemStepBinding(@NonNull LinearLayout rootView, @NonNull TextView itemStepLblAmount,
            @NonNull TextView itemStepLblDate) {
        this.rootView = rootView;
        this.itemStepLblAmount = itemStepLblAmount;
        this.itemStepLblDate = itemStepLblDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent layout params.
     */
    @NonNull
    public static ItemStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only provides layout params during inflation. The root is added to it when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Field names differ from the ids they come from. For example, R.id.item_step_lbl_date fills
     * itemStepLblDate.
     */
    @NonNull
    public static ItemStepBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_step_lbl_amount;
            TextView itemStepLblAmount = ViewBindings.findChildViewById(rootView, id);
            if (itemStepLblAmount == null) {
                break missingId;
            }

            id = R.id.item_step_lbl_date;
            TextView itemStepLblDate = ViewBindings.findChildViewById(rootView, id);
            if (itemStepLblDate == null) {
                break missingId;
            }

            return new ItemStepBinding((LinearLayout) rootView, itemStepLblAmount, itemStepLblDate);
        }
        // For example, if item_step_lbl_amount is missing, the search stops at once, and that id's
        // resource name ends the message even when item_step_lbl_date is absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
