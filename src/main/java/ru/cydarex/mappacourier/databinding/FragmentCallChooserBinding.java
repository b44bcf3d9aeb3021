/*
 * Wraps the fragment_call_chooser layout: inflate creates the tree, and bind finds three
 * TextViews, btnPhone, btnWhatsapp and textView11. It returns them with the root ConstraintLayout,
 * or throws NullPointerException naming the first one absent.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

public final class FragmentCallChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass in the layout under this ID binds here.
   */
  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnWhatsapp;

  @NonNull
  public final TextView textView11;

  /**
   * Only bind calls this, after each of the three lookups has returned a view.
   */
  private FragmentCallChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPhone, @NonNull TextView btnWhatsapp, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.btnPhone = btnPhone;
    this.btnWhatsapp = btnWhatsapp;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so adding getRoot to a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root detached; parent only shapes layout params, and addView below
    // attaches it on request.
    View root = inflater.inflate(R.layout.fragment_call_chooser, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallChooserBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked first: if btnPhone and textView11 are both absent, the message names btnPhone.
      TextView btnPhone = ViewBindings.findChildViewById(rootView, R.id.btnPhone);
      if (btnPhone == null) {
        id = R.id.btnPhone;
        break missingId;
      }

      TextView btnWhatsapp = ViewBindings.findChildViewById(rootView, R.id.btnWhatsapp);
      if (btnWhatsapp == null) {
        id = R.id.btnWhatsapp;
        break missingId;
      }

      TextView textView11 = ViewBindings.findChildViewById(rootView, R.id.textView11);
      if (textView11 == null) {
        id = R.id.textView11;
        break missingId;
      }

      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCallChooserBinding((ConstraintLayout) rootView, btnPhone, btnWhatsapp,
          textView11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
