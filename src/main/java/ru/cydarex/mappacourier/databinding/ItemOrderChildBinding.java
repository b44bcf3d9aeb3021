/*
 * Binds the item_order_child layout, exposing its ConstraintLayout root, the ImageView imgArrow
 * and three TextViews. Both inflate methods end in bind, which locates each child by ID and throws
 * if any is missing, so the returned binding always holds four non-null child views.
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
 * Класс привязки для макета item_order_child.xml.
 */
public final class ItemOrderChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvChildComment;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvChildTime;

  private ItemOrderChildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArrow,
      @NonNull TextView tvChildComment, @NonNull TextView tvChildName,
      @NonNull TextView tvChildTime) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.tvChildComment = tvChildComment;
    this.tvChildName = tvChildName;
    this.tvChildTime = tvChildTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching; the root
    // therefore gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go imgArrow, tvChildComment, tvChildName, tvChildTime, each storing its ID in id
    // first; the first miss breaks out, so the error always names the earliest absent view in that
    // order.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvChildComment;
      TextView tvChildComment = ViewBindings.findChildViewById(rootView, id);
      if (tvChildComment == null) {
        break missingId;
      }

      id = R.id.tvChildName;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.tvChildTime;
      TextView tvChildTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTime == null) {
        break missingId;
      }

      // The three TextView arguments share a type, so their order here is what ties each found
      // view to the matching field.
      return new ItemOrderChildBinding((ConstraintLayout) rootView, imgArrow, tvChildComment,
          tvChildName, tvChildTime);
    }
    // The numeric id is converted to its resource name so the exception message is readable; this
    // runs only after a break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
