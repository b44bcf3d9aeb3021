/*
 * Gives typed access to the four required views of the card reader layout. Both inflate overloads
 * end in bind. bind searches for the views in constructor order and stops at the first one
 * missing. It then throws an exception that names that view, so a half-filled binding never
 * exists.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binds activity_card_reader: the toolbar, the navigation host of the card reader screens and the
 * back and next buttons.
 */
public final class ActivityCardReaderBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of another layout type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPerv;

  @NonNull
  public final FragmentContainerView navHostCardReader;

  @NonNull
  public final Toolbar toolbarCardReader;

  private ActivityCardReaderBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNext,
      @NonNull Button buttonPerv, @NonNull FragmentContainerView navHostCardReader,
      @NonNull Toolbar toolbarCardReader) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPerv = buttonPerv;
    this.navHostCardReader = navHostCardReader;
    this.toolbarCardReader = toolbarCardReader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is used, so the caller is responsible for putting getRoot()
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the root is added below only on request. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_card_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id names the missing view. For
    // example, if buttonNext and buttonPerv are found but nav_host_card_reader is not, id is
    // R.id.nav_host_card_reader and toolbarCardReader is never searched.
    missingId: {
      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPerv;
      Button buttonPerv = ViewBindings.findChildViewById(rootView, id);
      if (buttonPerv == null) {
        break missingId;
      }

      id = R.id.nav_host_card_reader;
      FragmentContainerView navHostCardReader = ViewBindings.findChildViewById(rootView, id);
      if (navHostCardReader == null) {
        break missingId;
      }

      id = R.id.toolbarCardReader;
      Toolbar toolbarCardReader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCardReader == null) {
        break missingId;
      }

      return new ActivityCardReaderBinding((LinearLayout) rootView, buttonNext, buttonPerv,
          navHostCardReader, toolbarCardReader);
    }
    // getResourceName gives the readable resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
