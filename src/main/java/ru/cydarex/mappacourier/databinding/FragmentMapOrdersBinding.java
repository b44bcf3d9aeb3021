/*
 * Wraps a layout that exposes no child views, so the binding holds only its ConstraintLayout root.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.cydarex.mappacourier.R;

public final class FragmentMapOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMapOrdersBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root itself is returned, and it is added to parent
    // only if asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOrdersBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no ids to resolve, only the cast can fail, throwing ClassCastException for a
    // non-ConstraintLayout root.
    return new FragmentMapOrdersBinding((ConstraintLayout) rootView);
  }
}
