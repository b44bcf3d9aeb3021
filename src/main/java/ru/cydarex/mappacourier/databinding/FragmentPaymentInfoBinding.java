/*
 * Gives typed access to the four required views of the payment info layout: two edit fields and
 * their TextInputLayouts. Both inflate overloads call bind. bind searches for each view in
 * constructor order and throws with the ID of the first one that is absent.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

/**
 * Binds fragment_payment_info: the receipt phone and e-mail fields with their TextInputLayouts.
 */
public final class FragmentPaymentInfoBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The edit fields and their layouts each have their own IDs, and all four are required.
   */
  @NonNull
  public final TextInputEditText edMail;

  @NonNull
  public final TextInputEditText edPhone;

  @NonNull
  public final TextInputLayout tiMail;

  @NonNull
  public final TextInputLayout tiPhone;

  private FragmentPaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edMail, @NonNull TextInputEditText edPhone,
      @NonNull TextInputLayout tiMail, @NonNull TextInputLayout tiPhone) {
    this.rootView = rootView;
    this.edMail = edMail;
    this.edPhone = edPhone;
    this.tiMail = tiMail;
    this.tiPhone = tiPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done by the addView below, which fails
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block, and id still holds that view's ID. For example, if
    // edMail and edPhone are found but tiMail is not, id is R.id.tiMail and tiPhone is not
    // searched.
    missingId: {
      id = R.id.edMail;
      TextInputEditText edMail = ViewBindings.findChildViewById(rootView, id);
      if (edMail == null) {
        break missingId;
      }

      id = R.id.edPhone;
      TextInputEditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.tiMail;
      TextInputLayout tiMail = ViewBindings.findChildViewById(rootView, id);
      if (tiMail == null) {
        break missingId;
      }

      id = R.id.tiPhone;
      TextInputLayout tiPhone = ViewBindings.findChildViewById(rootView, id);
      if (tiPhone == null) {
        break missingId;
      }

      return new FragmentPaymentInfoBinding((LinearLayout) rootView, edMail, edPhone, tiMail,
          tiPhone);
    }
    // getResourceName turns that ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
