/*
 * Binds fragment_step_3 to typed fields: four TextInputEditText fields, two AutoCompleteTextView
 * fields, a CheckBox, and six TextInputLayouts. inflate builds the ConstraintLayout tree and
 * passes it to bind, which looks up all thirteen ids in a fixed order and only then calls the
 * private constructor. Each text input is bound twice under separate ids, once as its
 * TextInputLayout and once as the editing view, so callers can set errors or hints on one and read
 * text from the other.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText chequeNumber;

  @NonNull
  public final TextInputLayout chequeNumberLayout;

  @NonNull
  public final TextInputEditText employerName;

  @NonNull
  public final TextInputLayout employerNameLayout;

  @NonNull
  public final AutoCompleteTextView employmentStatus;

  @NonNull
  public final TextInputLayout employmentStatusLayout;

  @NonNull
  public final TextInputEditText incomeSource;

  @NonNull
  public final TextInputLayout incomeSourceLayout;

  /**
   * A plain platform CheckBox, unlike the Material widgets around it; its checked state lives in
   * this view, and the binding keeps no copy.
   */
  @NonNull
  public final CheckBox isStudent;

  @NonNull
  public final AutoCompleteTextView monthlyIncome;

  @NonNull
  public final TextInputLayout monthlyIncomeLayout;

  @NonNull
  public final TextInputEditText occupation;

  @NonNull
  public final TextInputLayout occupationLayout;

  /**
   * Reached only from bind after all thirteen lookups succeeded; with six TextInputLayout
   * parameters of the same type, argument order is the only guard against fields being crossed.
   */
  private FragmentStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText chequeNumber, @NonNull TextInputLayout chequeNumberLayout,
      @NonNull TextInputEditText employerName, @NonNull TextInputLayout employerNameLayout,
      @NonNull AutoCompleteTextView employmentStatus,
      @NonNull TextInputLayout employmentStatusLayout, @NonNull TextInputEditText incomeSource,
      @NonNull TextInputLayout incomeSourceLayout, @NonNull CheckBox isStudent,
      @NonNull AutoCompleteTextView monthlyIncome, @NonNull TextInputLayout monthlyIncomeLayout,
      @NonNull TextInputEditText occupation, @NonNull TextInputLayout occupationLayout) {
    this.rootView = rootView;
    this.chequeNumber = chequeNumber;
    this.chequeNumberLayout = chequeNumberLayout;
    this.employerName = employerName;
    this.employerNameLayout = employerNameLayout;
    this.employmentStatus = employmentStatus;
    this.employmentStatusLayout = employmentStatusLayout;
    this.incomeSource = incomeSource;
    this.incomeSourceLayout = incomeSourceLayout;
    this.isStudent = isStudent;
    this.monthlyIncome = monthlyIncome;
    this.monthlyIncomeLayout = monthlyIncomeLayout;
    this.occupation = occupation;
    this.occupationLayout = occupationLayout;
  }

  /**
   * Returns the root passed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent LayoutParams and stays
   * detached.
   */
  @NonNull
  public static FragmentStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attachment is decided below.
    View root = inflater.inflate(R.layout.fragment_step_3, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere; throws if any of the thirteen ids is absent, or with
   * ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for reporting: with cheque_number and occupation both missing, the
      // message names cheque_number because its lookup runs first and ends the block.
      id = R.id.cheque_number;
      TextInputEditText chequeNumber = rootView.findViewById(id);
      if (chequeNumber == null) {
        break missingId;
      }

      id = R.id.cheque_number_layout;
      TextInputLayout chequeNumberLayout = rootView.findViewById(id);
      if (chequeNumberLayout == null) {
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

      // A view with this id but of another class would make this assignment fail with
      // ClassCastException, since findViewById's generic result is cast to CheckBox.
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

      id = R.id.monthly_income_layout;
      TextInputLayout monthlyIncomeLayout = rootView.findViewById(id);
      if (monthlyIncomeLayout == null) {
        break missingId;
      }

      id = R.id.occupation;
      TextInputEditText occupation = rootView.findViewById(id);
      if (occupation == null) {
        break missingId;
      }

      id = R.id.occupation_layout;
      TextInputLayout occupationLayout = rootView.findViewById(id);
      if (occupationLayout == null) {
        break missingId;
      }

      // Building the binding is the block's normal exit; reaching the lines after the block means
      // some lookup broke out.
      return new FragmentStep3Binding((ConstraintLayout) rootView, chequeNumber, chequeNumberLayout,
          employerName, employerNameLayout, employmentStatus, employmentStatusLayout, incomeSource,
          incomeSourceLayout, isStudent, monthlyIncome, monthlyIncomeLayout, occupation,
          occupationLayout);
    }
    // id is the last one assigned, which is the one whose lookup returned null; getResourceName
    // turns it into a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
