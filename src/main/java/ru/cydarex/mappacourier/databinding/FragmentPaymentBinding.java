/*
 * Gives typed access to the eight required views of the payment layout. Both inflate overloads
 * pass the tree to bind. bind looks up the views in the order of the constructor parameters and
 * builds the binding only when all eight exist. If one is missing, bind throws an exception that
 * names it.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

/**
 * Binds layout fragment_payment: the sum to pay, the cash and card fields, the paid total and the
 * send button.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Set from the root after a cast to ScrollView, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSendPayment;

  /**
   * The edit fields and their TextInputLayouts each have their own IDs. Each of the four is looked
   * up separately and each is required.
   */
  @NonNull
  public final TextInputEditText edCard;

  @NonNull
  public final TextInputEditText edCash;

  @NonNull
  public final ProgressBar progressBar8;

  @NonNull
  public final TextInputLayout tiCard;

  @NonNull
  public final TextInputLayout tiCash;

  @NonNull
  public final TextView tvToPay;

  @NonNull
  public final TextView tvTotal;

  private FragmentPaymentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSendPayment, @NonNull TextInputEditText edCard,
      @NonNull TextInputEditText edCash, @NonNull ProgressBar progressBar8,
      @NonNull TextInputLayout tiCard, @NonNull TextInputLayout tiCash, @NonNull TextView tvToPay,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnSendPayment = btnSendPayment;
    this.edCard = edCard;
    this.edCash = edCash;
    this.progressBar8 = progressBar8;
    this.tiCard = tiCard;
    this.tiCash = tiCash;
    this.tvToPay = tvToPay;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true, the
    // root is attached below and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups and is reported by its ID.
    int id;
    // Each step sets id before its lookup. For example, if btnSendPayment, edCard and edCash are
    // found but progressBar8 is not, id stays R.id.progressBar8 and the five lookups after it
    // never run.
    missingId: {
      id = R.id.btnSendPayment;
      MaterialButton btnSendPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPayment == null) {
        break missingId;
      }

      id = R.id.edCard;
      TextInputEditText edCard = ViewBindings.findChildViewById(rootView, id);
      if (edCard == null) {
        break missingId;
      }

      id = R.id.edCash;
      TextInputEditText edCash = ViewBindings.findChildViewById(rootView, id);
      if (edCash == null) {
        break missingId;
      }

      id = R.id.progressBar8;
      ProgressBar progressBar8 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar8 == null) {
        break missingId;
      }

      // The layouts are looked up after the edit fields. A missing edit field is therefore
      // reported before a missing layout.
      id = R.id.tiCard;
      TextInputLayout tiCard = ViewBindings.findChildViewById(rootView, id);
      if (tiCard == null) {
        break missingId;
      }

      id = R.id.tiCash;
      TextInputLayout tiCash = ViewBindings.findChildViewById(rootView, id);
      if (tiCash == null) {
        break missingId;
      }

      id = R.id.tvToPay;
      TextView tvToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvToPay == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, so every field of the binding is non-null.
      return new FragmentPaymentBinding((ScrollView) rootView, btnSendPayment, edCard, edCash,
          progressBar8, tiCard, tiCash, tvToPay, tvTotal);
    }
    // Converts the ID of the missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
