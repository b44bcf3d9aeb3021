/*
 * Binds the orders-list layout, whose root is a SwipeRefreshLayout holding a progress bar, the
 * orders list and an empty-state text. bind looks up those three child views by ID and takes the
 * swipe container from the root itself. Because of that, getRoot and swipeRefresh return the same
 * object.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

public final class FragmentOrdersBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ProgressBar progressBar3;

    @NonNull
    public final RecyclerView rvOrders;

    /**
     * Same object as rootView, exposed publicly under the name of its layout ID.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvOrderEmpty;

    private FragmentOrdersBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ProgressBar progressBar3, @NonNull RecyclerView rvOrders,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvOrderEmpty) {
        this.rootView = rootView;
        this.progressBar3 = progressBar3;
        this.rvOrders = rvOrders;
        this.swipeRefresh = swipeRefresh;
        this.tvOrderEmpty = tvOrderEmpty;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_orders, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar3;
            ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar3 == null) {
                break missingId;
            }

            id = R.id.rvOrders;
            RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
            if (rvOrders == null) {
                break missingId;
            }

            // Taken by casting the root rather than by lookup, because findChildViewById searches
            // only below the root and would never find it; a root of any other type throws
            // ClassCastException here, before the remaining lookup runs.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.tvOrderEmpty;
            TextView tvOrderEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderEmpty == null) {
                break missingId;
            }

            // rootView is cast again, so the same SwipeRefreshLayout fills both the root and the
            // swipeRefresh field.
            return new FragmentOrdersBinding((SwipeRefreshLayout) rootView, progressBar3, rvOrders,
                    swipeRefresh, tvOrderEmpty);
        }
        // id still holds the ID of the failed lookup, which can only be progressBar3, rvOrders or
        // tvOrderEmpty, since the swipe-container step never sets it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
