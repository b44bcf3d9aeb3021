/*
 * Binds fragment_settings: a LinearLayout root with one required child, the SwitchCompat
 * swClusterMap. inflate creates the tree, and bind checks that the switch exists before building
 * the holder.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binding for fragment_settings.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swClusterMap;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swClusterMap) {
    this.rootView = rootView;
    this.swClusterMap = swClusterMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and, when requested, added with addView afterwards. A null
    // parent is only acceptable when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is searched for among the root's descendants. If it is absent, id still holds
      // R.id.swClusterMap, and the exception below names it.
      id = R.id.swClusterMap;
      SwitchCompat swClusterMap = ViewBindings.findChildViewById(rootView, id);
      if (swClusterMap == null) {
        break missingId;
      }

      // The view passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSettingsBinding((LinearLayout) rootView, swClusterMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
