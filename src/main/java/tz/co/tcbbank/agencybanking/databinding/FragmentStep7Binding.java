/*
 * Binds the fragment_step_7 layout, whose root is a ScrollView, to twenty-two typed views. These
 * are radio buttons and a RadioGroup, titles and path texts, image views, upload image buttons,
 * and an id text input with its layout. inflate builds the tree and passes it to bind, which runs
 * twenty-one id lookups in a fixed order and fills the twenty-second field, scrollContainer, with
 * the root itself. The private constructor is reached only when every lookup succeeds; the first
 * null lookup instead raises a NullPointerException naming that id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentStep7Binding implements ViewBinding {
  /**
   * Holds the same ScrollView instance as scrollContainer, so getRoot() and scrollContainer can be
   * used interchangeably.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialRadioButton admissionLetter;

  @NonNull
  public final MaterialTextView attachmentUploadTitle;

  @NonNull
  public final RadioGroup chooseIdRadio;

  @NonNull
  public final MaterialTextView chooseIdTitle;

  @NonNull
  public final MaterialRadioButton drivingLicence;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final MaterialTextView facePhotoPath;

  @NonNull
  public final MaterialTextView facePhotoTitle;

  @NonNull
  public final ImageView idImage;

  @NonNull
  public final TextInputEditText idInput;

  @NonNull
  public final TextInputLayout idInputLayout;

  @NonNull
  public final MaterialTextView idPhotoPath;

  @NonNull
  public final MaterialRadioButton officialLetter;

  @NonNull
  public final MaterialRadioButton passport;

  /**
   * Not looked up by id: bind assigns the root view here, so it is always the very object that
   * getRoot() returns.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView signatureImage;

  @NonNull
  public final MaterialTextView signaturePhotoPath;

  @NonNull
  public final MaterialTextView signatureUploadTitle;

  @NonNull
  public final ImageButton uploadDpBtn;

  @NonNull
  public final ImageButton uploadIdBtn;

  @NonNull
  public final ImageButton uploadSignatureBtn;

  @NonNull
  public final MaterialRadioButton voterId;

  /**
   * Private, so only bind builds instances. rootView and scrollContainer receive the same object,
   * and every other argument has passed its null check.
   */
  private FragmentStep7Binding(@NonNull ScrollView rootView,
      @NonNull MaterialRadioButton admissionLetter,
      @NonNull MaterialTextView attachmentUploadTitle, @NonNull RadioGroup chooseIdRadio,
      @NonNull MaterialTextView chooseIdTitle, @NonNull MaterialRadioButton drivingLicence,
      @NonNull ImageView faceImage, @NonNull MaterialTextView facePhotoPath,
      @NonNull MaterialTextView facePhotoTitle, @NonNull ImageView idImage,
      @NonNull TextInputEditText idInput, @NonNull TextInputLayout idInputLayout,
      @NonNull MaterialTextView idPhotoPath, @NonNull MaterialRadioButton officialLetter,
      @NonNull MaterialRadioButton passport, @NonNull ScrollView scrollContainer,
      @NonNull ImageView signatureImage, @NonNull MaterialTextView signaturePhotoPath,
      @NonNull MaterialTextView signatureUploadTitle, @NonNull ImageButton uploadDpBtn,
      @NonNull ImageButton uploadIdBtn, @NonNull ImageButton uploadSignatureBtn,
      @NonNull MaterialRadioButton voterId) {
    this.rootView = rootView;
    this.admissionLetter = admissionLetter;
    this.attachmentUploadTitle = attachmentUploadTitle;
    this.chooseIdRadio = chooseIdRadio;
    this.chooseIdTitle = chooseIdTitle;
    this.drivingLicence = drivingLicence;
    this.faceImage = faceImage;
    this.facePhotoPath = facePhotoPath;
    this.facePhotoTitle = facePhotoTitle;
    this.idImage = idImage;
    this.idInput = idInput;
    this.idInputLayout = idInputLayout;
    this.idPhotoPath = idPhotoPath;
    this.officialLetter = officialLetter;
    this.passport = passport;
    this.scrollContainer = scrollContainer;
    this.signatureImage = signatureImage;
    this.signaturePhotoPath = signaturePhotoPath;
    this.signatureUploadTitle = signatureUploadTitle;
    this.uploadDpBtn = uploadDpBtn;
    this.uploadIdBtn = uploadIdBtn;
    this.uploadSignatureBtn = uploadSignatureBtn;
    this.voterId = voterId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStep7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStep7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent only shapes the root's LayoutParams.
    // The optional addView below does the attach and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_step_7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStep7Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from any lookup jumps past the return to the throw after this block, carrying the id
    // of the view that was not found.
    missingId: {
      id = R.id.admission_letter;
      // findViewById casts its result to the declared local type. A view with this id but a
      // different class therefore throws ClassCastException here instead of reaching the
      // missing-view path.
      MaterialRadioButton admissionLetter = rootView.findViewById(id);
      if (admissionLetter == null) {
        break missingId;
      }

      id = R.id.attachment_upload_title;
      MaterialTextView attachmentUploadTitle = rootView.findViewById(id);
      if (attachmentUploadTitle == null) {
        break missingId;
      }

      id = R.id.choose_id_radio;
      // Only presence is checked; the binding reads no selection from this group and attaches no
      // listener to it.
      RadioGroup chooseIdRadio = rootView.findViewById(id);
      if (chooseIdRadio == null) {
        break missingId;
      }

      id = R.id.choose_id_title;
      MaterialTextView chooseIdTitle = rootView.findViewById(id);
      if (chooseIdTitle == null) {
        break missingId;
      }

      id = R.id.driving_licence;
      MaterialRadioButton drivingLicence = rootView.findViewById(id);
      if (drivingLicence == null) {
        break missingId;
      }

      id = R.id.face_image;
      ImageView faceImage = rootView.findViewById(id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.face_photo_path;
      MaterialTextView facePhotoPath = rootView.findViewById(id);
      if (facePhotoPath == null) {
        break missingId;
      }

      id = R.id.face_photo_title;
      MaterialTextView facePhotoTitle = rootView.findViewById(id);
      if (facePhotoTitle == null) {
        break missingId;
      }

      id = R.id.id_image;
      ImageView idImage = rootView.findViewById(id);
      if (idImage == null) {
        break missingId;
      }

      id = R.id.id_input;
      TextInputEditText idInput = rootView.findViewById(id);
      if (idInput == null) {
        break missingId;
      }

      id = R.id.id_input_layout;
      TextInputLayout idInputLayout = rootView.findViewById(id);
      if (idInputLayout == null) {
        break missingId;
      }

      id = R.id.id_photo_path;
      MaterialTextView idPhotoPath = rootView.findViewById(id);
      if (idPhotoPath == null) {
        break missingId;
      }

      id = R.id.official_letter;
      MaterialRadioButton officialLetter = rootView.findViewById(id);
      if (officialLetter == null) {
        break missingId;
      }

      id = R.id.passport;
      MaterialRadioButton passport = rootView.findViewById(id);
      if (passport == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself is used, so this field can never be
      // reported as missing. A root that is not a ScrollView fails with ClassCastException once
      // the fourteen preceding lookups pass.
      ScrollView scrollContainer = (ScrollView) rootView;

      // Lookups resume after the root assignment. If signature_image and voter_id were both
      // missing, only signature_image would appear in the message.
      id = R.id.signature_image;
      ImageView signatureImage = rootView.findViewById(id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signature_photo_path;
      MaterialTextView signaturePhotoPath = rootView.findViewById(id);
      if (signaturePhotoPath == null) {
        break missingId;
      }

      id = R.id.signature_upload_title;
      MaterialTextView signatureUploadTitle = rootView.findViewById(id);
      if (signatureUploadTitle == null) {
        break missingId;
      }

      id = R.id.upload_dp_btn;
      ImageButton uploadDpBtn = rootView.findViewById(id);
      if (uploadDpBtn == null) {
        break missingId;
      }

      id = R.id.upload_id_btn;
      ImageButton uploadIdBtn = rootView.findViewById(id);
      if (uploadIdBtn == null) {
        break missingId;
      }

      id = R.id.upload_signature_btn;
      ImageButton uploadSignatureBtn = rootView.findViewById(id);
      if (uploadSignatureBtn == null) {
        break missingId;
      }

      id = R.id.voter_id;
      MaterialRadioButton voterId = rootView.findViewById(id);
      if (voterId == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as rootView and once as scrollContainer.
      return new FragmentStep7Binding((ScrollView) rootView, admissionLetter, attachmentUploadTitle,
          chooseIdRadio, chooseIdTitle, drivingLicence, faceImage, facePhotoPath, facePhotoTitle,
          idImage, idInput, idInputLayout, idPhotoPath, officialLetter, passport, scrollContainer,
          signatureImage, signaturePhotoPath, signatureUploadTitle, uploadDpBtn, uploadIdBtn,
          uploadSignatureBtn, voterId);
    }
    // getResourceName returns the package:type/entry form, so a missing upload_id_btn gives a
    // message ending in :id/upload_id_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
