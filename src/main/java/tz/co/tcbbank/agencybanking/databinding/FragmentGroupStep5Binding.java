/*
 * Binds the views of the fragment_group_step_5 layout to typed fields. The inflate overloads load
 * the layout and pass its root to bind, which looks up a FieldSetView, a MaterialButton, a
 * RecyclerView and a search text field with its layout. bind then either constructs the binding or
 * throws with the name of the first id it could not find. Callers reach the views through the
 * public final fields and the root through getRoot.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentGroupStep5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldSetView groupFieldSetView;

  @NonNull
  public final MaterialButton searchBtn;

  /**
   * This binding only finds the list; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView signatories;

  @NonNull
  public final TextInputEditText signatorySearch;

  @NonNull
  public final TextInputLayout signatorySearchLayout;

  /**
   * Private and called only from bind after all five child views are found, so every field is
   * non-null.
   */
  private FragmentGroupStep5Binding(@NonNull ConstraintLayout rootView,
      @NonNull FieldSetView groupFieldSetView, @NonNull MaterialButton searchBtn,
      @NonNull RecyclerView signatories, @NonNull TextInputEditText signatorySearch,
      @NonNull TextInputLayout signatorySearchLayout) {
    this.rootView = rootView;
    this.groupFieldSetView = groupFieldSetView;
    this.searchBtn = searchBtn;
    this.signatories = signatories;
    this.signatorySearch = signatorySearch;
    this.signatorySearchLayout = signatorySearchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupStep5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the three-argument overload is needed for container-based layout
    // params or attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, then
    // attaches separately below if asked.
    View root = inflater.inflate(R.layout.fragment_group_step_5, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupStep5Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by name.
    int id;
    // Each failed lookup breaks to the throw after this block with id set to the view just tried.
    // The alphabetical order runs group_field_set_view, search_btn, signatories, signatory_search,
    // signatory_search_layout.
    missingId: {
      id = R.id.group_field_set_view;
      FieldSetView groupFieldSetView = rootView.findViewById(id);
      if (groupFieldSetView == null) {
        break missingId;
      }

      id = R.id.search_btn;
      MaterialButton searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.signatories;
      RecyclerView signatories = rootView.findViewById(id);
      if (signatories == null) {
        break missingId;
      }

      id = R.id.signatory_search;
      TextInputEditText signatorySearch = rootView.findViewById(id);
      if (signatorySearch == null) {
        break missingId;
      }

      id = R.id.signatory_search_layout;
      TextInputLayout signatorySearchLayout = rootView.findViewById(id);
      if (signatorySearchLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a ConstraintLayout.
      return new FragmentGroupStep5Binding((ConstraintLayout) rootView, groupFieldSetView, searchBtn,
          signatories, signatorySearch, signatorySearchLayout);
    }
    // Example: with the field set view and search_btn present but the signatories list missing,
    // the message ends with a name of the form package:id/signatories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
