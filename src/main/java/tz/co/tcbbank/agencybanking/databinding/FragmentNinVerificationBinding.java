/*
 * Binds the views of the fragment_nin_verification layout to typed fields. The inflate overloads
 * load the layout and pass its root to bind, which looks up two MaterialButtons, two text fields
 * and their two layouts by id. bind then either builds the binding or throws with the name of the
 * first missing id. The views are exposed as public final fields and the root through getRoot.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentNinVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fingerprintOption;

  @NonNull
  public final TextInputEditText nin;

  @NonNull
  public final TextInputLayout ninLayout;

  /**
   * Its id is phone_no_layout while the matching text field's id is phone_number, so the two do
   * not share a name stem; each field mirrors its own id.
   */
  @NonNull
  public final TextInputLayout phoneNoLayout;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final MaterialButton questionsOption;

  /**
   * Only bind invokes this, once all six child views are known to be non-null.
   */
  private FragmentNinVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fingerprintOption, @NonNull TextInputEditText nin,
      @NonNull TextInputLayout ninLayout, @NonNull TextInputLayout phoneNoLayout,
      @NonNull TextInputEditText phoneNumber, @NonNull MaterialButton questionsOption) {
    this.rootView = rootView;
    this.fingerprintOption = fingerprintOption;
    this.nin = nin;
    this.ninLayout = ninLayout;
    this.phoneNoLayout = phoneNoLayout;
    this.phoneNumber = phoneNumber;
    this.questionsOption = questionsOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so layout params for the root are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is what comes back and goes to bind; the parent, when
    // given, only informs layout params.
    View root = inflater.inflate(R.layout.fragment_nin_verification, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNinVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by name.
    int id;
    // The lookup order is alphabetical by id name, and a break from any step carries the id just
    // tried to the throw below.
    missingId: {
      id = R.id.fingerprint_option;
      MaterialButton fingerprintOption = rootView.findViewById(id);
      if (fingerprintOption == null) {
        break missingId;
      }

      id = R.id.nin;
      TextInputEditText nin = rootView.findViewById(id);
      if (nin == null) {
        break missingId;
      }

      id = R.id.nin_layout;
      TextInputLayout ninLayout = rootView.findViewById(id);
      if (ninLayout == null) {
        break missingId;
      }

      id = R.id.phone_no_layout;
      TextInputLayout phoneNoLayout = rootView.findViewById(id);
      if (phoneNoLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.questions_option;
      MaterialButton questionsOption = rootView.findViewById(id);
      if (questionsOption == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout, otherwise ClassCastException.
      return new FragmentNinVerificationBinding((ConstraintLayout) rootView, fingerprintOption, nin,
          ninLayout, phoneNoLayout, phoneNumber, questionsOption);
    }
    // Example: if fingerprint_option and nin are found but nin_layout is not, id holds
    // R.id.nin_layout and the message ends with a name of the form package:id/nin_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
