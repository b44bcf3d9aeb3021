/*
 * Gives typed access to the profile layout: four buttons and a name text. Both inflate overloads
 * hand the tree to bind. bind searches for the five views in constructor order and builds the
 * binding only when every one is found. Otherwise it throws an exception naming the first missing
 * ID.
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

import ru.cydarex.mappacourier.R;

/**
 * Binding for fragment_profile.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAbout;

  @NonNull
  public final MaterialButton btnConfig;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final TextView tvNameProfile;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAbout, @NonNull MaterialButton btnConfig,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnSettings,
      @NonNull TextView tvNameProfile) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnConfig = btnConfig;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.tvNameProfile = tvNameProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the root is attached by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is not found stops the search, and id names it. For example, if btnAbout
    // and btnConfig are found but btnLogout is not, id is R.id.btnLogout, and btnSettings and
    // tvNameProfile are never searched.
    missingId: {
      id = R.id.btnAbout;
      MaterialButton btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnConfig;
      MaterialButton btnConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.tvNameProfile;
      TextView tvNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProfile == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so no field of the binding is null.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnAbout, btnConfig, btnLogout,
          btnSettings, tvNameProfile);
    }
    // Resolves the ID of the missing view to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
