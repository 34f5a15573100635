/*
 * Gives typed, final references to the six required children of the activity_nida_account layout
 * and to its ConstraintLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and throws a NullPointerException naming the first absent
 * id. Only when every child is found does it call the private constructor, so each instance holds
 * non-null views from one tree.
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

public final class ActivityNidaAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final FragmentContainerView nidaStepper;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final StepperNavigationView stepper;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityNidaAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton nextBtn,
      @NonNull FragmentContainerView nidaStepper, @NonNull NestedScrollView scrollContainer,
      @NonNull StepperNavigationView stepper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.nextBtn = nextBtn;
    this.nidaStepper = nidaStepper;
    this.scrollContainer = scrollContainer;
    this.stepper = stepper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNidaAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityNidaAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply the root's layout parameters. Attaching is
    // left to the explicit addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.activity_nida_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if both nextBtn and toolbar are absent, the exception names
   * nextBtn. If the view under an id has the wrong type, the cast throws ClassCastException rather
   * than the NullPointerException.
   */
  @NonNull
  public static ActivityNidaAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = (MaterialButton) rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nida_stepper;
      FragmentContainerView nidaStepper = (FragmentContainerView) rootView.findViewById(id);
      if (nidaStepper == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = (NestedScrollView) rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepperNavigationView stepper = (StepperNavigationView) rootView.findViewById(id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even after
      // all six children were found.
      return new ActivityNidaAccountBinding((ConstraintLayout) rootView, appbar, nextBtn,
          nidaStepper, scrollContainer, stepper, toolbar);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/toolbar when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
