/*
 * Gives typed access to seven views of one layout, among them an auto-complete field, two text
 * input containers, a progress bar and a caption. The inflate overloads inflate the layout and
 * delegate to bind, and bind can also take a root that is already inflated. bind looks each view
 * up by id in a fixed order before it constructs anything, so every public field of a built
 * binding is non-null. The first id that cannot be found aborts the lookups with an exception that
 * names that id.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.cydarex.mappacourier.R;

public final class FragmentInputQuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSaveQuest;

  @NonNull
  public final AutoCompleteTextView edInputVariants;

  @NonNull
  public final TextInputEditText edQuestInput;

  @NonNull
  public final ProgressBar progressBar10;

  @NonNull
  public final TextInputLayout tiInputVariants;

  @NonNull
  public final TextInputLayout tiQuestInput;

  @NonNull
  public final TextView tvCaptionQ;

  private FragmentInputQuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSaveQuest, @NonNull AutoCompleteTextView edInputVariants,
      @NonNull TextInputEditText edQuestInput, @NonNull ProgressBar progressBar10,
      @NonNull TextInputLayout tiInputVariants, @NonNull TextInputLayout tiQuestInput,
      @NonNull TextView tvCaptionQ) {
    this.rootView = rootView;
    this.btnSaveQuest = btnSaveQuest;
    this.edInputVariants = edInputVariants;
    this.edQuestInput = edQuestInput;
    this.progressBar10 = progressBar10;
    this.tiInputVariants = tiInputVariants;
    this.tiQuestInput = tiQuestInput;
    this.tvCaptionQ = tvCaptionQ;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputQuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; passing true would return parent
    // instead. Attachment is done separately, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_input_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputQuestBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order; if several ids are absent, only the first in this sequence
      // appears in the exception.
      id = R.id.btnSaveQuest;
      MaterialButton btnSaveQuest = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQuest == null) {
        break missingId;
      }

      id = R.id.edInputVariants;
      AutoCompleteTextView edInputVariants = ViewBindings.findChildViewById(rootView, id);
      if (edInputVariants == null) {
        break missingId;
      }

      id = R.id.edQuestInput;
      TextInputEditText edQuestInput = ViewBindings.findChildViewById(rootView, id);
      if (edQuestInput == null) {
        break missingId;
      }

      id = R.id.progressBar10;
      ProgressBar progressBar10 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar10 == null) {
        break missingId;
      }

      id = R.id.tiInputVariants;
      TextInputLayout tiInputVariants = ViewBindings.findChildViewById(rootView, id);
      if (tiInputVariants == null) {
        break missingId;
      }

      id = R.id.tiQuestInput;
      TextInputLayout tiQuestInput = ViewBindings.findChildViewById(rootView, id);
      if (tiQuestInput == null) {
        break missingId;
      }

      id = R.id.tvCaptionQ;
      TextView tvCaptionQ = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionQ == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is of another type.
      return new FragmentInputQuestBinding((ConstraintLayout) rootView, btnSaveQuest,
          edInputVariants, edQuestInput, progressBar10, tiInputVariants, tiQuestInput, tvCaptionQ);
    }
    // id is the last value assigned before the break, that is, the failed one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
