/*
 * Holds typed references to the views of the item_route layout: a ConstraintLayout root with two
 * Material Components buttons, a LinearLayout and four text views. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves all seven children by id in a fixed order
 * before the private constructor runs, so a returned instance has every field set. The first child
 * that cannot be found stops the process with a NullPointerException carrying its resource name.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.cydarex.mappacourier.R;

/**
 * Класс привязки представлений {@link ViewBinding} для {@code item_route}.
 */
public final class ItemRouteBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts the given view to ConstraintLayout, so a root of
     * another type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnAccept;

    @NonNull
    public final MaterialButton btnDecline;

    /**
     * A container typed as LinearLayout. Only the reference is stored, and its children are not
     * bound here.
     */
    @NonNull
    public final LinearLayout llAcceptStatus;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvOrdersCount;

    @NonNull
    public final TextView tvOtherInfoList;

    @NonNull
    public final TextView tvRouteName;

    private ItemRouteBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDecline,
            @NonNull LinearLayout llAcceptStatus, @NonNull TextView tvDate,
            @NonNull TextView tvOrdersCount, @NonNull TextView tvOtherInfoList,
            @NonNull TextView tvRouteName) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.llAcceptStatus = llAcceptStatus;
        this.tvDate = tvDate;
        this.tvOrdersCount = tvOrdersCount;
        this.tvOtherInfoList = tvOtherInfoList;
        this.tvRouteName = tvRouteName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so no parent layout params reach the root.
     */
    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only shapes the layout params. The root is
     * added to the parent by hand when attachToParent is true, and that needs a non-null parent.
     */
    @NonNull
    public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order btnAccept, btnDecline, llAcceptStatus, tvDate, tvOrdersCount,
     * tvOtherInfoList, tvRouteName. Each result is assigned to its declared type, so a wrong class
     * under a matching id throws ClassCastException.
     */
    @NonNull
    public static ItemRouteBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that it names the failed id once the block is left by
        // break.
        int id;
        missingId: {
            id = R.id.btnAccept;
            MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnDecline;
            MaterialButton btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null) {
                break missingId;
            }

            id = R.id.llAcceptStatus;
            LinearLayout llAcceptStatus = ViewBindings.findChildViewById(rootView, id);
            if (llAcceptStatus == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvOrdersCount;
            TextView tvOrdersCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOrdersCount == null) {
                break missingId;
            }

            id = R.id.tvOtherInfoList;
            TextView tvOtherInfoList = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherInfoList == null) {
                break missingId;
            }

            id = R.id.tvRouteName;
            TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
            if (tvRouteName == null) {
                break missingId;
            }

            return new ItemRouteBinding((ConstraintLayout) rootView, btnAccept, btnDecline,
                    llAcceptStatus, tvDate, tvOrdersCount, tvOtherInfoList, tvRouteName);
        }
        // For example, if both buttons and llAcceptStatus exist but tvDate does not, id equals
        // R.id.tvDate and the exception message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
