/*
 * Binds the activity_other_account layout: its ConstraintLayout root plus six required children,
 * held in final fields. inflate creates the tree and defers to bind, which finds each child by id
 * in a fixed order. The binding is built only when all are present; otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class ActivityOtherAccountBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FragmentContainerView frameStepper;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final StepperNavigationView stepper;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOtherAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FragmentContainerView frameStepper,
      @NonNull MaterialButton nextBtn, @NonNull NestedScrollView scrollContainer,
      @NonNull StepperNavigationView stepper, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.frameStepper = frameStepper;
    this.nextBtn = nextBtn;
    this.scrollContainer = scrollContainer;
    this.stepper = stepper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent, so the root gets no parent layout
   * parameters and is not attached.
   */
  @NonNull
  public static ActivityOtherAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other_account, parent, false);
    // Attaching here, after inflating with attachToRoot false, keeps the layout's own root as the
    // view handed to bind. A null parent with attachToParent true fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, not only one from inflate. The order here, appbar
   * first and toolbar last, decides which id is reported when several are absent.
   */
  @NonNull
  public static ActivityOtherAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      // The cast throws ClassCastException if the view under this id is not an AppBarLayout.
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.frame_stepper;
      FragmentContainerView frameStepper = (FragmentContainerView) rootView.findViewById(id);
      if (frameStepper == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      MaterialButton nextBtn = (MaterialButton) rootView.findViewById(id);
      if (nextBtn == null) {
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

      return new ActivityOtherAccountBinding((ConstraintLayout) rootView, appbar, frameStepper,
          nextBtn, scrollContainer, stepper, toolbar);
    }
    // Reached only through a break, so id still holds the failed lookup, e.g. R.id.stepper when
    // only the stepper is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
