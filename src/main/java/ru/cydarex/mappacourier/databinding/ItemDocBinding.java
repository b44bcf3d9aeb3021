/*
 * Holds the item_doc layout's LinearLayout root with its ProgressBar progressDoc and TextView
 * tvDocName. Inflation in either overload hands the new tree to bind, which fetches both children
 * by ID and returns a binding only when both exist, so callers can use the public fields without
 * null checks.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки для макета item_doc.xml.
 */
public final class ItemDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressDoc;

  @NonNull
  public final TextView tvDocName;

  private ItemDocBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressDoc,
      @NonNull TextView tvDocName) {
    this.rootView = rootView;
    this.progressDoc = progressDoc;
    this.tvDocName = tvDocName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while the third argument stays false; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // progressDoc is resolved before tvDocName; the first null result exits the block with id
    // pointing at that view, so if both are missing only progressDoc is named.
    missingId: {
      id = R.id.progressDoc;
      ProgressBar progressDoc = ViewBindings.findChildViewById(rootView, id);
      if (progressDoc == null) {
        break missingId;
      }

      id = R.id.tvDocName;
      TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocName == null) {
        break missingId;
      }

      return new ItemDocBinding((LinearLayout) rootView, progressDoc, tvDocName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
