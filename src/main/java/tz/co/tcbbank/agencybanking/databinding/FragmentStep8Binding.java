/*
 * Binds the fragment_step_8 layout to five typed views under a ConstraintLayout root: two
 * MaterialAutoCompleteTextView inputs, each with a TextInputLayout, plus a MaterialTextView.
 * inflate turns the layout into a view tree and hands it to bind. bind finds the five ids in order
 * and builds the binding only if all exist; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentStep8Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView account;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final MaterialTextView hint;

  @NonNull
  public final MaterialAutoCompleteTextView openingReason;

  @NonNull
  public final TextInputLayout openingReasonLayout;

  /**
   * Private and called only by bind after all five null checks, so every field is non-null.
   */
  private FragmentStep8Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView account, @NonNull TextInputLayout accountLayout,
      @NonNull MaterialTextView hint, @NonNull MaterialAutoCompleteTextView openingReason,
      @NonNull TextInputLayout openingReasonLayout) {
    this.rootView = rootView;
    this.account = account;
    this.accountLayout = accountLayout;
    this.hint = hint;
    this.openingReason = openingReason;
    this.openingReasonLayout = openingReasonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStep8Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-generated LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of being passed to the inflater, and true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_step_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep8Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account;
      // Lookups run in declaration order, so with both account and hint absent the message names
      // account.
      MaterialAutoCompleteTextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_layout;
      TextInputLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      MaterialTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.opening_reason;
      MaterialAutoCompleteTextView openingReason = rootView.findViewById(id);
      if (openingReason == null) {
        break missingId;
      }

      id = R.id.opening_reason_layout;
      TextInputLayout openingReasonLayout = rootView.findViewById(id);
      if (openingReasonLayout == null) {
        break missingId;
      }

      // The cast happens after every lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new FragmentStep8Binding((ConstraintLayout) rootView, account, accountLayout, hint,
          openingReason, openingReasonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
