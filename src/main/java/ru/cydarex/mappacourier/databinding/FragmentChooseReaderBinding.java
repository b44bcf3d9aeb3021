/*
 * Binds the fragment_choose_reader layout. inflate creates the tree and passes its root to bind,
 * which resolves six child views by id in a fixed order and either builds the holder or throws,
 * naming the first absent id. The holder keeps the ConstraintLayout root plus the progress bar,
 * the RecyclerView and four text views as final references for the caller.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

public final class FragmentChooseReaderBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressScan;

  @NonNull
  public final RecyclerView rvDivices;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvCardReader;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvSearchReader;

  private FragmentChooseReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressScan, @NonNull RecyclerView rvDivices,
      @NonNull TextView textView10, @NonNull TextView tvCardReader, @NonNull TextView tvScan,
      @NonNull TextView tvSearchReader) {
    this.rootView = rootView;
    this.progressScan = progressScan;
    this.rvDivices = rvDivices;
    this.textView10 = textView10;
    this.tvCardReader = tvCardReader;
    this.tvScan = tvScan;
    this.tvSearchReader = tvSearchReader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attachToParent is true, so the returned View is the
    // layout's own root, which is what bind expects; parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_choose_reader, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseReaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressScan;
      ProgressBar progressScan = ViewBindings.findChildViewById(rootView, id);
      if (progressScan == null) {
        break missingId;
      }

      id = R.id.rvDivices;
      // The RecyclerView type is checked at this assignment, so a different view class under
      // R.id.rvDivices raises ClassCastException instead of the missing-view error.
      RecyclerView rvDivices = ViewBindings.findChildViewById(rootView, id);
      if (rvDivices == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tvCardReader;
      TextView tvCardReader = ViewBindings.findChildViewById(rootView, id);
      if (tvCardReader == null) {
        break missingId;
      }

      id = R.id.tvScan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tvSearchReader;
      TextView tvSearchReader = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchReader == null) {
        break missingId;
      }

      // Only reached when all six lookups return non-null views; the root cast fails if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentChooseReaderBinding((ConstraintLayout) rootView, progressScan, rvDivices,
          textView10, tvCardReader, tvScan, tvSearchReader);
    }
    // id still holds the value set just before the failed lookup: for example R.id.tvScan when
    // only tvScan is absent, in which case the later tvSearchReader lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
