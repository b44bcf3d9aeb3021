/*
 * Gives typed access to the seven required views of the order detail layout. Both inflate
 * overloads hand the new tree to bind. bind looks up every view in the order of the constructor
 * parameters and builds the binding only when all of them exist. If one is missing, bind throws an
 * exception that names it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.cydarex.mappacourier.R;

/**
 * Binds layout activity_order_detail: toolbar, page tabs and pager of an order, the products total,
 * the add-product button and a progress bar.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddProduct;

  /**
   * Found by its own ID under the root. It is a separate view from rootView, not another reference
   * to it.
   */
  @NonNull
  public final LinearLayout orderContainer;

  @NonNull
  public final TabLayout orderTabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final Toolbar toolbarOrder;

  @NonNull
  public final TextView tvAllSum;

  private ActivityOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAddProduct, @NonNull LinearLayout orderContainer,
      @NonNull TabLayout orderTabs, @NonNull ViewPager2 pager, @NonNull ProgressBar progressBar4,
      @NonNull Toolbar toolbarOrder, @NonNull TextView tvAllSum) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.orderContainer = orderContainer;
    this.orderTabs = orderTabs;
    this.pager = pager;
    this.progressBar4 = progressBar4;
    this.toolbarOrder = toolbarOrder;
    this.tvAllSum = tvAllSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The root is attached afterwards
    // only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups and is reported by its ID.
    int id;
    // id always holds the ID currently being searched. For example, if btnAddProduct through pager
    // are found but progressBar4 is not, id stays R.id.progressBar4 and toolbarOrder and tvAllSum
    // are not searched.
    missingId: {
      id = R.id.btnAddProduct;
      FloatingActionButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.orderContainer;
      LinearLayout orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.orderTabs;
      TabLayout orderTabs = ViewBindings.findChildViewById(rootView, id);
      if (orderTabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.toolbarOrder;
      Toolbar toolbarOrder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOrder == null) {
        break missingId;
      }

      id = R.id.tvAllSum;
      TextView tvAllSum = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSum == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every field of the instance is
      // non-null.
      return new ActivityOrderDetailBinding((ConstraintLayout) rootView, btnAddProduct,
          orderContainer, orderTabs, pager, progressBar4, toolbarOrder, tvAllSum);
    }
    // The numeric ID in id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
