/*
 * Binds the fragment_card_reader layout to typed references. inflate builds the view tree and
 * hands its root to bind, which looks up eight child views by id in a fixed order. If one is
 * absent, bind stops at the first gap and throws; otherwise it passes the children and the root to
 * the private constructor. The resulting object only holds those references: callers reach the
 * root through getRoot and each child through its public final field.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cydarex.mappacourier.R;

/**
 * Instances are immutable holders: every field is final and is set only in the private
 * constructor, which only bind calls.
 */
public final class FragmentCardReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardPay;

  @NonNull
  public final AppCompatCheckBox chAutoNfc;

  @NonNull
  public final ProgressBar progressBar11;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvMailPay;

  @NonNull
  public final TextView tvPhonePay;

  @NonNull
  public final TextView tvReaderState;

  @NonNull
  public final TextView tvSumPay;

  private FragmentCardReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardPay, @NonNull AppCompatCheckBox chAutoNfc,
      @NonNull ProgressBar progressBar11, @NonNull TextView tv, @NonNull TextView tvMailPay,
      @NonNull TextView tvPhonePay, @NonNull TextView tvReaderState, @NonNull TextView tvSumPay) {
    this.rootView = rootView;
    this.cardPay = cardPay;
    this.chAutoNfc = chAutoNfc;
    this.progressBar11 = progressBar11;
    this.tv = tv;
    this.tvMailPay = tvMailPay;
    this.tvPhonePay = tvPhonePay;
    this.tvReaderState = tvReaderState;
    this.tvSumPay = tvSumPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, so inflate returns the layout's own
    // root, which is what bind needs; with true it would return parent instead. Parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_card_reader, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this dereference throws, so a null parent is
      // only valid together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardReaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardPay;
      // The assignment narrows the found view to MaterialCardView, so a view of another class
      // under this id fails here with a ClassCastException rather than at the null check.
      MaterialCardView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.chAutoNfc;
      AppCompatCheckBox chAutoNfc = ViewBindings.findChildViewById(rootView, id);
      if (chAutoNfc == null) {
        break missingId;
      }

      id = R.id.progressBar11;
      ProgressBar progressBar11 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar11 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvMailPay;
      TextView tvMailPay = ViewBindings.findChildViewById(rootView, id);
      if (tvMailPay == null) {
        break missingId;
      }

      id = R.id.tvPhonePay;
      TextView tvPhonePay = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePay == null) {
        break missingId;
      }

      id = R.id.tvReaderState;
      TextView tvReaderState = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderState == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported: if tvPhonePay and tvSumPay are both missing, id stops at R.id.tvPhonePay and the
      // later lookups are skipped.
      id = R.id.tvSumPay;
      TextView tvSumPay = ViewBindings.findChildViewById(rootView, id);
      if (tvSumPay == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new FragmentCardReaderBinding((ConstraintLayout) rootView, cardPay, chAutoNfc,
          progressBar11, tv, tvMailPay, tvPhonePay, tvReaderState, tvSumPay);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns it into a package:id/name string, so the message ends in, for example,
    // id/tvSumPay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
