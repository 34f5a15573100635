/*
 * Binds the fragment_step_6 layout to two TextInputEditText fields, two TextInputLayout views and
 * its ConstraintLayout root. inflate creates the tree from the layout and forwards it to bind.
 * bind checks the four ids in order and constructs the binding only when all are found; otherwise
 * it throws a NullPointerException naming the first missing id.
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

public final class FragmentStep6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailAddress;

  @NonNull
  public final TextInputLayout emailAddressLayout;

  @NonNull
  public final TextInputEditText otherNo;

  @NonNull
  public final TextInputLayout otherNoLayout;

  /**
   * Reached only from bind after all four lookups succeed, so these fields are never null.
   */
  private FragmentStep6Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailAddress, @NonNull TextInputLayout emailAddressLayout,
      @NonNull TextInputEditText otherNo, @NonNull TextInputLayout otherNoLayout) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.emailAddressLayout = emailAddressLayout;
    this.otherNo = otherNo;
    this.otherNoLayout = otherNoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and attaching is left to the addView below.
    // attachToParent true with a null parent therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_step_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.email_address;
      // Checked first: if email_address and other_no were both absent, the message names
      // email_address and other_no is never searched.
      TextInputEditText emailAddress = rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_address_layout;
      TextInputLayout emailAddressLayout = rootView.findViewById(id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.other_no;
      TextInputEditText otherNo = rootView.findViewById(id);
      if (otherNo == null) {
        break missingId;
      }

      id = R.id.other_no_layout;
      TextInputLayout otherNoLayout = rootView.findViewById(id);
      if (otherNoLayout == null) {
        break missingId;
      }

      // A root that contains all four views but is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view message.
      return new FragmentStep6Binding((ConstraintLayout) rootView, emailAddress, emailAddressLayout,
          otherNo, otherNoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
