/*
 * Wraps the dialog_select_action layout in a typed holder: both inflate overloads build the view
 * tree and pass its root to bind, which finds the RecyclerView with ID rvActions below that root
 * and stores it beside the root ConstraintLayout.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

public final class DialogSelectActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvActions;

  /**
   * Private, so every instance comes from bind and holds a non-null view in each field.
   */
  private DialogSelectActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvActions) {
    this.rootView = rootView;
    this.rvActions = rvActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater returns the layout root rather than parent,
    // and bind gets that root either way.
    View root = inflater.inflate(R.layout.dialog_select_action, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectActionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, R.id.rvActions);
      if (rvActions == null) {
        id = R.id.rvActions;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelectActionBinding((ConstraintLayout) rootView, rvActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
