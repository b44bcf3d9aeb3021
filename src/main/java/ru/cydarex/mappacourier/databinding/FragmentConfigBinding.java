/*
 * Binds the fragment_config layout, whose root is a ScrollView, to 29 typed child references: four
 * MaterialButtons, five TextInputEditTexts, fifteen Switches and five TextInputLayouts. inflate
 * creates the tree and passes its root to bind. bind resolves every child by id in declaration
 * order, then either hands them all with the root to the private constructor or throws, naming the
 * first id it could not find. Callers then read or wire the controls through the public final
 * fields and get the scrollable root from getRoot.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

/**
 * Holds references only: no listener, value or state of the controls is set in this class, so
 * reading a switch or text field through it reads the live widget.
 */
public final class FragmentConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * No click handler is set on any of the four buttons in this class; they are bare references to
   * the widgets found in the layout.
   */
  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final MaterialButton btnSendLogs;

  @NonNull
  public final MaterialButton btnShowConf;

  /**
   * The five edit texts are bound separately from the five TextInputLayout fields below, and
   * nothing here pairs an edit text with a layout.
   */
  @NonNull
  public final TextInputEditText edDistance;

  @NonNull
  public final TextInputEditText edGeoInterval;

  @NonNull
  public final TextInputEditText edPushGeo;

  @NonNull
  public final TextInputEditText edPushPhotoInterval;

  @NonNull
  public final TextInputEditText edRadiusGeo;

  /**
   * These are android.widget.Switch rather than the SwitchCompat used in the filter binding, so
   * each view found under a switch id must be this platform class or a subclass of it.
   */
  @NonNull
  public final Switch swAcceptPayments;

  @NonNull
  public final Switch swCanAddProduct;

  @NonNull
  public final Switch swCanUpdateProduct;

  @NonNull
  public final Switch swCodeConfirmation;

  @NonNull
  public final Switch swFileLogs;

  @NonNull
  public final Switch swFixGeo;

  @NonNull
  public final Switch swNextOrder;

  @NonNull
  public final Switch swProducts;

  @NonNull
  public final Switch swStartOrder;

  @NonNull
  public final Switch swUseAcceptRoutes;

  @NonNull
  public final Switch swUseDoc;

  @NonNull
  public final Switch swUseGallery;

  @NonNull
  public final Switch swUsePayment;

  @NonNull
  public final Switch swUseQuestionnaire;

  @NonNull
  public final Switch swVideos;

  /**
   * The numbered TextInputLayout fields are required like every other child; a layout file without
   * any one of them makes bind throw.
   */
  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextInputLayout textInputLayout5;

  @NonNull
  public final TextInputLayout textInputLayout6;

  @NonNull
  public final TextInputLayout textInputLayout7;

  /**
   * Parameters follow the same order as the lookups in bind and the argument list at its end. Many
   * share a type, so swapping two Switch or TextInputEditText arguments would still compile but
   * would wire each field to the wrong widget.
   */
  private FragmentConfigBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnSend, @NonNull MaterialButton btnSendLogs,
      @NonNull MaterialButton btnShowConf, @NonNull TextInputEditText edDistance,
      @NonNull TextInputEditText edGeoInterval, @NonNull TextInputEditText edPushGeo,
      @NonNull TextInputEditText edPushPhotoInterval, @NonNull TextInputEditText edRadiusGeo,
      @NonNull Switch swAcceptPayments, @NonNull Switch swCanAddProduct,
      @NonNull Switch swCanUpdateProduct, @NonNull Switch swCodeConfirmation,
      @NonNull Switch swFileLogs, @NonNull Switch swFixGeo, @NonNull Switch swNextOrder,
      @NonNull Switch swProducts, @NonNull Switch swStartOrder, @NonNull Switch swUseAcceptRoutes,
      @NonNull Switch swUseDoc, @NonNull Switch swUseGallery, @NonNull Switch swUsePayment,
      @NonNull Switch swUseQuestionnaire, @NonNull Switch swVideos,
      @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4,
      @NonNull TextInputLayout textInputLayout5, @NonNull TextInputLayout textInputLayout6,
      @NonNull TextInputLayout textInputLayout7) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSend = btnSend;
    this.btnSendLogs = btnSendLogs;
    this.btnShowConf = btnShowConf;
    this.edDistance = edDistance;
    this.edGeoInterval = edGeoInterval;
    this.edPushGeo = edPushGeo;
    this.edPushPhotoInterval = edPushPhotoInterval;
    this.edRadiusGeo = edRadiusGeo;
    this.swAcceptPayments = swAcceptPayments;
    this.swCanAddProduct = swCanAddProduct;
    this.swCanUpdateProduct = swCanUpdateProduct;
    this.swCodeConfirmation = swCodeConfirmation;
    this.swFileLogs = swFileLogs;
    this.swFixGeo = swFixGeo;
    this.swNextOrder = swNextOrder;
    this.swProducts = swProducts;
    this.swStartOrder = swStartOrder;
    this.swUseAcceptRoutes = swUseAcceptRoutes;
    this.swUseDoc = swUseDoc;
    this.swUseGallery = swUseGallery;
    this.swUsePayment = swUsePayment;
    this.swUseQuestionnaire = swUseQuestionnaire;
    this.swVideos = swVideos;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textInputLayout5 = textInputLayout5;
    this.textInputLayout6 = textInputLayout6;
    this.textInputLayout7 = textInputLayout7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, which is the view a caller installs as the fragment's
    // content.
    return rootView;
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView itself; with true it would return
    // parent, and bind would then cast parent to ScrollView.
    View root = inflater.inflate(R.layout.fragment_config, parent, false);
    if (attachToParent) {
      // Adding happens only after inflation, and a null parent combined with attachToParent true
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnLogout;
      // Each found view is narrowed by its assignment, so an id pointing at a view of another
      // class throws ClassCastException here rather than reaching the break.
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendLogs;
      MaterialButton btnSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLogs == null) {
        break missingId;
      }

      id = R.id.btnShowConf;
      MaterialButton btnShowConf = ViewBindings.findChildViewById(rootView, id);
      if (btnShowConf == null) {
        break missingId;
      }

      // The edit text lookups run after all four buttons, so a missing button is reported before
      // any missing input field.
      id = R.id.edDistance;
      TextInputEditText edDistance = ViewBindings.findChildViewById(rootView, id);
      if (edDistance == null) {
        break missingId;
      }

      id = R.id.edGeoInterval;
      TextInputEditText edGeoInterval = ViewBindings.findChildViewById(rootView, id);
      if (edGeoInterval == null) {
        break missingId;
      }

      id = R.id.edPushGeo;
      TextInputEditText edPushGeo = ViewBindings.findChildViewById(rootView, id);
      if (edPushGeo == null) {
        break missingId;
      }

      id = R.id.edPushPhotoInterval;
      TextInputEditText edPushPhotoInterval = ViewBindings.findChildViewById(rootView, id);
      if (edPushPhotoInterval == null) {
        break missingId;
      }

      id = R.id.edRadiusGeo;
      TextInputEditText edRadiusGeo = ViewBindings.findChildViewById(rootView, id);
      if (edRadiusGeo == null) {
        break missingId;
      }

      // This run of fifteen switch lookups is the longest in the method. The first null among them
      // decides the reported id, even if later switches are also absent.
      id = R.id.swAcceptPayments;
      Switch swAcceptPayments = ViewBindings.findChildViewById(rootView, id);
      if (swAcceptPayments == null) {
        break missingId;
      }

      id = R.id.swCanAddProduct;
      Switch swCanAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (swCanAddProduct == null) {
        break missingId;
      }

      id = R.id.swCanUpdateProduct;
      Switch swCanUpdateProduct = ViewBindings.findChildViewById(rootView, id);
      if (swCanUpdateProduct == null) {
        break missingId;
      }

      id = R.id.swCodeConfirmation;
      Switch swCodeConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (swCodeConfirmation == null) {
        break missingId;
      }

      id = R.id.swFileLogs;
      Switch swFileLogs = ViewBindings.findChildViewById(rootView, id);
      if (swFileLogs == null) {
        break missingId;
      }

      id = R.id.swFixGeo;
      Switch swFixGeo = ViewBindings.findChildViewById(rootView, id);
      if (swFixGeo == null) {
        break missingId;
      }

      id = R.id.swNextOrder;
      Switch swNextOrder = ViewBindings.findChildViewById(rootView, id);
      if (swNextOrder == null) {
        break missingId;
      }

      id = R.id.swProducts;
      Switch swProducts = ViewBindings.findChildViewById(rootView, id);
      if (swProducts == null) {
        break missingId;
      }

      id = R.id.swStartOrder;
      Switch swStartOrder = ViewBindings.findChildViewById(rootView, id);
      if (swStartOrder == null) {
        break missingId;
      }

      id = R.id.swUseAcceptRoutes;
      Switch swUseAcceptRoutes = ViewBindings.findChildViewById(rootView, id);
      if (swUseAcceptRoutes == null) {
        break missingId;
      }

      id = R.id.swUseDoc;
      Switch swUseDoc = ViewBindings.findChildViewById(rootView, id);
      if (swUseDoc == null) {
        break missingId;
      }

      id = R.id.swUseGallery;
      Switch swUseGallery = ViewBindings.findChildViewById(rootView, id);
      if (swUseGallery == null) {
        break missingId;
      }

      id = R.id.swUsePayment;
      Switch swUsePayment = ViewBindings.findChildViewById(rootView, id);
      if (swUsePayment == null) {
        break missingId;
      }

      id = R.id.swUseQuestionnaire;
      Switch swUseQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (swUseQuestionnaire == null) {
        break missingId;
      }

      id = R.id.swVideos;
      Switch swVideos = ViewBindings.findChildViewById(rootView, id);
      if (swVideos == null) {
        break missingId;
      }

      // Text input layouts are checked last, so a layout file that lacks one of them and also
      // lacks a button is reported by the button's id.
      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout textInputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout6 == null) {
        break missingId;
      }

      id = R.id.textInputLayout7;
      TextInputLayout textInputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout7 == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed; the root cast is the final check and fails if
      // the top view is not a ScrollView.
      return new FragmentConfigBinding((ScrollView) rootView, btnLogout, btnSend, btnSendLogs,
          btnShowConf, edDistance, edGeoInterval, edPushGeo, edPushPhotoInterval, edRadiusGeo,
          swAcceptPayments, swCanAddProduct, swCanUpdateProduct, swCodeConfirmation, swFileLogs,
          swFixGeo, swNextOrder, swProducts, swStartOrder, swUseAcceptRoutes, swUseDoc, swUseGallery,
          swUsePayment, swUseQuestionnaire, swVideos, textInputLayout3, textInputLayout4,
          textInputLayout5, textInputLayout6, textInputLayout7);
    }
    // For example, if swFixGeo is absent, id was last set to R.id.swFixGeo and the message ends in
    // id/swFixGeo; the lookups after it, from swNextOrder onward, were never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent child produces this same exception type, so the message text is the only way to
    // tell which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
