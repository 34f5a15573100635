/*
 * Binds the views of the fragment_customer_details layout to typed final fields, so callers can
 * reach them without doing their own ID lookups. Either inflate overload inflates the layout and
 * hands its root to bind. bind finds each required view by ID and then passes them all, with the
 * root, to the private constructor. A missing view stops bind with an exception naming its ID, so
 * any binding that exists has every field set. The object keeps no other state and does nothing
 * with the views after construction.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;
import tz.co.tcbbank.agencybanking.views.FieldSetView;

public final class FragmentCustomerDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view that was handed to bind,
   * cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldSetView addressFieldsetview;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText area;

  @NonNull
  public final TextInputLayout areaLayout;

  @NonNull
  public final FrameLayout avatarBorder;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText houseNo;

  @NonNull
  public final TextInputLayout houseNoLayout;

  /**
   * Looked up as an AutoCompleteTextView, like selectDistrict, selectRegion and title, rather than
   * as a TextInputEditText. The layout must declare a compatible view under this ID or bind fails
   * on the cast.
   */
  @NonNull
  public final AutoCompleteTextView maritalStatus;

  @NonNull
  public final TextInputLayout maritalStatusLayout;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final MaterialTextView noInternet;

  @NonNull
  public final TextInputEditText otherMsisdn;

  @NonNull
  public final TextInputLayout otherMsisdnLayout;

  @NonNull
  public final MaterialTextView personName;

  @NonNull
  public final TextInputEditText postalAddress;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AutoCompleteTextView selectDistrict;

  @NonNull
  public final TextInputLayout selectDistrictLayout;

  @NonNull
  public final AutoCompleteTextView selectRegion;

  @NonNull
  public final TextInputLayout selectRegionLayout;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final AutoCompleteTextView title;

  @NonNull
  public final TextInputLayout titleLayout;

  private FragmentCustomerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldSetView addressFieldsetview, @NonNull TextInputLayout addressLayout,
      @NonNull TextInputEditText area, @NonNull TextInputLayout areaLayout,
      @NonNull FrameLayout avatarBorder, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText houseNo,
      @NonNull TextInputLayout houseNoLayout, @NonNull AutoCompleteTextView maritalStatus,
      @NonNull TextInputLayout maritalStatusLayout, @NonNull MaterialButton nextBtn,
      @NonNull MaterialTextView noInternet, @NonNull TextInputEditText otherMsisdn,
      @NonNull TextInputLayout otherMsisdnLayout, @NonNull MaterialTextView personName,
      @NonNull TextInputEditText postalAddress, @NonNull ImageView profileImage,
      @NonNull ProgressBar progress, @NonNull ScrollView scrollContainer,
      @NonNull AutoCompleteTextView selectDistrict, @NonNull TextInputLayout selectDistrictLayout,
      @NonNull AutoCompleteTextView selectRegion, @NonNull TextInputLayout selectRegionLayout,
      @NonNull MaterialTextView subtitle, @NonNull AutoCompleteTextView title,
      @NonNull TextInputLayout titleLayout) {
    this.rootView = rootView;
    this.addressFieldsetview = addressFieldsetview;
    this.addressLayout = addressLayout;
    this.area = area;
    this.areaLayout = areaLayout;
    this.avatarBorder = avatarBorder;
    this.email = email;
    this.emailLayout = emailLayout;
    this.houseNo = houseNo;
    this.houseNoLayout = houseNoLayout;
    this.maritalStatus = maritalStatus;
    this.maritalStatusLayout = maritalStatusLayout;
    this.nextBtn = nextBtn;
    this.noInternet = noInternet;
    this.otherMsisdn = otherMsisdn;
    this.otherMsisdnLayout = otherMsisdnLayout;
    this.personName = personName;
    this.postalAddress = postalAddress;
    this.profileImage = profileImage;
    this.progress = progress;
    this.scrollContainer = scrollContainer;
    this.selectDistrict = selectDistrict;
    this.selectDistrictLayout = selectDistrictLayout;
    this.selectRegion = selectRegion;
    this.selectRegionLayout = selectRegionLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the same root instance on every call, the view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root comes back detached. With no parent,
   * the inflater has no container from which to build LayoutParams for the root's layout_
   * attributes.
   */
  @NonNull
  public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams for the root.
    // Attach stays false because inflating with attach true returns the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_customer_details, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. Attaching happens only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root that was inflated elsewhere. Each findViewById searches the root and its
   * descendants, and its result is cast to the declared local type. A view that has the right ID
   * but an incompatible class therefore fails with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public static FragmentCustomerDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed check breaks straight out of this labeled block to the throw below, with id
    // still holding the ID that was not found. The only normal exit from the block is its final
    // return.
    missingId: {
      // Checks run in the constructor's argument order, so when several views are absent only the
      // first is reported. For example, if both email and title are missing, the message names
      // email.
      id = R.id.address_fieldsetview;
      FieldSetView addressFieldsetview = rootView.findViewById(id);
      if (addressFieldsetview == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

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

      id = R.id.avatar_border;
      FrameLayout avatarBorder = rootView.findViewById(id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.house_no;
      TextInputEditText houseNo = rootView.findViewById(id);
      if (houseNo == null) {
        break missingId;
      }

      id = R.id.house_no_layout;
      TextInputLayout houseNoLayout = rootView.findViewById(id);
      if (houseNoLayout == null) {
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

      id = R.id.next_btn;
      MaterialButton nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.no_internet;
      MaterialTextView noInternet = rootView.findViewById(id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.other_msisdn;
      TextInputEditText otherMsisdn = rootView.findViewById(id);
      if (otherMsisdn == null) {
        break missingId;
      }

      id = R.id.other_msisdn_layout;
      TextInputLayout otherMsisdnLayout = rootView.findViewById(id);
      if (otherMsisdnLayout == null) {
        break missingId;
      }

      id = R.id.person_name;
      MaterialTextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.postal_address;
      TextInputEditText postalAddress = rootView.findViewById(id);
      if (postalAddress == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.select_district;
      AutoCompleteTextView selectDistrict = rootView.findViewById(id);
      if (selectDistrict == null) {
        break missingId;
      }

      id = R.id.select_district_layout;
      TextInputLayout selectDistrictLayout = rootView.findViewById(id);
      if (selectDistrictLayout == null) {
        break missingId;
      }

      id = R.id.select_region;
      AutoCompleteTextView selectRegion = rootView.findViewById(id);
      if (selectRegion == null) {
        break missingId;
      }

      id = R.id.select_region_layout;
      TextInputLayout selectRegionLayout = rootView.findViewById(id);
      if (selectRegionLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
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

      // The root itself is cast, so a layout whose top-level view is not a ConstraintLayout throws
      // ClassCastException here even when every child was found.
      return new FragmentCustomerDetailsBinding((ConstraintLayout) rootView, addressFieldsetview,
          addressLayout, area, areaLayout, avatarBorder, email, emailLayout, houseNo, houseNoLayout,
          maritalStatus, maritalStatusLayout, nextBtn, noInternet, otherMsisdn, otherMsisdnLayout,
          personName, postalAddress, profileImage, progress, scrollContainer, selectDistrict,
          selectDistrictLayout, selectRegion, selectRegionLayout, subtitle, title, titleLayout);
    }
    // Reaching this line means one lookup above returned null. getResourceName gives the full name
    // in package:type/entry form, so a missing email view yields a message ending in id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
