/*
 * Binds the fragment_step_5 layout to ten typed view references plus its ConstraintLayout root.
 * Both inflate overloads build the view tree from that layout and pass it to bind. bind looks each
 * view up by id in a fixed order and calls the private constructor only after every lookup
 * succeeds. The first absent id ends binding with a NullPointerException that names it, so a
 * caller gets either a complete binding or none.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentStep5Binding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout there. A root of another type
   * fails with ClassCastException, and only after all ten lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText area;

  @NonNull
  public final TextInputLayout areaLayout;

  @NonNull
  public final AutoCompleteTextView districtSelect;

  @NonNull
  public final TextInputLayout districtSelectLayout;

  @NonNull
  public final TextInputEditText houseNo;

  @NonNull
  public final TextInputLayout houseNoLayout;

  @NonNull
  public final TextInputEditText postalAddress;

  @NonNull
  public final TextInputLayout postalAddressLayout;

  @NonNull
  public final AutoCompleteTextView regionSelect;

  @NonNull
  public final TextInputLayout regionSelectLayout;

  /**
   * Private, so instances come only from bind, whose checks guarantee that none of these arguments
   * is null.
   */
  private FragmentStep5Binding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText area,
      @NonNull TextInputLayout areaLayout, @NonNull AutoCompleteTextView districtSelect,
      @NonNull TextInputLayout districtSelectLayout, @NonNull TextInputEditText houseNo,
      @NonNull TextInputLayout houseNoLayout, @NonNull TextInputEditText postalAddress,
      @NonNull TextInputLayout postalAddressLayout, @NonNull AutoCompleteTextView regionSelect,
      @NonNull TextInputLayout regionSelectLayout) {
    this.rootView = rootView;
    this.area = area;
    this.areaLayout = areaLayout;
    this.districtSelect = districtSelect;
    this.districtSelectLayout = districtSelectLayout;
    this.houseNo = houseNo;
    this.houseNoLayout = houseNoLayout;
    this.postalAddress = postalAddress;
    this.postalAddressLayout = postalAddressLayout;
    this.regionSelect = regionSelect;
    this.regionSelectLayout = regionSelectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent LayoutParams for the root element, and the
    // tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent is used only to supply LayoutParams for the
    // root. The attach, if asked for, happens in the separate addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_step_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep5Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Every break out of this block skips the return and lands on the throw below, with id still
    // holding the id of the lookup that came back null.
    missingId: {
      id = R.id.area;
      // findViewById checks rootView and its descendants and returns the first match. Since
      // lookups run top to bottom, if district_select and house_no were both absent, only
      // district_select would be reported.
      TextInputEditText area = rootView.findViewById(id);
      if (area == null) {
        break missingId;
      }

      id = R.id.area_layout;
      TextInputLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.district_select;
      AutoCompleteTextView districtSelect = rootView.findViewById(id);
      if (districtSelect == null) {
        break missingId;
      }

      id = R.id.district_select_layout;
      TextInputLayout districtSelectLayout = rootView.findViewById(id);
      if (districtSelectLayout == null) {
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

      id = R.id.region_select;
      AutoCompleteTextView regionSelect = rootView.findViewById(id);
      if (regionSelect == null) {
        break missingId;
      }

      id = R.id.region_select_layout;
      TextInputLayout regionSelectLayout = rootView.findViewById(id);
      if (regionSelectLayout == null) {
        break missingId;
      }

      return new FragmentStep5Binding((ConstraintLayout) rootView, area, areaLayout, districtSelect,
          districtSelectLayout, houseNo, houseNoLayout, postalAddress, postalAddressLayout,
          regionSelect, regionSelectLayout);
    }
    // getResourceName gives the package:type/entry form, so a missing house_no yields a message
    // ending in :id/house_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
