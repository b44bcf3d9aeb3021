/*
 * Binds the order-products layout: a ConstraintLayout root with an add button, a progress bar, a
 * product list, a total text and an included empty-state view. bind resolves each ID under the
 * root in order and stops at the first missing one, throwing an exception with its resource name.
 * The empty-state view is found as a plain View and then handed to ViewEmptyBinding.bind, so the
 * emptyView field exposes that nested binding rather than a View.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.cydarex.mappacourier.R;

public final class FragmentOrderProductsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnAddProduct;

    /**
     * Holds a nested binding for the included empty-state layout, not a View; the included views
     * are reached through this object's fields.
     */
    @NonNull
    public final ViewEmptyBinding emptyView;

    @NonNull
    public final ProgressBar progressBar5;

    @NonNull
    public final RecyclerView rvProducts;

    @NonNull
    public final TextView tvAllSum;

    private FragmentOrderProductsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton btnAddProduct, @NonNull ViewEmptyBinding emptyView,
            @NonNull ProgressBar progressBar5, @NonNull RecyclerView rvProducts,
            @NonNull TextView tvAllSum) {
        this.rootView = rootView;
        this.btnAddProduct = btnAddProduct;
        this.emptyView = emptyView;
        this.progressBar5 = progressBar5;
        this.rvProducts = rvProducts;
        this.tvAllSum = tvAllSum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have no container to resolve against, and
        // the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_order_products, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderProductsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnAddProduct;
            FloatingActionButton btnAddProduct = ViewBindings.findChildViewById(rootView, id);
            if (btnAddProduct == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // Looked up as a plain View because only its presence matters here; typed access comes
            // from the nested binding created next.
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Checks on the included layout's own children run inside ViewEmptyBinding.bind, so a
            // failure there propagates from that call and does not go through this method's
            // missingId path.
            ViewEmptyBinding binding_emptyView = ViewEmptyBinding.bind(emptyView);

            id = R.id.progressBar5;
            ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar5 == null) {
                break missingId;
            }

            id = R.id.rvProducts;
            RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
            if (rvProducts == null) {
                break missingId;
            }

            id = R.id.tvAllSum;
            TextView tvAllSum = ViewBindings.findChildViewById(rootView, id);
            if (tvAllSum == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw emptyView, and casts the root to
            // ConstraintLayout, which throws ClassCastException for any other root type.
            return new FragmentOrderProductsBinding((ConstraintLayout) rootView, btnAddProduct,
                    binding_emptyView, progressBar5, rvProducts, tvAllSum);
        }
        // Names the first ID, in lookup order, that was not found under the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
