/*
 * Holds typed references to every view the order-info layout needs, so code can reach its buttons,
 * cards, inputs and lists without repeated lookups. An instance comes either from inflate, which
 * builds R.layout.fragment_order_info and then binds it, or from bind on a view tree that already
 * exists. bind looks up each required ID beneath the root in a fixed order and stops at the first
 * one it cannot find, throwing with that ID's resource name. When every lookup succeeds, the
 * private constructor stores the views in final fields, so one instance stays tied to one view
 * tree.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class FragmentOrderInfoBinding implements ViewBinding {
    /**
     * The layout's top view is kept private and reached only through getRoot, which returns it
     * typed as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnCancelReason;

    @NonNull
    public final MaterialButton btnCodeConfirm;

    @NonNull
    public final MaterialButton btnComplete;

    /**
     * Unlike the other btn fields, this one and btnRoute are ImageButton rather than
     * MaterialButton, so MaterialButton-only methods are not available on them.
     */
    @NonNull
    public final ImageButton btnPoint;

    @NonNull
    public final ImageButton btnRoute;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final MaterialButton btnStartOrder;

    @NonNull
    public final MaterialCardView cardAddress;

    @NonNull
    public final MaterialCardView cardCodeConfirmation;

    @NonNull
    public final MaterialCardView cardComment;

    @NonNull
    public final MaterialCardView cardContacts;

    @NonNull
    public final MaterialCardView cardDocs;

    @NonNull
    public final MaterialCardView cardMedia;

    @NonNull
    public final MaterialCardView cardOther;

    @NonNull
    public final MaterialCardView cardStaffComment;

    @NonNull
    public final MaterialCardView cardStartOrder;

    @NonNull
    public final MaterialCardView cardStatus;

    /**
     * edCodeConfirm and edComment are the editable TextInputEditText fields, which are the ones to
     * read text from or attach text watchers to.
     */
    @NonNull
    public final TextInputEditText edCodeConfirm;

    @NonNull
    public final TextInputEditText edComment;

    /**
     * Declared as TextInputLayout, not an edit text, although its prefix differs from edComment
     * above by one letter; check the declared type before calling text methods on it.
     */
    @NonNull
    public final TextInputLayout etComment;

    @NonNull
    public final ImageView imgTransport;

    /**
     * This is a descendant LinearLayout found by R.id.linearLayout, so it is always a different
     * object from rootView even though both share a class.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Despite sharing a prefix with llStatus, llDocs and llInfo are ConstraintLayout while
     * llStatus is a LinearLayout, so layout-specific params must match each type.
     */
    @NonNull
    public final ConstraintLayout llDocs;

    @NonNull
    public final ConstraintLayout llInfo;

    @NonNull
    public final LinearLayout llStatus;

    /**
     * rvDocs and rvPhotos are plain RecyclerView references, and this class sets no adapter or
     * layout manager on them.
     */
    @NonNull
    public final RecyclerView rvDocs;

    @NonNull
    public final RecyclerView rvPhotos;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAddressClient;

    @NonNull
    public final TextView tvClient;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvCommentCaption;

    @NonNull
    public final TextView tvContact;

    @NonNull
    public final TextView tvDocsEmpty;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvOther;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvShipmentSize;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind; each argument is stored as-is in a final field,
     * which ties an instance to the view tree it was built from.
     */
    private FragmentOrderInfoBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnCancelReason,
            @NonNull MaterialButton btnCodeConfirm, @NonNull MaterialButton btnComplete,
            @NonNull ImageButton btnPoint, @NonNull ImageButton btnRoute,
            @NonNull MaterialButton btnSave, @NonNull MaterialButton btnStartOrder,
            @NonNull MaterialCardView cardAddress, @NonNull MaterialCardView cardCodeConfirmation,
            @NonNull MaterialCardView cardComment, @NonNull MaterialCardView cardContacts,
            @NonNull MaterialCardView cardDocs, @NonNull MaterialCardView cardMedia,
            @NonNull MaterialCardView cardOther, @NonNull MaterialCardView cardStaffComment,
            @NonNull MaterialCardView cardStartOrder, @NonNull MaterialCardView cardStatus,
            @NonNull TextInputEditText edCodeConfirm, @NonNull TextInputEditText edComment,
            @NonNull TextInputLayout etComment, @NonNull ImageView imgTransport,
            @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout llDocs,
            @NonNull ConstraintLayout llInfo, @NonNull LinearLayout llStatus,
            @NonNull RecyclerView rvDocs, @NonNull RecyclerView rvPhotos, @NonNull TextView textView2,
            @NonNull TextView tvAddress, @NonNull TextView tvAddressClient,
            @NonNull TextView tvClient, @NonNull TextView tvComment,
            @NonNull TextView tvCommentCaption, @NonNull TextView tvContact,
            @NonNull TextView tvDocsEmpty, @NonNull TextView tvOrderType,
            @NonNull TextView tvOther, @NonNull TextView tvPhone,
            @NonNull TextView tvShipmentSize, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCancelReason = btnCancelReason;
        this.btnCodeConfirm = btnCodeConfirm;
        this.btnComplete = btnComplete;
        this.btnPoint = btnPoint;
        this.btnRoute = btnRoute;
        this.btnSave = btnSave;
        this.btnStartOrder = btnStartOrder;
        this.cardAddress = cardAddress;
        this.cardCodeConfirmation = cardCodeConfirmation;
        this.cardComment = cardComment;
        this.cardContacts = cardContacts;
        this.cardDocs = cardDocs;
        this.cardMedia = cardMedia;
        this.cardOther = cardOther;
        this.cardStaffComment = cardStaffComment;
        this.cardStartOrder = cardStartOrder;
        this.cardStatus = cardStatus;
        this.edCodeConfirm = edCodeConfirm;
        this.edComment = edComment;
        this.etComment = etComment;
        this.imgTransport = imgTransport;
        this.linearLayout = linearLayout;
        this.llDocs = llDocs;
        this.llInfo = llInfo;
        this.llStatus = llStatus;
        this.rvDocs = rvDocs;
        this.rvPhotos = rvPhotos;
        this.textView2 = textView2;
        this.tvAddress = tvAddress;
        this.tvAddressClient = tvAddressClient;
        this.tvClient = tvClient;
        this.tvComment = tvComment;
        this.tvCommentCaption = tvCommentCaption;
        this.tvContact = tvContact;
        this.tvDocsEmpty = tvDocsEmpty;
        this.tvOrderType = tvOrderType;
        this.tvOther = tvOther;
        this.tvPhone = tvPhone;
        this.tvShipmentSize = tvShipmentSize;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that bind received as its root, now typed as LinearLayout, which
        // is the view to put on screen.
        return rootView;
    }

    @NonNull
    public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root's layout_* attributes have no
        // container to resolve against and the caller must add the view somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_* attributes resolve against its
        // LayoutParams; the third argument is always false here, and adding is handled in the next
        // step.
        View root = inflater.inflate(R.layout.fragment_order_info, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView is called on null
        // and throws NullPointerException. Adding happens before binding, so if bind then throws,
        // the view is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so lookups search only this layout's
        // own subtree.
        return bind(root);
    }

    @NonNull
    public static FragmentOrderInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed, which the error message below needs.
        int id;
        // Each lookup writes its ID into id first and breaks out of the block on null; reaching
        // the end of the block means every view was found, and the method returns from inside it.
        missingId: {
            // Lookups run in field order, so when several views are missing only the first in this
            // order is reported. For example, if btnCancel exists but btnCancelReason and
            // btnComplete do not, the break happens at btnCancelReason and the message names that
            // ID.
            id = R.id.btnCancel;
            // ViewBindings.findChildViewById searches the root's children and their descendants
            // but not the root itself. The generic result is cast to the declared type on
            // assignment, so a view with this ID but another class throws ClassCastException
            // instead of taking the break.
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnCancelReason;
            MaterialButton btnCancelReason = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelReason == null) {
                break missingId;
            }

            id = R.id.btnCodeConfirm;
            MaterialButton btnCodeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnCodeConfirm == null) {
                break missingId;
            }

            id = R.id.btnComplete;
            MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btnPoint;
            ImageButton btnPoint = ViewBindings.findChildViewById(rootView, id);
            if (btnPoint == null) {
                break missingId;
            }

            id = R.id.btnRoute;
            ImageButton btnRoute = ViewBindings.findChildViewById(rootView, id);
            if (btnRoute == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnStartOrder;
            MaterialButton btnStartOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnStartOrder == null) {
                break missingId;
            }

            // The ten card lookups follow the same pattern; adding a view to the layout needs a
            // field, a constructor parameter, a lookup here and an argument in the final call, all
            // in matching order.
            id = R.id.cardAddress;
            MaterialCardView cardAddress = ViewBindings.findChildViewById(rootView, id);
            if (cardAddress == null) {
                break missingId;
            }

            id = R.id.cardCodeConfirmation;
            MaterialCardView cardCodeConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeConfirmation == null) {
                break missingId;
            }

            id = R.id.cardComment;
            MaterialCardView cardComment = ViewBindings.findChildViewById(rootView, id);
            if (cardComment == null) {
                break missingId;
            }

            id = R.id.cardContacts;
            MaterialCardView cardContacts = ViewBindings.findChildViewById(rootView, id);
            if (cardContacts == null) {
                break missingId;
            }

            id = R.id.cardDocs;
            MaterialCardView cardDocs = ViewBindings.findChildViewById(rootView, id);
            if (cardDocs == null) {
                break missingId;
            }

            id = R.id.cardMedia;
            MaterialCardView cardMedia = ViewBindings.findChildViewById(rootView, id);
            if (cardMedia == null) {
                break missingId;
            }

            id = R.id.cardOther;
            MaterialCardView cardOther = ViewBindings.findChildViewById(rootView, id);
            if (cardOther == null) {
                break missingId;
            }

            id = R.id.cardStaffComment;
            MaterialCardView cardStaffComment = ViewBindings.findChildViewById(rootView, id);
            if (cardStaffComment == null) {
                break missingId;
            }

            id = R.id.cardStartOrder;
            MaterialCardView cardStartOrder = ViewBindings.findChildViewById(rootView, id);
            if (cardStartOrder == null) {
                break missingId;
            }

            id = R.id.cardStatus;
            MaterialCardView cardStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardStatus == null) {
                break missingId;
            }

            // A missing code-entry field breaks here even if the card that holds it was found
            // above, since each ID is checked on its own and nesting is not verified.
            id = R.id.edCodeConfirm;
            TextInputEditText edCodeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (edCodeConfirm == null) {
                break missingId;
            }

            id = R.id.edComment;
            TextInputEditText edComment = ViewBindings.findChildViewById(rootView, id);
            if (edComment == null) {
                break missingId;
            }

            id = R.id.etComment;
            TextInputLayout etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.imgTransport;
            ImageView imgTransport = ViewBindings.findChildViewById(rootView, id);
            if (imgTransport == null) {
                break missingId;
            }

            // Because the search skips the root, an ID placed only on the root would make this
            // lookup fail rather than return rootView.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.llDocs;
            ConstraintLayout llDocs = ViewBindings.findChildViewById(rootView, id);
            if (llDocs == null) {
                break missingId;
            }

            id = R.id.llInfo;
            ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.llStatus;
            LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
            if (llStatus == null) {
                break missingId;
            }

            // Only the presence and type of each list are checked; their contents are left to the
            // caller.
            id = R.id.rvDocs;
            RecyclerView rvDocs = ViewBindings.findChildViewById(rootView, id);
            if (rvDocs == null) {
                break missingId;
            }

            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvAddressClient;
            TextView tvAddressClient = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressClient == null) {
                break missingId;
            }

            id = R.id.tvClient;
            TextView tvClient = ViewBindings.findChildViewById(rootView, id);
            if (tvClient == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvCommentCaption;
            TextView tvCommentCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCaption == null) {
                break missingId;
            }

            id = R.id.tvContact;
            TextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missingId;
            }

            id = R.id.tvDocsEmpty;
            TextView tvDocsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDocsEmpty == null) {
                break missingId;
            }

            id = R.id.tvOrderType;
            TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderType == null) {
                break missingId;
            }

            id = R.id.tvOther;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvShipmentSize;
            TextView tvShipmentSize = ViewBindings.findChildViewById(rootView, id);
            if (tvShipmentSize == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only after all lookups succeed. Thirteen arguments are TextView and ten are
            // MaterialCardView, so swapping two of the same type compiles but wires the wrong
            // view; keep this list in the constructor's parameter order. The cast throws
            // ClassCastException when bind gets a root that is not a LinearLayout.
            return new FragmentOrderInfoBinding((LinearLayout) rootView, btnCancel, btnCancelReason,
                    btnCodeConfirm, btnComplete, btnPoint, btnRoute, btnSave, btnStartOrder,
                    cardAddress, cardCodeConfirmation, cardComment, cardContacts, cardDocs, cardMedia,
                    cardOther, cardStaffComment, cardStartOrder, cardStatus, edCodeConfirm,
                    edComment, etComment, imgTransport, linearLayout, llDocs, llInfo, llStatus,
                    rvDocs, rvPhotos, textView2, tvAddress, tvAddressClient, tvClient, tvComment,
                    tvCommentCaption, tvContact, tvDocsEmpty, tvOrderType, tvOther, tvPhone,
                    tvShipmentSize, tvTime);
        }
        // Reached only by a break; getResourceName turns the numeric id into a readable name of
        // the form package:id/entry, such as one ending in id/btnCancelReason.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that resource name, and no
        // partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
