/*
 * Binds the views of the fragment_employment_status layout to final typed fields. Either inflate
 * overload inflates the layout and passes its root to bind. bind finds each required view by ID
 * and, only once all of them are present, hands them with the root to the private constructor. A
 * missing view stops bind with an exception naming the first absent ID, so a constructed binding
 * never holds a null field.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentEmploymentStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the root handed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createAccountBtn;

  @NonNull
  public final TextInputEditText employerName;

  @NonNull
  public final TextInputLayout employerNameLayout;

  @NonNull
  public final AutoCompleteTextView employmentStatus;

  @NonNull
  public final TextInputLayout employmentStatusLayout;

  @NonNull
  public final TextInputEditText employmentTitle;

  @NonNull
  public final TextInputLayout employmentTitleLayout;

  @NonNull
  public final TextInputLayout incomeLayout;

  @NonNull
  public final TextInputEditText incomeSource;

  @NonNull
  public final TextInputLayout incomeSourceLayout;

  @NonNull
  public final CheckBox isStudent;

  @NonNull
  public final AutoCompleteTextView monthlyIncome;

  /**
   * Declared as a plain LinearLayout, so the view under this ID only has to be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout occupationFieldSetView;

  @NonNull
  public final MaterialButton takeDpBtn;

  /**
   * Called only from bind, after every lookup has succeeded, so none of the arguments are null.
   */
  private FragmentEmploymentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createAccountBtn, @NonNull TextInputEditText employerName,
      @NonNull TextInputLayout employerNameLayout, @NonNull AutoCompleteTextView employmentStatus,
      @NonNull TextInputLayout employmentStatusLayout, @NonNull TextInputEditText employmentTitle,
      @NonNull TextInputLayout employmentTitleLayout, @NonNull TextInputLayout incomeLayout,
      @NonNull TextInputEditText incomeSource, @NonNull TextInputLayout incomeSourceLayout,
      @NonNull CheckBox isStudent, @NonNull AutoCompleteTextView monthlyIncome,
      @NonNull LinearLayout occupationFieldSetView, @NonNull MaterialButton takeDpBtn) {
    this.rootView = rootView;
    this.createAccountBtn = createAccountBtn;
    this.employerName = employerName;
    this.employerNameLayout = employerNameLayout;
    this.employmentStatus = employmentStatus;
    this.employmentStatusLayout = employmentStatusLayout;
    this.employmentTitle = employmentTitle;
    this.employmentTitleLayout = employmentTitleLayout;
    this.incomeLayout = incomeLayout;
    this.incomeSource = incomeSource;
    this.incomeSourceLayout = incomeSourceLayout;
    this.isStudent = isStudent;
    this.monthlyIncome = monthlyIncome;
    this.occupationFieldSetView = occupationFieldSetView;
    this.takeDpBtn = takeDpBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmploymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and its
    // layout_ attributes get no LayoutParams built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmploymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the inflated root rather than the parent. The
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_employment_status, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated root. Each lookup casts the found view to its declared type, so
   * a view with the right ID but the wrong class throws ClassCastException instead of the
   * missing-view message.
   */
  @NonNull
  public static FragmentEmploymentStatusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A failed check breaks out of this labeled block with id still set to the absent view's ID.
    // The return at its end is the only normal exit.
    missingId: {
      // Lookups follow the constructor's argument order, so only the first absent view is
      // reported. If both employer_name and take_dp_btn are missing, the message names
      // employer_name.
      id = R.id.create_account_btn;
      MaterialButton createAccountBtn = rootView.findViewById(id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.employer_name;
      TextInputEditText employerName = rootView.findViewById(id);
      if (employerName == null) {
        break missingId;
      }

      id = R.id.employer_name_layout;
      TextInputLayout employerNameLayout = rootView.findViewById(id);
      if (employerNameLayout == null) {
        break missingId;
      }

      id = R.id.employment_status;
      AutoCompleteTextView employmentStatus = rootView.findViewById(id);
      if (employmentStatus == null) {
        break missingId;
      }

      id = R.id.employment_status_layout;
      TextInputLayout employmentStatusLayout = rootView.findViewById(id);
      if (employmentStatusLayout == null) {
        break missingId;
      }

      id = R.id.employment_title;
      TextInputEditText employmentTitle = rootView.findViewById(id);
      if (employmentTitle == null) {
        break missingId;
      }

      id = R.id.employment_title_layout;
      TextInputLayout employmentTitleLayout = rootView.findViewById(id);
      if (employmentTitleLayout == null) {
        break missingId;
      }

      id = R.id.income_layout;
      TextInputLayout incomeLayout = rootView.findViewById(id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.income_source;
      TextInputEditText incomeSource = rootView.findViewById(id);
      if (incomeSource == null) {
        break missingId;
      }

      id = R.id.income_source_layout;
      TextInputLayout incomeSourceLayout = rootView.findViewById(id);
      if (incomeSourceLayout == null) {
        break missingId;
      }

      id = R.id.is_student;
      CheckBox isStudent = rootView.findViewById(id);
      if (isStudent == null) {
        break missingId;
      }

      id = R.id.monthly_income;
      AutoCompleteTextView monthlyIncome = rootView.findViewById(id);
      if (monthlyIncome == null) {
        break missingId;
      }

      id = R.id.occupation_field_set_view;
      LinearLayout occupationFieldSetView = rootView.findViewById(id);
      if (occupationFieldSetView == null) {
        break missingId;
      }

      id = R.id.take_dp_btn;
      MaterialButton takeDpBtn = rootView.findViewById(id);
      if (takeDpBtn == null) {
        break missingId;
      }

      // Casting the root means a top-level view that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentEmploymentStatusBinding((ConstraintLayout) rootView, createAccountBtn,
          employerName, employerNameLayout, employmentStatus, employmentStatusLayout,
          employmentTitle, employmentTitleLayout, incomeLayout, incomeSource, incomeSourceLayout,
          isStudent, monthlyIncome, occupationFieldSetView, takeDpBtn);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/is_student.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
