/*
 * Wraps the dlg_comment layout: inflate creates the view tree and hands its root to bind. bind
 * resolves a MaterialButton, a TextInputEditText, a TextInputLayout and a TextView by ID and keeps
 * them as final public fields beside the root ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class DlgCommentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOkComment;

  @NonNull
  public final TextInputEditText edComment;

  @NonNull
  public final TextInputLayout textInputLayout10;

  @NonNull
  public final TextView tvDlgCommentTitle;

  /**
   * Reached only from bind, after all four lookups have succeeded, so none of the fields is ever
   * null.
   */
  private DlgCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOkComment, @NonNull TextInputEditText edComment,
      @NonNull TextInputLayout textInputLayout10, @NonNull TextView tvDlgCommentTitle) {
    this.rootView = rootView;
    this.btnOkComment = btnOkComment;
    this.edComment = edComment;
    this.textInputLayout10 = textInputLayout10;
    this.tvDlgCommentTitle = tvDlgCommentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. The manual addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.dlg_comment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labelled block exits at the first null lookup with id set, and falling out of it reaches
    // the throw, while success returns from inside. Lookup order therefore decides which ID is
    // named: with both edComment and tvDlgCommentTitle missing, only edComment is reported.
    missingId: {
      MaterialButton btnOkComment = ViewBindings.findChildViewById(rootView, R.id.btnOkComment);
      if (btnOkComment == null) {
        id = R.id.btnOkComment;
        break missingId;
      }

      TextInputEditText edComment = ViewBindings.findChildViewById(rootView, R.id.edComment);
      if (edComment == null) {
        id = R.id.edComment;
        break missingId;
      }

      TextInputLayout textInputLayout10 = ViewBindings.findChildViewById(rootView, R.id.textInputLayout10);
      if (textInputLayout10 == null) {
        id = R.id.textInputLayout10;
        break missingId;
      }

      TextView tvDlgCommentTitle = ViewBindings.findChildViewById(rootView, R.id.tvDlgCommentTitle);
      if (tvDlgCommentTitle == null) {
        id = R.id.tvDlgCommentTitle;
        break missingId;
      }

      return new DlgCommentBinding((ConstraintLayout) rootView, btnOkComment, edComment,
          textInputLayout10, tvDlgCommentTitle);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
