/*
 * Binds the views of one inflated layout to typed, non-null fields, so callers reach them without
 * their own lookups. Both inflate overloads end in bind, and bind can also be handed a root that
 * was inflated elsewhere. bind resolves five child views by id before it builds the instance, so a
 * constructed binding never holds a null field. An absent id makes it throw instead. Beyond the
 * root and these view references the object keeps no state.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

public final class FragmentInputFcountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDlgInputOk;

  @NonNull
  public final TextInputEditText edDlgInput;

  @NonNull
  public final ProgressBar progressDlgInput;

  @NonNull
  public final TextInputLayout tiDlgInput;

  @NonNull
  public final TextView tvDlgTitle;

  private FragmentInputFcountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDlgInputOk, @NonNull TextInputEditText edDlgInput,
      @NonNull ProgressBar progressDlgInput, @NonNull TextInputLayout tiDlgInput,
      @NonNull TextView tvDlgTitle) {
    this.rootView = rootView;
    this.btnDlgInputOk = btnDlgInputOk;
    this.edDlgInput = edDlgInput;
    this.progressDlgInput = progressDlgInput;
    this.tiDlgInput = tiDlgInput;
    this.tvDlgTitle = tvDlgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputFcountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root that gets no layout params from a parent;
    // the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputFcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; attaching happens by hand below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_input_fcount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputFcountBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnDlgInputOk;
      MaterialButton btnDlgInputOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgInputOk == null) {
        break missingId;
      }

      id = R.id.edDlgInput;
      TextInputEditText edDlgInput = ViewBindings.findChildViewById(rootView, id);
      if (edDlgInput == null) {
        break missingId;
      }

      id = R.id.progressDlgInput;
      ProgressBar progressDlgInput = ViewBindings.findChildViewById(rootView, id);
      if (progressDlgInput == null) {
        break missingId;
      }

      id = R.id.tiDlgInput;
      TextInputLayout tiDlgInput = ViewBindings.findChildViewById(rootView, id);
      if (tiDlgInput == null) {
        break missingId;
      }

      id = R.id.tvDlgTitle;
      TextView tvDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgTitle == null) {
        break missingId;
      }

      // Reached only once all five lookups have succeeded.
      return new FragmentInputFcountBinding((ConstraintLayout) rootView, btnDlgInputOk,
          edDlgInput, progressDlgInput, tiDlgInput, tvDlgTitle);
    }
    // After a break, id still holds the id whose view was not found, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
