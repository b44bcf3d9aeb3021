/*
 * Binds fragment_routes. bind resolves five children of the ConstraintLayout root by ID, in a
 * fixed order. The included retry block is wrapped in its own TryAgainViewBinding, so its button
 * and text are reached through llTryAgain. inflate only creates the tree and delegates to bind, so
 * both paths apply the same check: the first ID that is not found stops construction with a
 * NullPointerException naming that ID.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binding for fragment_routes; llTryAgain is the included try_again_view.
 */
public final class FragmentRoutesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Holds a nested binding rather than a View; its getRoot() is the view found under the ID
   * llTryAgain.
   */
  @NonNull
  public final TryAgainViewBinding llTryAgain;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvRoutes;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRoutesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull TryAgainViewBinding llTryAgain, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView rvRoutes, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.llTryAgain = llTryAgain;
    this.progressBar2 = progressBar2;
    this.rvRoutes = rvRoutes;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the view added to the parent is exactly the
    // root that bind receives and casts.
    View root = inflater.inflate(R.layout.fragment_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llTryAgain;
      // Looked up as a plain View because the included layout's root carries this ID.
      // TryAgainViewBinding.bind then casts it to LinearLayout and searches its children. It
      // throws if either the type or those children do not match try_again_view.
      View llTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (llTryAgain == null) {
        break missingId;
      }
      // Runs before progressBar2 is checked, so a broken include fails here even when views later
      // in the sequence are also missing.
      TryAgainViewBinding binding_llTryAgain = TryAgainViewBinding.bind(llTryAgain);

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rvRoutes;
      RecyclerView rvRoutes = ViewBindings.findChildViewById(rootView, id);
      if (rvRoutes == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentRoutesBinding((ConstraintLayout) rootView, llEmpty, binding_llTryAgain,
          progressBar2, rvRoutes, swipeRefresh);
    }
    // Only the first failure is named. If both llEmpty and rvRoutes are missing, the message names
    // llEmpty, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
