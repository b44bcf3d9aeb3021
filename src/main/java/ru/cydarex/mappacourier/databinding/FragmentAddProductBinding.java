/*
 * Wraps the fragment_add_product layout: inflate builds the tree, and bind collects two
 * LinearLayouts, a ProgressBar, a RecyclerView, a TextInputEditText and a TextInputLayout from
 * under the root ConstraintLayout. The private constructor runs only after all six lookups
 * succeed, so each public field of a returned binding refers to a view in that one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class FragmentAddProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * emptyView and retryView share the LinearLayout type and are told apart only by their IDs.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final LinearLayout retryView;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextInputEditText searchRepo;

  @NonNull
  public final TextInputLayout textInputLayout8;

  /**
   * Argument order mirrors the lookup order in bind; swapping the two LinearLayout arguments would
   * still compile, so order must be kept by hand.
   */
  private FragmentAddProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ProgressBar progressBar6,
      @NonNull LinearLayout retryView, @NonNull RecyclerView rvProducts,
      @NonNull TextInputEditText searchRepo, @NonNull TextInputLayout textInputLayout8) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar6 = progressBar6;
    this.retryView = retryView;
    this.rvProducts = rvProducts;
    this.searchRepo = searchRepo;
    this.textInputLayout8 = textInputLayout8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached even when a parent is given; parent only informs layout params.
    View root = inflater.inflate(R.layout.fragment_add_product, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation, so a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run top to bottom. When emptyView and rvProducts are both missing, the exception
    // names emptyView because the first break ends the block.
    missingId: {
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        id = R.id.emptyView;
        break missingId;
      }

      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, R.id.progressBar6);
      if (progressBar6 == null) {
        id = R.id.progressBar6;
        break missingId;
      }

      LinearLayout retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
      if (retryView == null) {
        id = R.id.retryView;
        break missingId;
      }

      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, R.id.rvProducts);
      if (rvProducts == null) {
        id = R.id.rvProducts;
        break missingId;
      }

      TextInputEditText searchRepo = ViewBindings.findChildViewById(rootView, R.id.searchRepo);
      if (searchRepo == null) {
        id = R.id.searchRepo;
        break missingId;
      }

      TextInputLayout textInputLayout8 = ViewBindings.findChildViewById(rootView, R.id.textInputLayout8);
      if (textInputLayout8 == null) {
        id = R.id.textInputLayout8;
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the inflated root is of
      // another class.
      return new FragmentAddProductBinding((ConstraintLayout) rootView, emptyView, progressBar6,
          retryView, rvProducts, searchRepo, textInputLayout8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
