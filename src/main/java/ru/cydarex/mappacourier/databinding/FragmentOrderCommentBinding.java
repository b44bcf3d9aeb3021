/*
 * Binds a small form layout, with a button, a TextInputEditText and a TextInputLayout, to typed,
 * non-null fields. The inflate overloads both finish in bind, which also wraps a root inflated
 * elsewhere. bind resolves all three ids before it constructs the binding, so no field is ever
 * null. The first missing one aborts with a NullPointerException that carries its resource name.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class FragmentOrderCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain Button rather than a MaterialButton, so only the framework Button API is available
   * without a cast.
   */
  @NonNull
  public final Button btnSaveComment;

  @NonNull
  public final TextInputEditText edComment;

  /**
   * Holds the TextInputLayout, a different object from the TextInputEditText in edComment; each
   * has its own API.
   */
  @NonNull
  public final TextInputLayout etComment;

  private FragmentOrderCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveComment, @NonNull TextInputEditText edComment,
      @NonNull TextInputLayout etComment) {
    this.rootView = rootView;
    this.btnSaveComment = btnSaveComment;
    this.edComment = edComment;
    this.etComment = etComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent; attaching is
    // done below only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCommentBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnSaveComment;
      Button btnSaveComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveComment == null) {
        break missingId;
      }

      id = R.id.edComment;
      TextInputEditText edComment = ViewBindings.findChildViewById(rootView, id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextInputLayout etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new FragmentOrderCommentBinding((ConstraintLayout) rootView, btnSaveComment,
          edComment, etComment);
    }
    // After a break, id is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
