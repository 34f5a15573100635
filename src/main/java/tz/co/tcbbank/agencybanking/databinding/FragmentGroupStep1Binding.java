/*
 * Binds the views of the fragment_group_step_1 layout to final typed fields. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up each required view by ID
 * and calls the private constructor only once all of them are found. The first missing ID ends
 * bind with an exception naming it, so a binding that exists has all fields non-null.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentGroupStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText expectedIncome;

  @NonNull
  public final TextInputLayout expectedIncomeLayout;

  /**
   * Typed as the project's FieldSetView, so the lookup requires the view under this ID to be that
   * class or a subclass of it.
   */
  @NonNull
  public final FieldSetView groupFieldSetView;

  @NonNull
  public final TextInputEditText grpDesc;

  @NonNull
  public final TextInputLayout grpDescLayout;

  @NonNull
  public final TextInputEditText grpName;

  @NonNull
  public final TextInputLayout grpNameLayout;

  @NonNull
  public final TextInputEditText registrationNo;

  @NonNull
  public final TextInputLayout registrationNoLayout;

  @NonNull
  public final TextInputEditText tinNo;

  @NonNull
  public final TextInputLayout tinNoLayout;

  @NonNull
  public final TextInputEditText tradeName;

  @NonNull
  public final TextInputLayout tradeNameLayout;

  /**
   * Reached only through bind, after every lookup has returned non-null.
   */
  private FragmentGroupStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText expectedIncome,
      @NonNull TextInputLayout expectedIncomeLayout, @NonNull FieldSetView groupFieldSetView,
      @NonNull TextInputEditText grpDesc, @NonNull TextInputLayout grpDescLayout,
      @NonNull TextInputEditText grpName, @NonNull TextInputLayout grpNameLayout,
      @NonNull TextInputEditText registrationNo,
      @NonNull TextInputLayout registrationNoLayout, @NonNull TextInputEditText tinNo,
      @NonNull TextInputLayout tinNoLayout, @NonNull TextInputEditText tradeName,
      @NonNull TextInputLayout tradeNameLayout) {
    this.rootView = rootView;
    this.expectedIncome = expectedIncome;
    this.expectedIncomeLayout = expectedIncomeLayout;
    this.groupFieldSetView = groupFieldSetView;
    this.grpDesc = grpDesc;
    this.grpDescLayout = grpDescLayout;
    this.grpName = grpName;
    this.grpNameLayout = grpNameLayout;
    this.registrationNo = registrationNo;
    this.registrationNoLayout = registrationNoLayout;
    this.tinNo = tinNo;
    this.tinNoLayout = tinNoLayout;
    this.tradeName = tradeName;
    this.tradeNameLayout = tradeNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached, without parent-built
    // LayoutParams for its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps build LayoutParams only. Attach stays false so the call returns the
    // inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_group_step_1, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated root. Each found view is cast to its declared type, so a wrong class
   * under a valid ID throws ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static FragmentGroupStep1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A null result breaks out of this labeled block with id still holding the absent view's ID.
    // Falling through to the final return is the only success path.
    missingId: {
      // Lookups follow the constructor's argument order. If both grp_name and tin_no are missing,
      // only grp_name is reported.
      id = R.id.expected_income;
      TextInputEditText expectedIncome = rootView.findViewById(id);
      if (expectedIncome == null) {
        break missingId;
      }

      id = R.id.expected_income_layout;
      TextInputLayout expectedIncomeLayout = rootView.findViewById(id);
      if (expectedIncomeLayout == null) {
        break missingId;
      }

      id = R.id.group_field_set_view;
      FieldSetView groupFieldSetView = rootView.findViewById(id);
      if (groupFieldSetView == null) {
        break missingId;
      }

      id = R.id.grp_desc;
      TextInputEditText grpDesc = rootView.findViewById(id);
      if (grpDesc == null) {
        break missingId;
      }

      id = R.id.grp_desc_layout;
      TextInputLayout grpDescLayout = rootView.findViewById(id);
      if (grpDescLayout == null) {
        break missingId;
      }

      id = R.id.grp_name;
      TextInputEditText grpName = rootView.findViewById(id);
      if (grpName == null) {
        break missingId;
      }

      id = R.id.grp_name_layout;
      TextInputLayout grpNameLayout = rootView.findViewById(id);
      if (grpNameLayout == null) {
        break missingId;
      }

      id = R.id.registration_no;
      TextInputEditText registrationNo = rootView.findViewById(id);
      if (registrationNo == null) {
        break missingId;
      }

      id = R.id.registration_no_layout;
      TextInputLayout registrationNoLayout = rootView.findViewById(id);
      if (registrationNoLayout == null) {
        break missingId;
      }

      id = R.id.tin_no;
      TextInputEditText tinNo = rootView.findViewById(id);
      if (tinNo == null) {
        break missingId;
      }

      id = R.id.tin_no_layout;
      TextInputLayout tinNoLayout = rootView.findViewById(id);
      if (tinNoLayout == null) {
        break missingId;
      }

      id = R.id.trade_name;
      TextInputEditText tradeName = rootView.findViewById(id);
      if (tradeName == null) {
        break missingId;
      }

      id = R.id.trade_name_layout;
      TextInputLayout tradeNameLayout = rootView.findViewById(id);
      if (tradeNameLayout == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top-level view is not a ConstraintLayout fails
      // here even when every child exists.
      return new FragmentGroupStep1Binding((ConstraintLayout) rootView, expectedIncome,
          expectedIncomeLayout, groupFieldSetView, grpDesc, grpDescLayout, grpName, grpNameLayout,
          registrationNo, registrationNoLayout, tinNo, tinNoLayout, tradeName, tradeNameLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing tin_no view gives a
    // message ending in id/tin_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
