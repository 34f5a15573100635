/*
 * Binds the views of a success layout that is inflated straight into a parent supplied by the
 * caller, so the parent becomes the binding's root. inflate adds the layout's contents to the
 * parent and calls bind on it. bind checks nine required children in order: the account number
 * text, two images, a guideline, four further texts and the overlay. It throws on the first one it
 * cannot find. After construction the binding holds only these final references.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView accountNumber;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView done;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final ConstraintLayout successOverlay;

  @NonNull
  public final MaterialTextView successText;

  private LayoutSuccessBinding(@NonNull View rootView, @NonNull MaterialTextView accountNumber,
      @NonNull ImageView circle, @NonNull ImageView done, @NonNull MaterialTextView firstText,
      @NonNull Guideline guideline, @NonNull MaterialTextView infoText,
      @NonNull MaterialTextView secondText, @NonNull ConstraintLayout successOverlay,
      @NonNull MaterialTextView successText) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.circle = circle;
    this.done = done;
    this.firstText = firstText;
    this.guideline = guideline;
    this.infoText = infoText;
    this.secondText = secondText;
    this.successOverlay = successOverlay;
    this.successText = successText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A container is mandatory because the layout has nowhere else to go; null fails with the
    // message "parent".
    Objects.requireNonNull(parent, "parent");
    // Attaches the contents to parent; the returned view is ignored because the lookups go through
    // parent next.
    inflater.inflate(R.layout.layout_success, parent);
    // Passing parent to bind makes it the root, so existing children of that container are
    // searched as well.
    return bind(parent);
  }

  @NonNull
  public static LayoutSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the null check, so a break reports the first absent view, for
    // example R.id.account_number if that text view is missing.
    missingId: {
      id = R.id.account_number;
      MaterialTextView accountNumber = (MaterialTextView) rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = (ImageView) rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = (ImageView) rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.first_text;
      MaterialTextView firstText = (MaterialTextView) rootView.findViewById(id);
      if (firstText == null) {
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

      id = R.id.second_text;
      MaterialTextView secondText = (MaterialTextView) rootView.findViewById(id);
      if (secondText == null) {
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

      // rootView is passed on uncast, so any container that holds all nine children can be bound.
      return new LayoutSuccessBinding(rootView, accountNumber, circle, done, firstText, guideline,
          infoText, secondText, successOverlay, successText);
    }
    // Only reached when a lookup failed; the numeric ID becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
