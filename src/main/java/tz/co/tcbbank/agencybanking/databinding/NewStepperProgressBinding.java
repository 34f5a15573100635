/*
 * Gives typed access to a layout that has a CardView root holding one ProgressBar. inflate builds
 * the card, attaches it only when asked, and hands it to bind, which throws if the progress bar is
 * absent.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class NewStepperProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressStepper;

  private NewStepperProgressBinding(@NonNull CardView rootView,
      @NonNull ProgressBar progressStepper) {
    this.rootView = rootView;
    this.progressStepper = progressStepper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStepperProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStepperProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the card detached so that inflate returns it; attaching with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.new_stepper_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStepperProgressBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the only ID this block can report is R.id.progress_stepper.
    missingId: {
      id = R.id.progress_stepper;
      ProgressBar progressStepper = (ProgressBar) rootView.findViewById(id);
      if (progressStepper == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root throws a ClassCastException instead.
      return new NewStepperProgressBinding((CardView) rootView, progressStepper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
