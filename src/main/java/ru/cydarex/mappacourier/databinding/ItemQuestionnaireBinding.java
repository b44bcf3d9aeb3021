/*
 * Holds typed references to the two text views of the item_questionnaire layout and its
 * ConstraintLayout root. The inflate overloads inflate the layout and give its root to bind. bind
 * finds tvQName and then tvQValue by id and builds the instance only if both exist, otherwise it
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
 * Класс привязки представлений {@link ViewBinding} для {@code item_questionnaire}.
 */
public final class ItemQuestionnaireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvQName;

    @NonNull
    public final TextView tvQValue;

    private ItemQuestionnaireBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvQName, @NonNull TextView tvQValue) {
        this.rootView = rootView;
        this.tvQName = tvQName;
        this.tvQValue = tvQValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root takes no layout params from a parent.
     */
    @NonNull
    public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation. The root is added to it only when
     * attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ItemQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_questionnaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup result is assigned to TextView and the root is cast to ConstraintLayout, so a
     * view of another class throws ClassCastException.
     */
    @NonNull
    public static ItemQuestionnaireBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvQName;
            TextView tvQName = ViewBindings.findChildViewById(rootView, id);
            if (tvQName == null) {
                break missingId;
            }

            id = R.id.tvQValue;
            TextView tvQValue = ViewBindings.findChildViewById(rootView, id);
            if (tvQValue == null) {
                break missingId;
            }

            return new ItemQuestionnaireBinding((ConstraintLayout) rootView, tvQName, tvQValue);
        }
        // For example, when tvQName is found but tvQValue is not, id is R.id.tvQValue and that
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
