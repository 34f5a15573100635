/*
 * View binding for the activity_add_group layout, which holds an app bar with toolbar, a scroll
 * container, a fragment container for the group steps, a stepper navigation view and an add
 * button. inflate delegates to bind, which resolves every child by id and returns a holder only
 * when all six are present; otherwise it throws a NullPointerException naming the missing id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.aceinteract.android.stepper.StepperNavigationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityAddGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addGroupBtn;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * This container hosts fragments; the binding only exposes the view, and its fragments are
   * managed elsewhere.
   */
  @NonNull
  public final FragmentContainerView groupStepper;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final StepperNavigationView stepper;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, so every field is non-null once a binding exists.
   */
  private ActivityAddGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addGroupBtn, @NonNull AppBarLayout appbar,
      @NonNull FragmentContainerView groupStepper, @NonNull NestedScrollView scrollContainer,
      @NonNull StepperNavigationView stepper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addGroupBtn = addGroupBtn;
    this.appbar = appbar;
    this.groupStepper = groupStepper;
    this.scrollContainer = scrollContainer;
    this.stepper = stepper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root must be a ConstraintLayout because bind casts it without checking.
    return rootView;
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself, so the root passed to bind is always
    // the inflated layout, even when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_group, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return with id naming the absent view; reaching the lines
    // after this block therefore always means a required view was missing.
    missingId: {
      // Views are checked in this order and the first absent one stops the search, so only one
      // missing id is ever reported.
      id = R.id.add_group_btn;
      MaterialButton addGroupBtn = rootView.findViewById(id);
      if (addGroupBtn == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.group_stepper;
      FragmentContainerView groupStepper = rootView.findViewById(id);
      if (groupStepper == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepperNavigationView stepper = rootView.findViewById(id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Unlike the account-created binding, no included layout is wrapped here, so each field is
      // the view found by its id.
      return new ActivityAddGroupBinding((ConstraintLayout) rootView, addGroupBtn, appbar,
          groupStepper, scrollContainer, stepper, toolbar);
    }
    // The numeric id is turned into its resource name so the exception says which view is absent,
    // for example ending in "id/stepper".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
