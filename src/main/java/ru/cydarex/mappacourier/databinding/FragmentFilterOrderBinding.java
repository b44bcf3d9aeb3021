/*
 * Binds the fragment_filter_order layout to a button, a SwitchCompat, a caption text view and a
 * plain View. inflate builds the tree and bind resolves the four children by id. bind builds the
 * holder only when every child is found, and otherwise throws with the name of the first absent
 * id.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cydarex.mappacourier.R;

public final class FragmentFilterOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSetFilter;

  @NonNull
  public final SwitchCompat swHideCompleted;

  @NonNull
  public final TextView tvCaptionFiler;

  /**
   * Declared as plain View, so any widget under R.id.view satisfies the lookup; unlike the other
   * fields, this one gets no narrowing class check.
   */
  @NonNull
  public final View view;

  private FragmentFilterOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSetFilter, @NonNull SwitchCompat swHideCompleted,
      @NonNull TextView tvCaptionFiler, @NonNull View view) {
    this.rootView = rootView;
    this.btnSetFilter = btnSetFilter;
    this.swHideCompleted = swHideCompleted;
    this.tvCaptionFiler = tvCaptionFiler;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind needs;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_filter_order, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSetFilter;
      MaterialButton btnSetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFilter == null) {
        break missingId;
      }

      id = R.id.swHideCompleted;
      // Typed as SwitchCompat here, so a platform Switch under this id would fail the assignment
      // with ClassCastException.
      SwitchCompat swHideCompleted = ViewBindings.findChildViewById(rootView, id);
      if (swHideCompleted == null) {
        break missingId;
      }

      id = R.id.tvCaptionFiler;
      TextView tvCaptionFiler = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionFiler == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All four children were found; the cast throws if the layout's root is not a
      // ConstraintLayout.
      return new FragmentFilterOrderBinding((ConstraintLayout) rootView, btnSetFilter,
          swHideCompleted, tvCaptionFiler, view);
    }
    // With btnSetFilter and view both absent, id stops at R.id.btnSetFilter and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
