/*
 * Binds try_again_view: a LinearLayout holding a retry button and a message text.
 * FragmentRoutesBinding also calls bind on its included copy of this layout, so these checks apply
 * there as well.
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

import com.google.android.material.button.MaterialButton;

import ru.cydarex.mappacourier.R;

/**
 * Binding for try_again_view, the error message with a retry button.
 */
public final class TryAgainViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnTryAgain;

  /**
   * Refers to the same object as rootView. bind fills it from the root itself instead of looking
   * it up, so this field can never cause the missing-view error.
   */
  @NonNull
  public final LinearLayout tryAgain;

  @NonNull
  public final TextView tvTryAgain;

  private TryAgainViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnTryAgain,
      @NonNull LinearLayout tryAgain, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.tryAgain = tryAgain;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryAgainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryAgainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.try_again_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryAgainViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // No lookup happens here. The root is reused as tryAgain, so id still holds R.id.btnTryAgain
      // and this step cannot reach the break. A root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout tryAgain = (LinearLayout) rootView;

      id = R.id.tvTryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new TryAgainViewBinding((LinearLayout) rootView, btnTryAgain, tryAgain, tvTryAgain);
    }
    // Only btnTryAgain or tvTryAgain can be named in this message, since the root is never looked
    // up by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
