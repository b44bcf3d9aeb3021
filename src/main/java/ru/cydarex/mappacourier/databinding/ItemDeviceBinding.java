/*
 * Binds the item_device layout, whose root is itself a TextView; the binding's root and its tvName
 * field are the same view. No child lookup is needed, so bind cannot fail on a missing ID.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета item_device.xml.
 */
public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private ItemDeviceBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // The only failure check: a null rootView throws NullPointerException with message rootView,
    // while a non-TextView root would fail at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


      // tvName is the root cast to TextView, so setting its text changes the root.
      TextView tvName = (TextView) rootView;

      return new ItemDeviceBinding((TextView) rootView, tvName);

  }
}
