/*
 * Gives typed access to the two required views of the add-product layout, so callers do not repeat
 * ID lookups. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * view, checks it is present and creates the instance. bind can also wrap a tree that was inflated
 * somewhere else.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binds layout activity_add_product: a toolbar above the container that holds the product search.
 */
public final class ActivityAddProductBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView addProductFragment;

  @NonNull
  public final Toolbar toolbar3;

  private ActivityAddProductBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView addProductFragment, @NonNull Toolbar toolbar3) {
    this.rootView = rootView;
    this.addProductFragment = addProductFragment;
    this.toolbar3 = toolbar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params. Attaching happens below by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddProductBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups and is reported by its ID.
    int id;
    missingId: {
      id = R.id.addProductFragment;
      FragmentContainerView addProductFragment = ViewBindings.findChildViewById(rootView, id);
      if (addProductFragment == null) {
        break missingId;
      }

      // Reached only after addProductFragment was found. If toolbar3 is then missing, id still
      // holds R.id.toolbar3 and the exception names it.
      id = R.id.toolbar3;
      Toolbar toolbar3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar3 == null) {
        break missingId;
      }

      return new ActivityAddProductBinding((LinearLayout) rootView, addProductFragment, toolbar3);
    }
    // Turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
