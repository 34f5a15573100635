/*
 * Binds fragment_step_4 to typed fields: two TextInputEditText fields, two AutoCompleteTextView
 * fields, their four TextInputLayouts, and a FieldSetView. inflate produces the ConstraintLayout
 * tree, and bind resolves nine ids in sequence before calling the private constructor, so a
 * binding exists only when every view was found. Callers then read or fill the inputs through the
 * public final fields.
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
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText area;

  @NonNull
  public final TextInputLayout areaLayout;

  @NonNull
  public final FieldSetView birthPlaceFieldsetview;

  /**
   * An AutoCompleteTextView, so its suggestions come from whatever adapter the caller sets; the
   * binding only holds the view.
   */
  @NonNull
  public final AutoCompleteTextView districtSelect;

  @NonNull
  public final TextInputLayout districtSelectLayout;

  /**
   * Bound as a plain TextInputEditText; the binding applies no date parsing or formatting of its
   * own.
   */
  @NonNull
  public final TextInputEditText dob;

  @NonNull
  public final TextInputLayout dobLayout;

  @NonNull
  public final AutoCompleteTextView regionSelect;

  @NonNull
  public final TextInputLayout regionSelectLayout;

  /**
   * Private; bind passes views in the same order as these parameters, and the two
   * AutoCompleteTextView and four TextInputLayout parameters could be swapped without a compile
   * error.
   */
  private FragmentStep4Binding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText area,
      @NonNull TextInputLayout areaLayout, @NonNull FieldSetView birthPlaceFieldsetview,
      @NonNull AutoCompleteTextView districtSelect,
      @NonNull TextInputLayout districtSelectLayout, @NonNull TextInputEditText dob,
      @NonNull TextInputLayout dobLayout, @NonNull AutoCompleteTextView regionSelect,
      @NonNull TextInputLayout regionSelectLayout) {
    this.rootView = rootView;
    this.area = area;
    this.areaLayout = areaLayout;
    this.birthPlaceFieldsetview = birthPlaceFieldsetview;
    this.districtSelect = districtSelect;
    this.districtSelectLayout = districtSelectLayout;
    this.dob = dob;
    this.dobLayout = dobLayout;
    this.regionSelect = regionSelect;
    this.regionSelectLayout = regionSelectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: no LayoutParams from a parent and no attachment.
   */
  @NonNull
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the addView below is the single place the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_step_4, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break exits with id naming the failed lookup; a completed block returns and never reaches
    // the exception code.
    missingId: {
      id = R.id.area;
      TextInputEditText area = rootView.findViewById(id);
      if (area == null) {
        break missingId;
      }

      id = R.id.area_layout;
      TextInputLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.birth_place_fieldsetview;
      FieldSetView birthPlaceFieldsetview = rootView.findViewById(id);
      if (birthPlaceFieldsetview == null) {
        break missingId;
      }

      // district_select is looked up before region_select only because lookups follow field order;
      // if both are missing, district_select is the one reported.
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

      id = R.id.dob;
      TextInputEditText dob = rootView.findViewById(id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.dob_layout;
      TextInputLayout dobLayout = rootView.findViewById(id);
      if (dobLayout == null) {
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

      // The cast to ConstraintLayout comes after every lookup, so a wrong root type shows up as
      // ClassCastException only when all nine views exist.
      return new FragmentStep4Binding((ConstraintLayout) rootView, area, areaLayout,
          birthPlaceFieldsetview, districtSelect, districtSelectLayout, dob, dobLayout,
          regionSelect, regionSelectLayout);
    }
    // If dob is missing, id equals R.id.dob and the message ends in :id/dob after the app package
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
