/*
 * Wraps the dlg_info layout: inflate builds the tree, and bind looks up a Button, a ProgressBar
 * and a TextView beneath the root. It returns them with the root ConstraintLayout, or throws if
 * any is absent.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

public final class DlgInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDlgOk;

  @NonNull
  public final ProgressBar progressBar9;

  @NonNull
  public final TextView tvDlgInfo;

  /**
   * Private constructor, which bind calls only after btnDlgOk, progressBar9 and tvDlgInfo have all
   * been found.
   */
  private DlgInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDlgOk,
      @NonNull ProgressBar progressBar9, @NonNull TextView tvDlgInfo) {
    this.rootView = rootView;
    this.btnDlgOk = btnDlgOk;
    this.progressBar9 = progressBar9;
    this.tvDlgInfo = tvDlgInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root itself, not parent,
    // which is the view bind must search and cast.
    View root = inflater.inflate(R.layout.dlg_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first, so a layout lacking both btnDlgOk and tvDlgInfo reports btnDlgOk.
      Button btnDlgOk = ViewBindings.findChildViewById(rootView, R.id.btnDlgOk);
      if (btnDlgOk == null) {
        id = R.id.btnDlgOk;
        break missingId;
      }

      ProgressBar progressBar9 = ViewBindings.findChildViewById(rootView, R.id.progressBar9);
      if (progressBar9 == null) {
        id = R.id.progressBar9;
        break missingId;
      }

      TextView tvDlgInfo = ViewBindings.findChildViewById(rootView, R.id.tvDlgInfo);
      if (tvDlgInfo == null) {
        id = R.id.tvDlgInfo;
        break missingId;
      }

      // ClassCastException results here if the layout root is not a ConstraintLayout.
      return new DlgInfoBinding((ConstraintLayout) rootView, btnDlgOk, progressBar9, tvDlgInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
