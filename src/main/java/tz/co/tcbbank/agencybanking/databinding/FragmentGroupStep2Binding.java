/*
 * Binds the views of the fragment_group_step_2 layout to typed fields. The inflate overloads load
 * that layout and pass its root to bind. bind finds each required view by id and either builds the
 * binding through the private constructor or throws with the name of the first id it could not
 * find. Callers then reach the root through getRoot and the other thirteen views through public
 * final fields: six text field and layout pairs plus one FieldSetView. A binding is fully
 * populated or never created.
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

public final class FragmentGroupStep2Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the very view object that bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText areaStreet;

  @NonNull
  public final TextInputLayout areaStreetLayout;

  @NonNull
  public final TextInputEditText businessPhysicalAddress;

  @NonNull
  public final TextInputLayout businessPhysicalAddressLayout;

  /**
   * The group_field_set_view id is also looked up by the step 3, 4 and 5 bindings, but each lookup
   * searches only the tree under the root it is given, so the shared id resolves separately per
   * layout.
   */
  @NonNull
  public final FieldSetView groupFieldSetView;

  @NonNull
  public final TextInputEditText grpAddress;

  @NonNull
  public final TextInputLayout grpAddressLayout;

  @NonNull
  public final TextInputEditText headOfficeAddress;

  @NonNull
  public final TextInputLayout headOfficeAddressLayout;

  @NonNull
  public final TextInputEditText houseNo;

  @NonNull
  public final TextInputLayout houseNoLayout;

  @NonNull
  public final TextInputEditText postalAddress;

  @NonNull
  public final TextInputLayout postalAddressLayout;

  /**
   * Private, so bind is the only way to create a binding, and bind calls this only after every
   * view has been found non-null. Holding the binding keeps all fourteen views referenced for as
   * long as the binding lives.
   */
  private FragmentGroupStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText areaStreet, @NonNull TextInputLayout areaStreetLayout,
      @NonNull TextInputEditText businessPhysicalAddress,
      @NonNull TextInputLayout businessPhysicalAddressLayout,
      @NonNull FieldSetView groupFieldSetView, @NonNull TextInputEditText grpAddress,
      @NonNull TextInputLayout grpAddressLayout, @NonNull TextInputEditText headOfficeAddress,
      @NonNull TextInputLayout headOfficeAddressLayout, @NonNull TextInputEditText houseNo,
      @NonNull TextInputLayout houseNoLayout, @NonNull TextInputEditText postalAddress,
      @NonNull TextInputLayout postalAddressLayout) {
    this.rootView = rootView;
    this.areaStreet = areaStreet;
    this.areaStreetLayout = areaStreetLayout;
    this.businessPhysicalAddress = businessPhysicalAddress;
    this.businessPhysicalAddressLayout = businessPhysicalAddressLayout;
    this.groupFieldSetView = groupFieldSetView;
    this.grpAddress = grpAddress;
    this.grpAddressLayout = grpAddressLayout;
    this.headOfficeAddress = headOfficeAddress;
    this.headOfficeAddressLayout = headOfficeAddressLayout;
    this.houseNo = houseNo;
    this.houseNoLayout = houseNoLayout;
    this.postalAddress = postalAddress;
    this.postalAddressLayout = postalAddressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params for the layout's
    // root from; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attach is
    // always false here so that inflate returns the layout root itself rather than the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_group_step_2, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupStep2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below, with id still
    // holding the id just tried; only the full success path returns from inside it. Lookups run in
    // alphabetical order of id name, so when several views are missing, the alphabetically first
    // one is reported.
    missingId: {
      id = R.id.area_street;
      // findViewById checks the root and its descendants. The result is cast to the declared type
      // on assignment, so a view with this id but another class throws ClassCastException instead
      // of being reported as missing.
      TextInputEditText areaStreet = rootView.findViewById(id);
      if (areaStreet == null) {
        break missingId;
      }

      id = R.id.area_street_layout;
      TextInputLayout areaStreetLayout = rootView.findViewById(id);
      if (areaStreetLayout == null) {
        break missingId;
      }

      id = R.id.business_physical_address;
      TextInputEditText businessPhysicalAddress = rootView.findViewById(id);
      if (businessPhysicalAddress == null) {
        break missingId;
      }

      id = R.id.business_physical_address_layout;
      TextInputLayout businessPhysicalAddressLayout = rootView.findViewById(id);
      if (businessPhysicalAddressLayout == null) {
        break missingId;
      }

      id = R.id.group_field_set_view;
      FieldSetView groupFieldSetView = rootView.findViewById(id);
      if (groupFieldSetView == null) {
        break missingId;
      }

      id = R.id.grp_address;
      TextInputEditText grpAddress = rootView.findViewById(id);
      if (grpAddress == null) {
        break missingId;
      }

      id = R.id.grp_address_layout;
      TextInputLayout grpAddressLayout = rootView.findViewById(id);
      if (grpAddressLayout == null) {
        break missingId;
      }

      id = R.id.head_office_address;
      TextInputEditText headOfficeAddress = rootView.findViewById(id);
      if (headOfficeAddress == null) {
        break missingId;
      }

      id = R.id.head_office_address_layout;
      TextInputLayout headOfficeAddressLayout = rootView.findViewById(id);
      if (headOfficeAddressLayout == null) {
        break missingId;
      }

      id = R.id.house_no;
      TextInputEditText houseNo = rootView.findViewById(id);
      if (houseNo == null) {
        break missingId;
      }

      id = R.id.house_no_layout;
      TextInputLayout houseNoLayout = rootView.findViewById(id);
      if (houseNoLayout == null) {
        break missingId;
      }

      id = R.id.postal_address;
      TextInputEditText postalAddress = rootView.findViewById(id);
      if (postalAddress == null) {
        break missingId;
      }

      id = R.id.postal_address_layout;
      TextInputLayout postalAddressLayout = rootView.findViewById(id);
      if (postalAddressLayout == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentGroupStep2Binding((ConstraintLayout) rootView, areaStreet,
          areaStreetLayout, businessPhysicalAddress, businessPhysicalAddressLayout,
          groupFieldSetView, grpAddress, grpAddressLayout, headOfficeAddress,
          headOfficeAddressLayout, houseNo, houseNoLayout, postalAddress, postalAddressLayout);
    }
    // Example: if area_street is found but area_street_layout is not, id still holds
    // R.id.area_street_layout, and the message ends with the package-qualified entry name of the
    // form package:id/area_street_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
