/*
 * Binds the item_spinner_default layout, whose root is itself a TextView. No child lookup takes
 * place: bind casts the root once and stores the same object both as the root and as text1.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code item_spinner_default}.
 */
public final class ItemSpinnerDefaultBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private ItemSpinnerDefaultBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the TextView gets no layout params from a parent.
     */
    @NonNull
    public static ItemSpinnerDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is needed when attachToParent is true, because the root is added to it by
     * hand.
     */
    @NonNull
    public static ItemSpinnerDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_spinner_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks only for null, since there are no ids to resolve. A root that is not a TextView
     * throws ClassCastException on the cast.
     */
    @NonNull
    public static ItemSpinnerDefaultBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // text1 and the root are the same TextView instance, so changes through either field
        // affect one view.
        TextView text1 = (TextView) rootView;

        return new ItemSpinnerDefaultBinding((TextView) rootView, text1);
    }
}
