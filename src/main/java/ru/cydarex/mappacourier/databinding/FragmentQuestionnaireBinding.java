/*
 * Wraps the fragment_questionnaire layout. inflate builds the view tree and passes it to bind.
 * bind finds the RecyclerView and the empty-state TextView by ID and stores them, with the
 * FrameLayout root, in final fields. Both ways of getting a binding therefore go through the same
 * lookup checks.
 */
package ru.cydarex.mappacourier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cydarex.mappacourier.R;

/**
 * Binds layout fragment_questionnaire: the list of questions and the text shown when there are none.
 */
public final class FragmentQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvQuestItems;

  @NonNull
  public final TextView tvEmptyQuest;

  private FragmentQuestionnaireBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvQuestItems, @NonNull TextView tvEmptyQuest) {
    this.rootView = rootView;
    this.rvQuestItems = rvQuestItems;
    this.tvEmptyQuest = tvEmptyQuest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into a container's
    // LayoutParams, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against its
    // LayoutParams type. Attaching happens through addView below. Calling with attachToParent true
    // and a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups and is reported by its ID.
    int id;
    missingId: {
      id = R.id.rvQuestItems;
      RecyclerView rvQuestItems = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestItems == null) {
        break missingId;
      }

      id = R.id.tvEmptyQuest;
      TextView tvEmptyQuest = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyQuest == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a FrameLayout, for example
      // when bind is handed a child view instead of the layout's root.
      return new FragmentQuestionnaireBinding((FrameLayout) rootView, rvQuestItems, tvEmptyQuest);
    }
    // Reached only through a break. At that point id still holds the ID whose lookup failed, so a
    // missing tvEmptyQuest is reported by its own resource name and not as rvQuestItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
