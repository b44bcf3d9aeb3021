/*
 * Gives typed access to the content layout: its root and the required navigation host inside it.
 * The inflate overloads pass the tree to bind. bind takes the root by cast and looks up only the
 * host, throwing if the host is not found.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binding for content_main, whose root mainView holds the main navigation host.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because the layout's root is mainView itself.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is obtained by casting instead of by lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      // The only view that can be missing. id then holds R.id.nav_host_fragment.
      if (navHostFragment == null) {
        break missingId;
      }

      return new ContentMainBinding((ConstraintLayout) rootView, mainView, navHostFragment);
    }
    // Resolves that ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
