/*
 * Holds typed references to the views of the repos_load_state_footer_view_item layout: a
 * LinearLayout root with an error text, a progress bar and a retry button. The inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the three children by id in a fixed
 * order and builds the instance only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code repos_load_state_footer_view_item}.
 */
public final class ReposLoadStateFooterViewItemBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    private ReposLoadStateFooterViewItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView errorMsg, @NonNull ProgressBar progressBar,
            @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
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
    public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params during inflation. The root is added to it when
     * attachToParent is true, and that requires a non-null parent.
     */
    @NonNull
    public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.repos_load_state_footer_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids error_msg, progress_bar and retry_button fill errorMsg, progressBar and retryButton.
     * Each result is assigned to its declared type, so a view of another class under one of these
     * ids throws ClassCastException.
     */
    @NonNull
    public static ReposLoadStateFooterViewItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.error_msg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new ReposLoadStateFooterViewItemBinding((LinearLayout) rootView, errorMsg,
                    progressBar, retryButton);
        }
        // For example, if error_msg and progress_bar are found but retry_button is not, id equals
        // R.id.retry_button and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
