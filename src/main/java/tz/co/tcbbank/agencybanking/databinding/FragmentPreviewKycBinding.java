/*
 * Wraps the views of the fragment_preview_kyc layout in typed public fields, so callers can reach
 * each one without doing their own lookups. The one-argument inflate delegates to the
 * three-argument inflate, which builds the layout, attaches it to a parent if asked, and then
 * hands the root view to bind. bind looks up every required ID under that root in a fixed order
 * and stops at the first one that is absent, reporting it by its resource name. Only when every
 * lookup succeeds does bind call the private constructor, which stores each reference once in a
 * final field. The object holds nothing else, and getRoot returns the ScrollView at the top of the
 * tree so a fragment or activity can display it.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

/**
 * Implements ViewBinding, so generic code can get the root through getRoot without knowing this
 * concrete type; instances come only from bind, directly or through inflate, because the
 * constructor is private.
 */
public final class FragmentPreviewKycBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot; bind casts the
   * root to ScrollView, so a layout whose root is another class fails with ClassCastException
   * rather than the missing-ID exception.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and never null once the object exists, because bind builds the
   * object only after each lookup has returned a view; most TextView fields come in pairs, a value
   * view and a matching view whose name ends in Label.
   */
  @NonNull
  public final TextView accountType;

  @NonNull
  public final TextView accountTypeLabel;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final FrameLayout avatarBorder;

  /**
   * Barrier is a ConstraintLayout helper that places itself at the outermost edge of the views it
   * references and draws nothing itself; these five are still required lookups, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final Barrier barrier5;

  @NonNull
  public final TextView birthArea;

  @NonNull
  public final TextView birthAreaLabel;

  @NonNull
  public final TextView birthDistrict;

  @NonNull
  public final TextView birthDistrictLabel;

  @NonNull
  public final TextView birthRegion;

  @NonNull
  public final TextView birthRegionLabel;

  @NonNull
  public final TextView birthWard;

  @NonNull
  public final TextView birthWardLabel;

  /**
   * The five CardView containers are held as fields like the text views; a missing card stops bind
   * at its position in the lookup order, just as any other missing view does.
   */
  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CardView card5;

  @NonNull
  public final TextView chequeNumber;

  @NonNull
  public final TextView chequeNumberLabel;

  @NonNull
  public final TextView customerTitle;

  @NonNull
  public final TextView customerTitleLabel;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView dobLabel;

  @NonNull
  public final TextView domicileDetailsLabel;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView emailAddressLabel;

  @NonNull
  public final TextView employer;

  @NonNull
  public final TextView employerLabel;

  @NonNull
  public final TextView employmentStatus;

  @NonNull
  public final TextView employmentStatusLabel;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView fullNameLabel;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView houseNo;

  @NonNull
  public final TextView houseNoLabel;

  /**
   * idImage, profileImage and signatureImage are the only ImageView fields; their lookups cast to
   * ImageView, so a view of another class under the same ID throws ClassCastException when bind
   * runs.
   */
  @NonNull
  public final ImageView idImage;

  @NonNull
  public final TextView idType;

  @NonNull
  public final TextView idTypeLabel;

  @NonNull
  public final TextView incomeSource;

  @NonNull
  public final TextView incomeSourceLabel;

  @NonNull
  public final TextView marriageStatus;

  @NonNull
  public final TextView marriageStatusLabel;

  @NonNull
  public final TextView monthlyIncome;

  @NonNull
  public final TextView monthlyIncomeLabel;

  @NonNull
  public final TextView nationality;

  @NonNull
  public final TextView nationalityLabel;

  @NonNull
  public final TextView occupation;

  @NonNull
  public final TextView occupationDetailsLabel;

  @NonNull
  public final TextView occupationLabel;

  @NonNull
  public final TextView personalDetailsLabel;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final TextView phoneNoLabel;

  @NonNull
  public final TextView postalAddress;

  @NonNull
  public final TextView postalAddressLabel;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView residenceArea;

  @NonNull
  public final TextView residenceAreaLabel;

  @NonNull
  public final TextView residenceDistrict;

  @NonNull
  public final TextView residenceDistrictLabel;

  @NonNull
  public final TextView residenceRegion;

  @NonNull
  public final TextView residenceRegionLabel;

  @NonNull
  public final TextView residenceWard;

  @NonNull
  public final TextView residenceWardLabel;

  @NonNull
  public final TextView residentialDetailsLabel;

  @NonNull
  public final ImageView signatureImage;

  /**
   * Private so that only bind can supply the views, after it has checked each one for null.
   * Because most parameters share the type TextView, swapping two arguments here or in the call
   * inside bind would still compile but would wire the wrong views, so the order must match the
   * call exactly.
   */
  private FragmentPreviewKycBinding(@NonNull ScrollView rootView, @NonNull TextView accountType,
      @NonNull TextView accountTypeLabel, @NonNull TextView attachmentLabel,
      @NonNull FrameLayout avatarBorder, @NonNull Barrier barrier1, @NonNull Barrier barrier2,
      @NonNull Barrier barrier3, @NonNull Barrier barrier4, @NonNull Barrier barrier5,
      @NonNull TextView birthArea, @NonNull TextView birthAreaLabel, @NonNull TextView birthDistrict,
      @NonNull TextView birthDistrictLabel, @NonNull TextView birthRegion,
      @NonNull TextView birthRegionLabel, @NonNull TextView birthWard,
      @NonNull TextView birthWardLabel, @NonNull CardView card1, @NonNull CardView card2,
      @NonNull CardView card3, @NonNull CardView card4, @NonNull CardView card5,
      @NonNull TextView chequeNumber, @NonNull TextView chequeNumberLabel,
      @NonNull TextView customerTitle, @NonNull TextView customerTitleLabel, @NonNull TextView dob,
      @NonNull TextView dobLabel, @NonNull TextView domicileDetailsLabel,
      @NonNull TextView emailAddress, @NonNull TextView emailAddressLabel,
      @NonNull TextView employer, @NonNull TextView employerLabel,
      @NonNull TextView employmentStatus, @NonNull TextView employmentStatusLabel,
      @NonNull TextView fullName, @NonNull TextView fullNameLabel, @NonNull TextView gender,
      @NonNull TextView genderLabel, @NonNull TextView houseNo, @NonNull TextView houseNoLabel,
      @NonNull ImageView idImage, @NonNull TextView idType, @NonNull TextView idTypeLabel,
      @NonNull TextView incomeSource, @NonNull TextView incomeSourceLabel,
      @NonNull TextView marriageStatus, @NonNull TextView marriageStatusLabel,
      @NonNull TextView monthlyIncome, @NonNull TextView monthlyIncomeLabel,
      @NonNull TextView nationality, @NonNull TextView nationalityLabel,
      @NonNull TextView occupation, @NonNull TextView occupationDetailsLabel,
      @NonNull TextView occupationLabel, @NonNull TextView personalDetailsLabel,
      @NonNull TextView phoneNo, @NonNull TextView phoneNoLabel, @NonNull TextView postalAddress,
      @NonNull TextView postalAddressLabel, @NonNull ImageView profileImage,
      @NonNull TextView residenceArea, @NonNull TextView residenceAreaLabel,
      @NonNull TextView residenceDistrict, @NonNull TextView residenceDistrictLabel,
      @NonNull TextView residenceRegion, @NonNull TextView residenceRegionLabel,
      @NonNull TextView residenceWard, @NonNull TextView residenceWardLabel,
      @NonNull TextView residentialDetailsLabel, @NonNull ImageView signatureImage) {
    // Plain assignments with no checks; the non-null guarantee on the fields rests entirely on
    // bind having tested each view first.
    this.rootView = rootView;
    this.accountType = accountType;
    this.accountTypeLabel = accountTypeLabel;
    this.attachmentLabel = attachmentLabel;
    this.avatarBorder = avatarBorder;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.barrier5 = barrier5;
    this.birthArea = birthArea;
    this.birthAreaLabel = birthAreaLabel;
    this.birthDistrict = birthDistrict;
    this.birthDistrictLabel = birthDistrictLabel;
    this.birthRegion = birthRegion;
    this.birthRegionLabel = birthRegionLabel;
    this.birthWard = birthWard;
    this.birthWardLabel = birthWardLabel;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.chequeNumber = chequeNumber;
    this.chequeNumberLabel = chequeNumberLabel;
    this.customerTitle = customerTitle;
    this.customerTitleLabel = customerTitleLabel;
    this.dob = dob;
    this.dobLabel = dobLabel;
    this.domicileDetailsLabel = domicileDetailsLabel;
    this.emailAddress = emailAddress;
    this.emailAddressLabel = emailAddressLabel;
    this.employer = employer;
    this.employerLabel = employerLabel;
    this.employmentStatus = employmentStatus;
    this.employmentStatusLabel = employmentStatusLabel;
    this.fullName = fullName;
    this.fullNameLabel = fullNameLabel;
    this.gender = gender;
    this.genderLabel = genderLabel;
    this.houseNo = houseNo;
    this.houseNoLabel = houseNoLabel;
    this.idImage = idImage;
    this.idType = idType;
    this.idTypeLabel = idTypeLabel;
    this.incomeSource = incomeSource;
    this.incomeSourceLabel = incomeSourceLabel;
    this.marriageStatus = marriageStatus;
    this.marriageStatusLabel = marriageStatusLabel;
    this.monthlyIncome = monthlyIncome;
    this.monthlyIncomeLabel = monthlyIncomeLabel;
    this.nationality = nationality;
    this.nationalityLabel = nationalityLabel;
    this.occupation = occupation;
    this.occupationDetailsLabel = occupationDetailsLabel;
    this.occupationLabel = occupationLabel;
    this.personalDetailsLabel = personalDetailsLabel;
    this.phoneNo = phoneNo;
    this.phoneNoLabel = phoneNoLabel;
    this.postalAddress = postalAddress;
    this.postalAddressLabel = postalAddressLabel;
    this.profileImage = profileImage;
    this.residenceArea = residenceArea;
    this.residenceAreaLabel = residenceAreaLabel;
    this.residenceDistrict = residenceDistrict;
    this.residenceDistrictLabel = residenceDistrictLabel;
    this.residenceRegion = residenceRegion;
    this.residenceRegionLabel = residenceRegionLabel;
    this.residenceWard = residenceWard;
    this.residenceWardLabel = residenceWardLabel;
    this.residentialDetailsLabel = residentialDetailsLabel;
    this.signatureImage = signatureImage;
  }

  /**
   * Returns the same ScrollView on every call, narrowed from View so callers need no cast; it is
   * the object to pass to setContentView or to return from a fragment's view-creation callback.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; with a null parent, LayoutInflater does not apply the
   * layout_* attributes of the root element, so the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentPreviewKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it without a null check and a null parent would throw NullPointerException.
   */
  @NonNull
  public static FragmentPreviewKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so inflate returns the layout's own root rather than the
    // parent; that is the view bind needs, since it casts it to ScrollView. Passing the parent
    // still lets the inflater build LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.fragment_preview_kyc, parent, false);
    // Attachment is done by hand after inflation, so that the object returned in both cases is
    // bound to the new layout and not to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here, so inflate either returns a fully wired object or
    // propagates the exception; it never returns a half-filled binding.
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewKycBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed; the error message at the end of the method reads it from here.
    int id;
    // Labeled block: each break missingId jumps past the final return straight to the code that
    // builds the exception, which keeps every failure on a single exit path.
    missingId: {
      // Worked case: if the layout lacks account_type, id is set to R.id.account_type,
      // findViewById returns null, the break fires, and the message names account_type through
      // getResourceName.
      id = R.id.account_type;
      // findViewById searches the root and all of its descendants; the cast trusts the layout, so
      // a view of another class under this ID raises ClassCastException instead of the
      // missing-view message.
      TextView accountType = (TextView) rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.account_type_label;
      TextView accountTypeLabel = (TextView) rootView.findViewById(id);
      if (accountTypeLabel == null) {
        break missingId;
      }

      id = R.id.attachment_label;
      TextView attachmentLabel = (TextView) rootView.findViewById(id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R.id.avatar_border;
      FrameLayout avatarBorder = (FrameLayout) rootView.findViewById(id);
      if (avatarBorder == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, and only the first absent ID is reported.
      // If both card2 and dob were missing, the message would name card2 alone, and dob would
      // surface only after card2 was restored.
      id = R.id.barrier1;
      Barrier barrier1 = (Barrier) rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = (Barrier) rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = (Barrier) rootView.findViewById(id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = (Barrier) rootView.findViewById(id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.barrier5;
      Barrier barrier5 = (Barrier) rootView.findViewById(id);
      if (barrier5 == null) {
        break missingId;
      }

      id = R.id.birth_area;
      TextView birthArea = (TextView) rootView.findViewById(id);
      if (birthArea == null) {
        break missingId;
      }

      id = R.id.birth_area_label;
      TextView birthAreaLabel = (TextView) rootView.findViewById(id);
      if (birthAreaLabel == null) {
        break missingId;
      }

      id = R.id.birth_district;
      TextView birthDistrict = (TextView) rootView.findViewById(id);
      if (birthDistrict == null) {
        break missingId;
      }

      id = R.id.birth_district_label;
      TextView birthDistrictLabel = (TextView) rootView.findViewById(id);
      if (birthDistrictLabel == null) {
        break missingId;
      }

      id = R.id.birth_region;
      TextView birthRegion = (TextView) rootView.findViewById(id);
      if (birthRegion == null) {
        break missingId;
      }

      id = R.id.birth_region_label;
      TextView birthRegionLabel = (TextView) rootView.findViewById(id);
      if (birthRegionLabel == null) {
        break missingId;
      }

      id = R.id.birth_ward;
      TextView birthWard = (TextView) rootView.findViewById(id);
      if (birthWard == null) {
        break missingId;
      }

      id = R.id.birth_ward_label;
      TextView birthWardLabel = (TextView) rootView.findViewById(id);
      if (birthWardLabel == null) {
        break missingId;
      }

      // The card lookups follow the same pattern, test for null and break, so a missing card is
      // reported by its own resource name.
      id = R.id.card1;
      CardView card1 = (CardView) rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = (CardView) rootView.findViewById(id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = (CardView) rootView.findViewById(id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = (CardView) rootView.findViewById(id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card5;
      CardView card5 = (CardView) rootView.findViewById(id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.cheque_number;
      TextView chequeNumber = (TextView) rootView.findViewById(id);
      if (chequeNumber == null) {
        break missingId;
      }

      id = R.id.cheque_number_label;
      TextView chequeNumberLabel = (TextView) rootView.findViewById(id);
      if (chequeNumberLabel == null) {
        break missingId;
      }

      id = R.id.customer_title;
      TextView customerTitle = (TextView) rootView.findViewById(id);
      if (customerTitle == null) {
        break missingId;
      }

      id = R.id.customer_title_label;
      TextView customerTitleLabel = (TextView) rootView.findViewById(id);
      if (customerTitleLabel == null) {
        break missingId;
      }

      // Each step overwrites id before it looks up the view, so the value left in id after a break
      // always matches the lookup that failed.
      id = R.id.dob;
      TextView dob = (TextView) rootView.findViewById(id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.dob_label;
      TextView dobLabel = (TextView) rootView.findViewById(id);
      if (dobLabel == null) {
        break missingId;
      }

      id = R.id.domicile_details_label;
      TextView domicileDetailsLabel = (TextView) rootView.findViewById(id);
      if (domicileDetailsLabel == null) {
        break missingId;
      }

      id = R.id.email_address;
      TextView emailAddress = (TextView) rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.email_address_label;
      TextView emailAddressLabel = (TextView) rootView.findViewById(id);
      if (emailAddressLabel == null) {
        break missingId;
      }

      id = R.id.employer;
      TextView employer = (TextView) rootView.findViewById(id);
      if (employer == null) {
        break missingId;
      }

      id = R.id.employer_label;
      TextView employerLabel = (TextView) rootView.findViewById(id);
      if (employerLabel == null) {
        break missingId;
      }

      id = R.id.employment_status;
      TextView employmentStatus = (TextView) rootView.findViewById(id);
      if (employmentStatus == null) {
        break missingId;
      }

      id = R.id.employment_status_label;
      TextView employmentStatusLabel = (TextView) rootView.findViewById(id);
      if (employmentStatusLabel == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = (TextView) rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.full_name_label;
      TextView fullNameLabel = (TextView) rootView.findViewById(id);
      if (fullNameLabel == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = (TextView) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.gender_label;
      TextView genderLabel = (TextView) rootView.findViewById(id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.house_no;
      TextView houseNo = (TextView) rootView.findViewById(id);
      if (houseNo == null) {
        break missingId;
      }

      id = R.id.house_no_label;
      TextView houseNoLabel = (TextView) rootView.findViewById(id);
      if (houseNoLabel == null) {
        break missingId;
      }

      // First of the three ImageView lookups; it is checked for null and cast like the others, so
      // image and text views share the same failure path.
      id = R.id.id_image;
      ImageView idImage = (ImageView) rootView.findViewById(id);
      if (idImage == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idType = (TextView) rootView.findViewById(id);
      if (idType == null) {
        break missingId;
      }

      id = R.id.id_type_label;
      TextView idTypeLabel = (TextView) rootView.findViewById(id);
      if (idTypeLabel == null) {
        break missingId;
      }

      id = R.id.income_source;
      TextView incomeSource = (TextView) rootView.findViewById(id);
      if (incomeSource == null) {
        break missingId;
      }

      id = R.id.income_source_label;
      TextView incomeSourceLabel = (TextView) rootView.findViewById(id);
      if (incomeSourceLabel == null) {
        break missingId;
      }

      id = R.id.marriage_status;
      TextView marriageStatus = (TextView) rootView.findViewById(id);
      if (marriageStatus == null) {
        break missingId;
      }

      id = R.id.marriage_status_label;
      TextView marriageStatusLabel = (TextView) rootView.findViewById(id);
      if (marriageStatusLabel == null) {
        break missingId;
      }

      id = R.id.monthly_income;
      TextView monthlyIncome = (TextView) rootView.findViewById(id);
      if (monthlyIncome == null) {
        break missingId;
      }

      id = R.id.monthly_income_label;
      TextView monthlyIncomeLabel = (TextView) rootView.findViewById(id);
      if (monthlyIncomeLabel == null) {
        break missingId;
      }

      id = R.id.nationality;
      TextView nationality = (TextView) rootView.findViewById(id);
      if (nationality == null) {
        break missingId;
      }

      id = R.id.nationality_label;
      TextView nationalityLabel = (TextView) rootView.findViewById(id);
      if (nationalityLabel == null) {
        break missingId;
      }

      id = R.id.occupation;
      TextView occupation = (TextView) rootView.findViewById(id);
      if (occupation == null) {
        break missingId;
      }

      id = R.id.occupation_details_label;
      TextView occupationDetailsLabel = (TextView) rootView.findViewById(id);
      if (occupationDetailsLabel == null) {
        break missingId;
      }

      id = R.id.occupation_label;
      TextView occupationLabel = (TextView) rootView.findViewById(id);
      if (occupationLabel == null) {
        break missingId;
      }

      // Lookups that end in Label are required just like the value views beside them; a layout
      // lacking only a label still fails bind.
      id = R.id.personal_details_label;
      TextView personalDetailsLabel = (TextView) rootView.findViewById(id);
      if (personalDetailsLabel == null) {
        break missingId;
      }

      id = R.id.phone_no;
      TextView phoneNo = (TextView) rootView.findViewById(id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.phone_no_label;
      TextView phoneNoLabel = (TextView) rootView.findViewById(id);
      if (phoneNoLabel == null) {
        break missingId;
      }

      id = R.id.postal_address;
      TextView postalAddress = (TextView) rootView.findViewById(id);
      if (postalAddress == null) {
        break missingId;
      }

      id = R.id.postal_address_label;
      TextView postalAddressLabel = (TextView) rootView.findViewById(id);
      if (postalAddressLabel == null) {
        break missingId;
      }

      // Failing here means every earlier ID, from account_type through postal_address_label, has
      // already been found.
      id = R.id.profile_image;
      ImageView profileImage = (ImageView) rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.residence_area;
      TextView residenceArea = (TextView) rootView.findViewById(id);
      if (residenceArea == null) {
        break missingId;
      }

      id = R.id.residence_area_label;
      TextView residenceAreaLabel = (TextView) rootView.findViewById(id);
      if (residenceAreaLabel == null) {
        break missingId;
      }

      id = R.id.residence_district;
      TextView residenceDistrict = (TextView) rootView.findViewById(id);
      if (residenceDistrict == null) {
        break missingId;
      }

      id = R.id.residence_district_label;
      TextView residenceDistrictLabel = (TextView) rootView.findViewById(id);
      if (residenceDistrictLabel == null) {
        break missingId;
      }

      id = R.id.residence_region;
      TextView residenceRegion = (TextView) rootView.findViewById(id);
      if (residenceRegion == null) {
        break missingId;
      }

      id = R.id.residence_region_label;
      TextView residenceRegionLabel = (TextView) rootView.findViewById(id);
      if (residenceRegionLabel == null) {
        break missingId;
      }

      id = R.id.residence_ward;
      TextView residenceWard = (TextView) rootView.findViewById(id);
      if (residenceWard == null) {
        break missingId;
      }

      id = R.id.residence_ward_label;
      TextView residenceWardLabel = (TextView) rootView.findViewById(id);
      if (residenceWardLabel == null) {
        break missingId;
      }

      id = R.id.residential_details_label;
      TextView residentialDetailsLabel = (TextView) rootView.findViewById(id);
      if (residentialDetailsLabel == null) {
        break missingId;
      }

      // Last required lookup; only after signature_image passes does control reach the constructor
      // call, so a returned object never has a null field.
      id = R.id.signature_image;
      ImageView signatureImage = (ImageView) rootView.findViewById(id);
      if (signatureImage == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after all lookups have passed, so a wrong root
      // class shows up as ClassCastException once every ID has been found. The argument order
      // mirrors the constructor's parameter list.
      return new FragmentPreviewKycBinding((ScrollView) rootView, accountType, accountTypeLabel,
          attachmentLabel, avatarBorder, barrier1, barrier2, barrier3, barrier4, barrier5, birthArea,
          birthAreaLabel, birthDistrict, birthDistrictLabel, birthRegion, birthRegionLabel,
          birthWard, birthWardLabel, card1, card2, card3, card4, card5, chequeNumber,
          chequeNumberLabel, customerTitle, customerTitleLabel, dob, dobLabel, domicileDetailsLabel,
          emailAddress, emailAddressLabel, employer, employerLabel, employmentStatus,
          employmentStatusLabel, fullName, fullNameLabel, gender, genderLabel, houseNo,
          houseNoLabel, idImage, idType, idTypeLabel, incomeSource, incomeSourceLabel,
          marriageStatus, marriageStatusLabel, monthlyIncome, monthlyIncomeLabel, nationality,
          nationalityLabel, occupation, occupationDetailsLabel, occupationLabel,
          personalDetailsLabel, phoneNo, phoneNoLabel, postalAddress, postalAddressLabel,
          profileImage, residenceArea, residenceAreaLabel, residenceDistrict,
          residenceDistrictLabel, residenceRegion, residenceRegionLabel, residenceWard,
          residenceWardLabel, residentialDetailsLabel, signatureImage);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name in
    // the form package:id/entry, for example one ending in id/account_type.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name attached, so the failure points at the
    // layout entry to add or rename instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
