/*
 * Binds the activity_search layout, rooted at a NestedScrollView, to eight required views. They
 * are two radio buttons and their group, a text field with its layout, a button, a RecyclerView
 * and a FieldSetView. Both inflate overloads end in bind, which checks each id in turn and throws
 * a NullPointerException naming the first one absent. A returned instance therefore never holds a
 * null view.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * radio0 and radio1 are looked up by their own ids, so bind does not check that they sit inside
   * searchByGrp.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RecyclerView rimList;

  @NonNull
  public final TextInputEditText search;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final RadioGroup searchByGrp;

  /**
   * FieldSetView comes from this app's views package. The cast in bind needs the view under this
   * id to be that class or a subclass.
   */
  @NonNull
  public final FieldSetView searchFieldSetView;

  @NonNull
  public final TextInputLayout searchLayout;

  private ActivitySearchBinding(@NonNull NestedScrollView rootView, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RecyclerView rimList,
      @NonNull TextInputEditText search, @NonNull MaterialButton searchBtn,
      @NonNull RadioGroup searchByGrp, @NonNull FieldSetView searchFieldSetView,
      @NonNull TextInputLayout searchLayout) {
    this.rootView = rootView;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.rimList = rimList;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchByGrp = searchByGrp;
    this.searchFieldSetView = searchFieldSetView;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the NestedScrollView root gets no parent layout parameters and is
   * not attached.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups follow field order. If search and searchLayout are both absent, the message
   * names search, since R.id.search is checked before R.id.search_layout.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.radio0;
      RadioButton radio0 = (RadioButton) rootView.findViewById(id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = (RadioButton) rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.rimList;
      RecyclerView rimList = (RecyclerView) rootView.findViewById(id);
      if (rimList == null) {
        break missingId;
      }

      id = R.id.search;
      TextInputEditText search = (TextInputEditText) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      MaterialButton searchBtn = (MaterialButton) rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchByGrp;
      RadioGroup searchByGrp = (RadioGroup) rootView.findViewById(id);
      if (searchByGrp == null) {
        break missingId;
      }

      id = R.id.search_field_set_view;
      FieldSetView searchFieldSetView = (FieldSetView) rootView.findViewById(id);
      if (searchFieldSetView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = (TextInputLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      // The NestedScrollView cast runs last, so a wrong root type shows up as ClassCastException
      // only after every child was found.
      return new ActivitySearchBinding((NestedScrollView) rootView, radio0, radio1, rimList, search,
          searchBtn, searchByGrp, searchFieldSetView, searchLayout);
    }
    // id keeps the value set just before the failed break, e.g. R.id.rimList when the RecyclerView
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
