/*
 * Wraps the fragment_cancel_reason layout: inflate builds the tree, and bind gathers a
 * MaterialButton, a ProgressBar, a RecyclerView and a TextView beneath the root ConstraintLayout.
 * All four lookups must succeed before the private constructor runs; otherwise a
 * NullPointerException names the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cydarex.mappacourier.R;

public final class FragmentCancelReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCROk;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final RecyclerView rvCR;

  @NonNull
  public final TextView textView6;

  /**
   * Parameter order matches the lookup order in bind and the field order.
   */
  private FragmentCancelReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCROk, @NonNull ProgressBar progressBar7,
      @NonNull RecyclerView rvCR, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.btnCROk = btnCROk;
    this.progressBar7 = progressBar7;
    this.rvCR = rvCR;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so getRoot must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root instead of parent, which is
    // the view bind needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_cancel_reason, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelReasonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Example: if only rvCR is missing, btnCROk and progressBar7 are found, and id becomes
    // R.id.rvCR. The break then skips textView6 and the constructor, and the throw below reports
    // rvCR.
    missingId: {
      MaterialButton btnCROk = ViewBindings.findChildViewById(rootView, R.id.btnCROk);
      if (btnCROk == null) {
        id = R.id.btnCROk;
        break missingId;
      }

      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, R.id.progressBar7);
      if (progressBar7 == null) {
        id = R.id.progressBar7;
        break missingId;
      }

      RecyclerView rvCR = ViewBindings.findChildViewById(rootView, R.id.rvCR);
      if (rvCR == null) {
        id = R.id.rvCR;
        break missingId;
      }

      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        id = R.id.textView6;
        break missingId;
      }

      return new FragmentCancelReasonBinding((ConstraintLayout) rootView, btnCROk, progressBar7,
          rvCR, textView6);
    }
    // Reached only through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
