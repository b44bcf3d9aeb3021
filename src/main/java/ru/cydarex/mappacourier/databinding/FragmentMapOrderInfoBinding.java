/*
 * Collects seven views of one layout, namely a floating action button, five text views and one
 * plain View, into typed, non-null fields. Inflation goes through the overloads, which both call
 * bind, and bind can also wrap a root built elsewhere. bind resolves every id before it calls the
 * constructor, so no partially filled binding can exist. The first absent id stops the lookups and
 * is reported by name in a NullPointerException.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.cydarex.mappacourier.R;

public final class FragmentMapOrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnMIRoute;

  @NonNull
  public final TextView tvMIAddress;

  @NonNull
  public final TextView tvMIClient;

  @NonNull
  public final TextView tvMIName;

  @NonNull
  public final TextView tvMIPhone;

  @NonNull
  public final TextView tvMITime;

  @NonNull
  public final View view;

  private FragmentMapOrderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnMIRoute, @NonNull TextView tvMIAddress,
      @NonNull TextView tvMIClient, @NonNull TextView tvMIName, @NonNull TextView tvMIPhone,
      @NonNull TextView tvMITime, @NonNull View view) {
    this.rootView = rootView;
    this.btnMIRoute = btnMIRoute;
    this.tvMIAddress = tvMIAddress;
    this.tvMIClient = tvMIClient;
    this.tvMIName = tvMIName;
    this.tvMIPhone = tvMIPhone;
    this.tvMITime = tvMITime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot true would return parent rather than the layout root, so attaching
    // is done by hand below. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_map_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOrderInfoBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order of the lookups fixes which id is named when more than one is absent.
      id = R.id.btnMIRoute;
      FloatingActionButton btnMIRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnMIRoute == null) {
        break missingId;
      }

      id = R.id.tvMIAddress;
      TextView tvMIAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMIAddress == null) {
        break missingId;
      }

      id = R.id.tvMIClient;
      TextView tvMIClient = ViewBindings.findChildViewById(rootView, id);
      if (tvMIClient == null) {
        break missingId;
      }

      id = R.id.tvMIName;
      TextView tvMIName = ViewBindings.findChildViewById(rootView, id);
      if (tvMIName == null) {
        break missingId;
      }

      id = R.id.tvMIPhone;
      TextView tvMIPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMIPhone == null) {
        break missingId;
      }

      id = R.id.tvMITime;
      TextView tvMITime = ViewBindings.findChildViewById(rootView, id);
      if (tvMITime == null) {
        break missingId;
      }

      // Found by the id named view, declared as View, so any view class in the layout satisfies
      // this lookup.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new FragmentMapOrderInfoBinding((ConstraintLayout) rootView, btnMIRoute, tvMIAddress,
          tvMIClient, tvMIName, tvMIPhone, tvMITime, view);
    }
    // id keeps the value that failed, and getResourceName resolves it to its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
