/*
 * Binds the layout_id_choice layout: a ConstraintLayout holding a RadioGroup and two radio buttons
 * for left and right four fingers. inflate produces a detached root, optionally adds it to a
 * parent, and passes it to bind. bind looks up the three views by id and creates the holder only
 * when all exist. Otherwise it throws with the first missing id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutIdChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup bankList;

  @NonNull
  public final AppCompatRadioButton leftFourFingers;

  @NonNull
  public final AppCompatRadioButton rightFourFingers;

  private LayoutIdChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup bankList,
      @NonNull AppCompatRadioButton leftFourFingers,
      @NonNull AppCompatRadioButton rightFourFingers) {
    this.rootView = rootView;
    this.bankList = bankList;
    this.leftFourFingers = leftFourFingers;
    this.rightFourFingers = rightFourFingers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIdChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIdChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout root itself for bind. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_id_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIdChoiceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bank_list;
      RadioGroup bankList = rootView.findViewById(id);
      if (bankList == null) {
        break missingId;
      }

      // The buttons are found anywhere under the root. Whether they are mutually exclusive depends
      // on them being direct children of bankList, which bind does not check.
      id = R.id.left_four_fingers;
      AppCompatRadioButton leftFourFingers = rootView.findViewById(id);
      if (leftFourFingers == null) {
        break missingId;
      }

      id = R.id.right_four_fingers;
      AppCompatRadioButton rightFourFingers = rootView.findViewById(id);
      if (rightFourFingers == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown once all three
      // lookups succeed.
      return new LayoutIdChoiceBinding((ConstraintLayout) rootView, bankList, leftFourFingers,
          rightFourFingers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
