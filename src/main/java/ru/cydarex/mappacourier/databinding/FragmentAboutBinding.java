/*
 * Wraps the fragment_about layout: inflate produces the view tree, and bind fetches one ImageView
 * and seven TextViews by ID, in field order, before handing them with the root ConstraintLayout to
 * the private constructor. A missing view stops the lookups and raises NullPointerException naming
 * that view's resource, so a returned binding always has all eight references set.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPhoneAbout;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvVersionA;

  /**
   * Parameters follow the same order as the lookups in bind and the public fields.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
      @NonNull TextView textView, @NonNull TextView textView3, @NonNull TextView tvAbout,
      @NonNull TextView tvMail, @NonNull TextView tvPhoneAbout, @NonNull TextView tvUrl,
      @NonNull TextView tvVersionA) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.textView = textView;
    this.textView3 = textView3;
    this.tvAbout = tvAbout;
    this.tvMail = tvMail;
    this.tvPhoneAbout = tvPhoneAbout;
    this.tvUrl = tvUrl;
    this.tvVersionA = tvVersionA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to generate layout params for the
    // root, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root. With attachToRoot
    // true the inflater would return parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true ends in
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // When a lookup fails, break skips the remaining lookups and the return and lands on the throw
    // below, so only a full pass reaches the constructor.
    missingId: {
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, R.id.imageView7);
      if (imageView7 == null) {
        id = R.id.imageView7;
        break missingId;
      }

      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        id = R.id.textView;
        break missingId;
      }

      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }

      TextView tvAbout = ViewBindings.findChildViewById(rootView, R.id.tvAbout);
      if (tvAbout == null) {
        id = R.id.tvAbout;
        break missingId;
      }

      TextView tvMail = ViewBindings.findChildViewById(rootView, R.id.tvMail);
      if (tvMail == null) {
        id = R.id.tvMail;
        break missingId;
      }

      TextView tvPhoneAbout = ViewBindings.findChildViewById(rootView, R.id.tvPhoneAbout);
      if (tvPhoneAbout == null) {
        id = R.id.tvPhoneAbout;
        break missingId;
      }

      TextView tvUrl = ViewBindings.findChildViewById(rootView, R.id.tvUrl);
      if (tvUrl == null) {
        id = R.id.tvUrl;
        break missingId;
      }

      TextView tvVersionA = ViewBindings.findChildViewById(rootView, R.id.tvVersionA);
      if (tvVersionA == null) {
        id = R.id.tvVersionA;
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, imageView7, textView, textView3,
          tvAbout, tvMail, tvPhoneAbout, tvUrl, tvVersionA);
    }
    // Example: if tvMail is absent, id holds R.id.tvMail, and the message ends with that ID's
    // package-qualified name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
