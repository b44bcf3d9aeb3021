/*
 * Caches the two TextView children, tvMapInfoDescription and tvMapInfoTitle, of the item_map_info
 * layout alongside its LinearLayout root. Every inflate path finishes in bind, which either finds
 * both by ID or throws with the name of the one it could not find.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета item_map_info.xml.
 */
public final class ItemMapInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMapInfoDescription;

  @NonNull
  public final TextView tvMapInfoTitle;

  private ItemMapInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMapInfoDescription, @NonNull TextView tvMapInfoTitle) {
    this.rootView = rootView;
    this.tvMapInfoDescription = tvMapInfoDescription;
    this.tvMapInfoTitle = tvMapInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are derived for the root and it is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup and read only after the block, so it always names the view
    // whose search returned null; description is checked first, title second.
    missingId: {
      id = R.id.tvMapInfoDescription;
      TextView tvMapInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMapInfoDescription == null) {
        break missingId;
      }

      id = R.id.tvMapInfoTitle;
      TextView tvMapInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMapInfoTitle == null) {
        break missingId;
      }

      // Argument order must match the private constructor: description before title, both after
      // the root.
      return new ItemMapInfoBinding((LinearLayout) rootView, tvMapInfoDescription, tvMapInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
