/*
 * Binds the views of the fragment_group_step_3 layout to typed fields. The inflate overloads load
 * the layout and pass its root to bind, which finds six required views by id and either builds the
 * binding or throws with the name of the first missing id. The result exposes three text field and
 * layout pairs and a FieldSetView as public final fields, with the root available through getRoot.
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

public final class FragmentGroupStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailAddress;

  @NonNull
  public final TextInputLayout emailAddressLayout;

  @NonNull
  public final TextInputEditText faxNo;

  @NonNull
  public final TextInputLayout faxNoLayout;

  /**
   * Shares the group_field_set_view id with the other group step layouts; only this binding's own
   * root is searched for it.
   */
  @NonNull
  public final FieldSetView groupFieldSetView;

  @NonNull
  public final TextInputEditText officePhoneNo;

  @NonNull
  public final TextInputLayout officePhoneNoLayout;

  /**
   * Reached only from bind once all seven views are non-null, so no field of a finished binding is
   * ever null.
   */
  private FragmentGroupStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailAddress, @NonNull TextInputLayout emailAddressLayout,
      @NonNull TextInputEditText faxNo, @NonNull TextInputLayout faxNoLayout,
      @NonNull FieldSetView groupFieldSetView, @NonNull TextInputEditText officePhoneNo,
      @NonNull TextInputLayout officePhoneNoLayout) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.emailAddressLayout = emailAddressLayout;
    this.faxNo = faxNo;
    this.faxNoLayout = faxNoLayout;
    this.groupFieldSetView = groupFieldSetView;
    this.officePhoneNo = officePhoneNo;
    this.officePhoneNoLayout = officePhoneNoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the layout's root view gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the returned view is the layout root, which bind needs; the
    // parent still lets the inflater build layout params.
    View root = inflater.inflate(R.layout.fragment_group_step_3, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupStep3Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by name.
    int id;
    // A break from any lookup skips the return and lands on the throw, where id names the view
    // that was absent. The ids are checked alphabetically, from email_address through
    // office_phone_no_layout.
    missingId: {
      id = R.id.email_address;
      TextInputEditText emailAddress = rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_address_layout;
      TextInputLayout emailAddressLayout = rootView.findViewById(id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.fax_no;
      TextInputEditText faxNo = rootView.findViewById(id);
      if (faxNo == null) {
        break missingId;
      }

      id = R.id.fax_no_layout;
      TextInputLayout faxNoLayout = rootView.findViewById(id);
      if (faxNoLayout == null) {
        break missingId;
      }

      id = R.id.group_field_set_view;
      FieldSetView groupFieldSetView = rootView.findViewById(id);
      if (groupFieldSetView == null) {
        break missingId;
      }

      id = R.id.office_phone_no;
      TextInputEditText officePhoneNo = rootView.findViewById(id);
      if (officePhoneNo == null) {
        break missingId;
      }

      id = R.id.office_phone_no_layout;
      TextInputLayout officePhoneNoLayout = rootView.findViewById(id);
      if (officePhoneNoLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentGroupStep3Binding((ConstraintLayout) rootView, emailAddress,
          emailAddressLayout, faxNo, faxNoLayout, groupFieldSetView, officePhoneNo,
          officePhoneNoLayout);
    }
    // Example: a layout lacking fax_no but having both email views stops at the third lookup and
    // reports a name of the form package:id/fax_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
