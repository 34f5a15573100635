/*
 * Gives typed access to the views of the questions dialog layout, whose root is a
 * CoordinatorLayout. Both inflate overloads build the view tree without attaching it, optionally
 * add it to a parent, and then pass the root to bind. bind looks up each required child by ID in a
 * fixed order. It either builds the binding or throws, naming the first ID it could not find.
 * After construction the public fields are final and the binding holds no other state.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutQuestionsDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView questionsTitle;

  @NonNull
  public final LinearLayout questionsView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final Toolbar toolbar;

  private LayoutQuestionsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView questionsTitle, @NonNull LinearLayout questionsView,
      @NonNull NestedScrollView scrollContainer, @NonNull MaterialButton submitBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.questionsTitle = questionsTitle;
    this.questionsView = questionsView;
    this.scrollContainer = scrollContainer;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent;
    // attaching is then done by hand. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_questions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first view not found. For example, if only the toolbar is absent, id ends as R.id.toolbar.
    missingId: {
      id = R.id.questions_title;
      MaterialTextView questionsTitle = (MaterialTextView) rootView.findViewById(id);
      if (questionsTitle == null) {
        break missingId;
      }

      id = R.id.questions_view;
      LinearLayout questionsView = (LinearLayout) rootView.findViewById(id);
      if (questionsView == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = (NestedScrollView) rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      MaterialButton submitBtn = (MaterialButton) rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root fails here
      // with a ClassCastException, not the missing-ID error.
      return new LayoutQuestionsDialogBinding((CoordinatorLayout) rootView, questionsTitle,
          questionsView, scrollContainer, submitBtn, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
