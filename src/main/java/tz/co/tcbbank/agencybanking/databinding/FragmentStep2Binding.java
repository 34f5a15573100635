/*
 * Exposes the form in fragment_step_2 as typed, final fields: name, title, phone and
 * marital-status inputs, radio buttons and groups, and FieldSetViews. inflate turns the layout
 * resource into a ConstraintLayout-rooted tree, and bind walks it with findViewById for
 * twenty-four ids. Only when all of them are found does the private constructor store them. Text
 * inputs come in pairs, a TextInputLayout plus a TextInputEditText or AutoCompleteTextView bound
 * under separate ids, so callers reach both. No state is shared between instances, and each bind
 * call does fresh lookups.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentStep2Binding implements ViewBinding {
  /**
   * Held privately and handed out only through getRoot, typed as ConstraintLayout so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and annotated non-null; bind reaches the constructor only once
   * each lookup returned a view, so none of them can hold null.
   */
  @NonNull
  public final MaterialRadioButton femaleBtn;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final MaterialRadioButton foreignerBtn;

  @NonNull
  public final RadioGroup genderRadio;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final MaterialRadioButton localBtn;

  @NonNull
  public final MaterialRadioButton maleBtn;

  /**
   * FieldSetView comes from the app's own views package; it is looked up and stored exactly like
   * the platform widgets.
   */
  @NonNull
  public final FieldSetView maritalFieldsetview;

  @NonNull
  public final AutoCompleteTextView maritalStatus;

  @NonNull
  public final TextInputLayout maritalStatusLayout;

  @NonNull
  public final TextInputEditText middleName;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final FieldSetView nameFieldSetView;

  @NonNull
  public final FieldSetView nationalityFieldsetview;

  @NonNull
  public final RadioGroup nationalityRadio;

  @NonNull
  public final TextInputEditText otherNationality;

  @NonNull
  public final TextInputLayout otherNationalityLayout;

  @NonNull
  public final TextInputEditText phoneNo;

  @NonNull
  public final TextInputLayout phoneNoLayout;

  @NonNull
  public final FieldSetView sexFieldSetView;

  @NonNull
  public final AutoCompleteTextView title;

  @NonNull
  public final TextInputLayout titleLayout;

  /**
   * Private so bind is the only way in; the parameter order must match the argument list at the
   * end of bind, since many parameters share a type and a swap would still compile.
   */
  private FragmentStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton femaleBtn, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameLayout, @NonNull MaterialRadioButton foreignerBtn,
      @NonNull RadioGroup genderRadio, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameLayout, @NonNull MaterialRadioButton localBtn,
      @NonNull MaterialRadioButton maleBtn, @NonNull FieldSetView maritalFieldsetview,
      @NonNull AutoCompleteTextView maritalStatus, @NonNull TextInputLayout maritalStatusLayout,
      @NonNull TextInputEditText middleName, @NonNull TextInputLayout middleNameLayout,
      @NonNull FieldSetView nameFieldSetView, @NonNull FieldSetView nationalityFieldsetview,
      @NonNull RadioGroup nationalityRadio, @NonNull TextInputEditText otherNationality,
      @NonNull TextInputLayout otherNationalityLayout, @NonNull TextInputEditText phoneNo,
      @NonNull TextInputLayout phoneNoLayout, @NonNull FieldSetView sexFieldSetView,
      @NonNull AutoCompleteTextView title, @NonNull TextInputLayout titleLayout) {
    this.rootView = rootView;
    this.femaleBtn = femaleBtn;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.foreignerBtn = foreignerBtn;
    this.genderRadio = genderRadio;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.localBtn = localBtn;
    this.maleBtn = maleBtn;
    this.maritalFieldsetview = maritalFieldsetview;
    this.maritalStatus = maritalStatus;
    this.maritalStatusLayout = maritalStatusLayout;
    this.middleName = middleName;
    this.middleNameLayout = middleNameLayout;
    this.nameFieldSetView = nameFieldSetView;
    this.nationalityFieldsetview = nationalityFieldsetview;
    this.nationalityRadio = nationalityRadio;
    this.otherNationality = otherNationality;
    this.otherNationalityLayout = otherNationalityLayout;
    this.phoneNo = phoneNo;
    this.phoneNoLayout = phoneNoLayout;
    this.sexFieldSetView = sexFieldSetView;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * Narrows ViewBinding's View return type; this is the object passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so layout_ attributes on the root that
   * need a parent's LayoutParams are not applied.
   */
  @NonNull
  public static FragmentStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent generate LayoutParams for the
    // root without adding it yet.
    View root = inflater.inflate(R.layout.fragment_step_2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the single-argument
    // overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every lookup to bind, so inflate and bind fail the same way for a layout lacking
    // an id.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, such as a fragment's view; the root must itself be a
   * ConstraintLayout, and the cast that checks it runs only after all lookups succeed.
   */
  @NonNull
  public static FragmentStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup: break skips the return and lands
    // on the exception code, where id still holds the id that failed.
    missingId: {
      // Lookups run in field order and stop at the first miss; if both first_name and phone_no
      // were absent, only first_name would be reported.
      id = R.id.female_btn;
      MaterialRadioButton femaleBtn = rootView.findViewById(id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.foreigner_btn;
      MaterialRadioButton foreignerBtn = rootView.findViewById(id);
      if (foreignerBtn == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so the group is found wherever it sits; no link
      // between it and the radio buttons bound here is checked.
      id = R.id.gender_radio;
      RadioGroup genderRadio = rootView.findViewById(id);
      if (genderRadio == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.local_btn;
      MaterialRadioButton localBtn = rootView.findViewById(id);
      if (localBtn == null) {
        break missingId;
      }

      id = R.id.male_btn;
      MaterialRadioButton maleBtn = rootView.findViewById(id);
      if (maleBtn == null) {
        break missingId;
      }

      id = R.id.marital_fieldsetview;
      FieldSetView maritalFieldsetview = rootView.findViewById(id);
      if (maritalFieldsetview == null) {
        break missingId;
      }

      id = R.id.marital_status;
      AutoCompleteTextView maritalStatus = rootView.findViewById(id);
      if (maritalStatus == null) {
        break missingId;
      }

      id = R.id.marital_status_layout;
      TextInputLayout maritalStatusLayout = rootView.findViewById(id);
      if (maritalStatusLayout == null) {
        break missingId;
      }

      id = R.id.middle_name;
      TextInputEditText middleName = rootView.findViewById(id);
      if (middleName == null) {
        break missingId;
      }

      id = R.id.middle_name_layout;
      TextInputLayout middleNameLayout = rootView.findViewById(id);
      if (middleNameLayout == null) {
        break missingId;
      }

      id = R.id.name_field_set_view;
      FieldSetView nameFieldSetView = rootView.findViewById(id);
      if (nameFieldSetView == null) {
        break missingId;
      }

      id = R.id.nationality_fieldsetview;
      FieldSetView nationalityFieldsetview = rootView.findViewById(id);
      if (nationalityFieldsetview == null) {
        break missingId;
      }

      id = R.id.nationality_radio;
      RadioGroup nationalityRadio = rootView.findViewById(id);
      if (nationalityRadio == null) {
        break missingId;
      }

      // findViewById matches views regardless of visibility, so a view set to GONE is still found
      // and bound.
      id = R.id.other_nationality;
      TextInputEditText otherNationality = rootView.findViewById(id);
      if (otherNationality == null) {
        break missingId;
      }

      id = R.id.other_nationality_layout;
      TextInputLayout otherNationalityLayout = rootView.findViewById(id);
      if (otherNationalityLayout == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextInputEditText phoneNo = rootView.findViewById(id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.phone_no_layout;
      TextInputLayout phoneNoLayout = rootView.findViewById(id);
      if (phoneNoLayout == null) {
        break missingId;
      }

      id = R.id.sex_field_set_view;
      FieldSetView sexFieldSetView = rootView.findViewById(id);
      if (sexFieldSetView == null) {
        break missingId;
      }

      id = R.id.title;
      AutoCompleteTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      TextInputLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast happens last; a root of another type throws ClassCastException here rather than
      // the missing-view exception.
      return new FragmentStep2Binding((ConstraintLayout) rootView, femaleBtn, firstName,
          firstNameLayout, foreignerBtn, genderRadio, lastName, lastNameLayout, localBtn, maleBtn,
          maritalFieldsetview, maritalStatus, maritalStatusLayout, middleName, middleNameLayout,
          nameFieldSetView, nationalityFieldsetview, nationalityRadio, otherNationality,
          otherNationalityLayout, phoneNo, phoneNoLayout, sexFieldSetView, title, titleLayout);
    }
    // getResourceName yields the full package:type/entry form, so a missing first_name reads as
    // the app package followed by :id/first_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resolved name, so the failure points at the layout instead of at a later
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
