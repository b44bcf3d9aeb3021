/*
 * Wraps the fragment_auth layout, whose root is a ScrollView rather than a ConstraintLayout.
 * inflate builds the tree, bind resolves two MaterialButtons, a PhonemojiTextInputEditText, a
 * TextInputEditText, an ImageView, a ProgressBar, a PhonemojiTextInputLayout and a
 * TextInputLayout, and the private constructor stores them. A missing view aborts binding with a
 * NullPointerException naming it, so callers get either all eight views or none.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fredporciuncula.phonemoji.PhonemojiTextInputEditText;
import com.fredporciuncula.phonemoji.PhonemojiTextInputLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class FragmentAuthBinding implements ViewBinding {
  /**
   * Typed ScrollView to match the cast in bind, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnSingUp;

  /**
   * findChildViewById's generic result is assigned straight to this type, so a view of another
   * class under edLogin makes bind fail with ClassCastException.
   */
  @NonNull
  public final PhonemojiTextInputEditText edLogin;

  @NonNull
  public final TextInputEditText edPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PhonemojiTextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  /**
   * Private, so construction goes through bind, which supplies every argument non-null.
   */
  private FragmentAuthBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnSingUp, @NonNull PhonemojiTextInputEditText edLogin,
      @NonNull TextInputEditText edPassword, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull PhonemojiTextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSingUp = btnSingUp;
    this.edLogin = edLogin;
    this.edPassword = edPassword;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller decides where the ScrollView goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView itself for bind, while passing
    // parent still lets its layout params be generated.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups follow field order. With edPassword and textInputLayout2 both missing, the block
    // breaks at edPassword, and that ID is reported.
    missingId: {
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, R.id.btnLogin);
      if (btnLogin == null) {
        id = R.id.btnLogin;
        break missingId;
      }

      MaterialButton btnSingUp = ViewBindings.findChildViewById(rootView, R.id.btnSingUp);
      if (btnSingUp == null) {
        id = R.id.btnSingUp;
        break missingId;
      }

      PhonemojiTextInputEditText edLogin = ViewBindings.findChildViewById(rootView, R.id.edLogin);
      if (edLogin == null) {
        id = R.id.edLogin;
        break missingId;
      }

      TextInputEditText edPassword = ViewBindings.findChildViewById(rootView, R.id.edPassword);
      if (edPassword == null) {
        id = R.id.edPassword;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      PhonemojiTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.textInputLayout);
      if (textInputLayout == null) {
        id = R.id.textInputLayout;
        break missingId;
      }

      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, R.id.textInputLayout2);
      if (textInputLayout2 == null) {
        id = R.id.textInputLayout2;
        break missingId;
      }

      // A root that isn't a ScrollView throws ClassCastException here, after all lookups have
      // passed.
      return new FragmentAuthBinding((ScrollView) rootView, btnLogin, btnSingUp, edLogin, edPassword,
          imageView, progressBar, textInputLayout, textInputLayout2);
    }
    // getResourceName converts the stored integer ID into its qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
