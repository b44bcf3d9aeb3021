/*
 * Gives typed access to the item_order layout: a ConstraintLayout root, two ImageViews, a plain
 * View orderIndicator and five TextViews. The inflate overloads create the tree and pass it to
 * bind, which fetches the eight children one by one and builds the binding only when every lookup
 * succeeds. Fields are final and set once in the private constructor, so a binding never changes
 * which views it points to.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета item_order.xml.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgSync;

  /**
   * Typed as View rather than a subclass, so only View methods such as background or visibility
   * changes are available on it without a cast.
   */
  @NonNull
  public final View orderIndicator;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderContact;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOtherInfoList2;

  private ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull ImageView imgSync, @NonNull View orderIndicator,
      @NonNull TextView tvOrderAddress, @NonNull TextView tvOrderContact,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOtherInfoList2) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.imgSync = imgSync;
    this.orderIndicator = orderIndicator;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderContact = tvOrderContact;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderTime = tvOrderTime;
    this.tvOtherInfoList2 = tvOtherInfoList2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; adding to the parent happens below
    // when attachToParent is true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in a fixed order, imageView3 through tvOtherInfoList2, and id is
    // overwritten before each; the first null ends the search, so with imgSync and tvOrderTime
    // both absent the exception names imgSync and tvOrderTime is never checked.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgSync;
      ImageView imgSync = ViewBindings.findChildViewById(rootView, id);
      if (imgSync == null) {
        break missingId;
      }

      id = R.id.orderIndicator;
      View orderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (orderIndicator == null) {
        break missingId;
      }

      id = R.id.tvOrderAddress;
      TextView tvOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderContact;
      TextView tvOrderContact = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContact == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvOtherInfoList2;
      TextView tvOtherInfoList2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfoList2 == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the fields; swapping two TextView arguments
      // would still compile but put views in the wrong fields.
      return new ItemOrderBinding((ConstraintLayout) rootView, imageView3, imgSync, orderIndicator,
          tvOrderAddress, tvOrderContact, tvOrderNumber, tvOrderTime, tvOtherInfoList2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
