/*
 * Binds the gps_disable_view layout, whose root LinearLayout doubles as tryAgain, plus the
 * MaterialButton btnGpsSettings inside it. bind looks up only the button; the root itself supplies
 * tryAgain, so getRoot and tryAgain refer to one object.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета gps_disable_view.xml.
 */
public final class GpsDisableViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGpsSettings;

  @NonNull
  public final LinearLayout tryAgain;

  private GpsDisableViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnGpsSettings, @NonNull LinearLayout tryAgain) {
    this.rootView = rootView;
    this.btnGpsSettings = btnGpsSettings;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsDisableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsDisableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout parameters only; attaching, when asked, happens
    // separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gps_disable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsDisableViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnGpsSettings;
      MaterialButton btnGpsSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGpsSettings == null) {
        break missingId;
      }

      // tryAgain is the root view itself, so nothing can be missing here and the only ID that can
      // reach the throw below is btnGpsSettings.
      LinearLayout tryAgain = (LinearLayout) rootView;

      return new GpsDisableViewBinding((LinearLayout) rootView, btnGpsSettings, tryAgain);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
