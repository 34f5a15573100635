/*
 * Binds the views of a success layout that is inflated directly into a parent supplied by the
 * caller. The parent itself serves as the binding's root. inflate adds the layout's contents to
 * the parent, then bind searches that parent for ten required children: a radio group, a check
 * box, a button, two images, a guideline, texts and an overlay. The lookup order decides which ID
 * is reported when more than one view is absent, because bind stops at the first miss. Once built,
 * the binding only exposes these final references.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutRimSuccessBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, not a view owned by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup chooseAccountRadio;

  @NonNull
  public final MaterialTextView chooseAccountTitle;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final CheckBox connectMobileChannel;

  @NonNull
  public final MaterialButton createAcctBtn;

  @NonNull
  public final ImageView done;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final ConstraintLayout successOverlay;

  @NonNull
  public final MaterialTextView successText;

  private LayoutRimSuccessBinding(@NonNull View rootView,
      @NonNull RadioGroup chooseAccountRadio, @NonNull MaterialTextView chooseAccountTitle,
      @NonNull ImageView circle, @NonNull CheckBox connectMobileChannel,
      @NonNull MaterialButton createAcctBtn, @NonNull ImageView done, @NonNull Guideline guideline,
      @NonNull MaterialTextView infoText, @NonNull ConstraintLayout successOverlay,
      @NonNull MaterialTextView successText) {
    this.rootView = rootView;
    this.chooseAccountRadio = chooseAccountRadio;
    this.chooseAccountTitle = chooseAccountTitle;
    this.circle = circle;
    this.connectMobileChannel = connectMobileChannel;
    this.createAcctBtn = createAcctBtn;
    this.done = done;
    this.guideline = guideline;
    this.infoText = infoText;
    this.successOverlay = successOverlay;
    this.successText = successText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRimSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is required because the layout's contents are added to it; a null parent fails
    // here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // This overload attaches to parent, and its return value is not used; all lookups go through
    // the parent afterwards.
    inflater.inflate(R.layout.layout_rim_success, parent);
    // Binding the parent means getRoot returns the caller's container, and any views that were
    // already in it are searched too.
    return bind(parent);
  }

  @NonNull
  public static LayoutRimSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each check, so a break leaves it on the first missing ID, for example
    // R.id.done if only that image is absent.
    missingId: {
      id = R.id.choose_account_radio;
      RadioGroup chooseAccountRadio = (RadioGroup) rootView.findViewById(id);
      if (chooseAccountRadio == null) {
        break missingId;
      }

      id = R.id.choose_account_title;
      MaterialTextView chooseAccountTitle = (MaterialTextView) rootView.findViewById(id);
      if (chooseAccountTitle == null) {
        break missingId;
      }

      // R.id.circle, R.id.guideline and R.id.info_text are the same constants the rim error
      // binding looks up. If both layouts sit in one parent, findViewById returns whichever match
      // it reaches first.
      id = R.id.circle;
      ImageView circle = (ImageView) rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.connect_mobile_channel;
      CheckBox connectMobileChannel = (CheckBox) rootView.findViewById(id);
      if (connectMobileChannel == null) {
        break missingId;
      }

      id = R.id.create_acct_btn;
      MaterialButton createAcctBtn = (MaterialButton) rootView.findViewById(id);
      if (createAcctBtn == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = (ImageView) rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_text;
      MaterialTextView infoText = (MaterialTextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.success_overlay;
      ConstraintLayout successOverlay = (ConstraintLayout) rootView.findViewById(id);
      if (successOverlay == null) {
        break missingId;
      }

      id = R.id.success_text;
      MaterialTextView successText = (MaterialTextView) rootView.findViewById(id);
      if (successText == null) {
        break missingId;
      }

      // There is no cast, so any View that contains all ten children is accepted as root.
      return new LayoutRimSuccessBinding(rootView, chooseAccountRadio, chooseAccountTitle, circle,
          connectMobileChannel, createAcctBtn, done, guideline, infoText, successOverlay,
          successText);
    }
    // Reached only through a break; the resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
