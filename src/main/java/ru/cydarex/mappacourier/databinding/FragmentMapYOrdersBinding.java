/*
 * Binds a map screen layout: a MapKit MapView, three material buttons and a constraint guideline,
 * all held in non-null fields. The inflate overloads create the layout and pass it to bind, which
 * also accepts an existing root. bind finds all five views before it builds the object and throws
 * on the first id it cannot find. It only locates the views and calls none of their methods.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.yandex.mapkit.mapview.MapView;

import ru.cydarex.mappacourier.R;

public final class FragmentMapYOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMyLocation;

  @NonNull
  public final MaterialButton btnZoomMinus;

  @NonNull
  public final MaterialButton btnZoomPlus;

  /**
   * A Guideline is an invisible ConstraintLayout positioning helper; it is exposed like the views
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline5;

  /**
   * Yandex MapKit's MapView; this class only finds it and leaves every map call to the code that
   * holds the binding.
   */
  @NonNull
  public final MapView mapView;

  private FragmentMapYOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMyLocation, @NonNull MaterialButton btnZoomMinus,
      @NonNull MaterialButton btnZoomPlus, @NonNull Guideline guideline5,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.btnMyLocation = btnMyLocation;
    this.btnZoomMinus = btnZoomMinus;
    this.btnZoomPlus = btnZoomPlus;
    this.guideline5 = guideline5;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapYOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapYOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; attachment follows by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_y_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapYOrdersBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, so with several ids absent the exception names only the first.
      id = R.id.btnMyLocation;
      MaterialButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnZoomMinus;
      MaterialButton btnZoomMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomMinus == null) {
        break missingId;
      }

      id = R.id.btnZoomPlus;
      MaterialButton btnZoomPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomPlus == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout fails
      // the cast.
      return new FragmentMapYOrdersBinding((ConstraintLayout) rootView, btnMyLocation, btnZoomMinus,
          btnZoomPlus, guideline5, mapView);
    }
    // id holds the id that failed, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
