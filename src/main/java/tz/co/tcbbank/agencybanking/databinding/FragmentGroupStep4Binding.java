/*
 * Binds the views of the fragment_group_step_4 layout to typed fields. The inflate overloads load
 * the layout and pass its root to bind. bind looks up four AutoCompleteTextView and
 * TextInputLayout pairs plus a FieldSetView, then either builds the binding through the private
 * constructor or throws naming the first missing id. After that, callers use getRoot for the root
 * and the public final fields for each view.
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

import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentGroupStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AutoCompleteTextView, so the view with the category_select id must be that class or a
   * subclass; otherwise bind fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final AutoCompleteTextView categorySelect;

  @NonNull
  public final TextInputLayout categorySelectLayout;

  @NonNull
  public final AutoCompleteTextView currencySelect;

  @NonNull
  public final TextInputLayout currencySelectLayout;

  /**
   * Uses the same group_field_set_view id as the other group step bindings; the lookup is scoped
   * to this layout's root.
   */
  @NonNull
  public final FieldSetView groupFieldSetView;

  @NonNull
  public final AutoCompleteTextView servicesSelect;

  @NonNull
  public final TextInputLayout servicesSelectLayout;

  @NonNull
  public final AutoCompleteTextView signingSelect;

  @NonNull
  public final TextInputLayout signingSelectLayout;

  /**
   * Only bind calls this, after confirming all nine child views exist. The binding then holds
   * references to the whole set of ten views.
   */
  private FragmentGroupStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView categorySelect,
      @NonNull TextInputLayout categorySelectLayout,
      @NonNull AutoCompleteTextView currencySelect,
      @NonNull TextInputLayout currencySelectLayout, @NonNull FieldSetView groupFieldSetView,
      @NonNull AutoCompleteTextView servicesSelect, @NonNull TextInputLayout servicesSelectLayout,
      @NonNull AutoCompleteTextView signingSelect,
      @NonNull TextInputLayout signingSelectLayout) {
    this.rootView = rootView;
    this.categorySelect = categorySelect;
    this.categorySelectLayout = categorySelectLayout;
    this.currencySelect = currencySelect;
    this.currencySelectLayout = currencySelectLayout;
    this.groupFieldSetView = groupFieldSetView;
    this.servicesSelect = servicesSelect;
    this.servicesSelectLayout = servicesSelectLayout;
    this.signingSelect = signingSelect;
    this.signingSelectLayout = signingSelectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate hands back the layout root itself; passing the parent still
    // lets layout params be built for it.
    View root = inflater.inflate(R.layout.fragment_group_step_4, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupStep4Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // exactly that view. Order is alphabetical: category, currency, group, services, then signing.
    missingId: {
      id = R.id.category_select;
      // The generic findViewById result is cast on assignment; a view found under this id with an
      // unrelated type throws ClassCastException here.
      AutoCompleteTextView categorySelect = rootView.findViewById(id);
      if (categorySelect == null) {
        break missingId;
      }

      id = R.id.category_select_layout;
      TextInputLayout categorySelectLayout = rootView.findViewById(id);
      if (categorySelectLayout == null) {
        break missingId;
      }

      id = R.id.currency_select;
      AutoCompleteTextView currencySelect = rootView.findViewById(id);
      if (currencySelect == null) {
        break missingId;
      }

      id = R.id.currency_select_layout;
      TextInputLayout currencySelectLayout = rootView.findViewById(id);
      if (currencySelectLayout == null) {
        break missingId;
      }

      id = R.id.group_field_set_view;
      FieldSetView groupFieldSetView = rootView.findViewById(id);
      if (groupFieldSetView == null) {
        break missingId;
      }

      id = R.id.services_select;
      AutoCompleteTextView servicesSelect = rootView.findViewById(id);
      if (servicesSelect == null) {
        break missingId;
      }

      id = R.id.services_select_layout;
      TextInputLayout servicesSelectLayout = rootView.findViewById(id);
      if (servicesSelectLayout == null) {
        break missingId;
      }

      id = R.id.signing_select;
      AutoCompleteTextView signingSelect = rootView.findViewById(id);
      if (signingSelect == null) {
        break missingId;
      }

      id = R.id.signing_select_layout;
      TextInputLayout signingSelectLayout = rootView.findViewById(id);
      if (signingSelectLayout == null) {
        break missingId;
      }

      // The root handed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentGroupStep4Binding((ConstraintLayout) rootView, categorySelect,
          categorySelectLayout, currencySelect, currencySelectLayout, groupFieldSetView,
          servicesSelect, servicesSelectLayout, signingSelect, signingSelectLayout);
    }
    // Example: if the category pair is present but currency_select is absent, the block breaks at
    // the third lookup, and the exception message ends with a name of the form
    // package:id/currency_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
