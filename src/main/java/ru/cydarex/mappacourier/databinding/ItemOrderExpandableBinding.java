/*
 * Holds typed references to the views of the item_order_expandable layout: a ConstraintLayout root
 * with a menu button, an arrow image, a nested RecyclerView and three text views. Either inflate
 * overload inflates the layout and hands its root to bind, and bind can also be called on a view
 * that is already inflated. bind resolves every child by id before it calls the private
 * constructor, so an instance exists only when all six children were found with the expected
 * types. The fields are final and never change after that.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code item_order_expandable}.
 */
public final class ItemOrderExpandableBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the given view to ConstraintLayout, so a
     * root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnMenuOrder;

    @NonNull
    public final ImageView imgArrow;

    /**
     * Nested list inside the item. The binding only stores it and sets no adapter or layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView rvOrderChild;

    @NonNull
    public final TextView tvGroupAddress;

    @NonNull
    public final TextView tvGroupCustomer;

    @NonNull
    public final TextView tvGroupName;

    private ItemOrderExpandableBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnMenuOrder, @NonNull ImageView imgArrow,
            @NonNull RecyclerView rvOrderChild, @NonNull TextView tvGroupAddress,
            @NonNull TextView tvGroupCustomer, @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.btnMenuOrder = btnMenuOrder;
        this.imgArrow = imgArrow;
        this.rvOrderChild = rvOrderChild;
        this.tvGroupAddress = tvGroupAddress;
        this.tvGroupCustomer = tvGroupCustomer;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attachment, so the inflated root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ItemOrderExpandableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * root by hand when attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static ItemOrderExpandableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_expandable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order inside the labeled block. Each result is assigned to
     * its declared type, so a view with the right id but the wrong class throws
     * ClassCastException.
     */
    @NonNull
    public static ItemOrderExpandableBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the first child
        // that is missing.
        int id;
        missingId: {
            id = R.id.btnMenuOrder;
            ImageButton btnMenuOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnMenuOrder == null) {
                break missingId;
            }

            id = R.id.imgArrow;
            ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) {
                break missingId;
            }

            id = R.id.rvOrderChild;
            RecyclerView rvOrderChild = ViewBindings.findChildViewById(rootView, id);
            if (rvOrderChild == null) {
                break missingId;
            }

            id = R.id.tvGroupAddress;
            TextView tvGroupAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupAddress == null) {
                break missingId;
            }

            id = R.id.tvGroupCustomer;
            TextView tvGroupCustomer = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupCustomer == null) {
                break missingId;
            }

            id = R.id.tvGroupName;
            TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            return new ItemOrderExpandableBinding((ConstraintLayout) rootView, btnMenuOrder,
                    imgArrow, rvOrderChild, tvGroupAddress, tvGroupCustomer, tvGroupName);
        }
        // Reached only through a break. For example, if btnMenuOrder and imgArrow exist but
        // rvOrderChild does not, id still equals R.id.rvOrderChild and the message ends with that
        // resource name in the package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
