/*
 * Binds the views of an error layout that is inflated straight into a container supplied by the
 * caller. The parent itself becomes the binding's root, not a view of the layout's own. inflate
 * adds the layout's contents to the parent and then calls bind on that parent. bind searches the
 * parent for seven required children in a fixed order and throws on the first one it cannot find.
 * The fields give callers the overlay, the image, the guideline, three text views and the retry
 * button.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutRimErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final ConstraintLayout errorOverlay;

  @NonNull
  public final MaterialTextView failureText;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final MaterialButton retryBtn;

  private LayoutRimErrorBinding(@NonNull View rootView, @NonNull ImageView circle,
      @NonNull ConstraintLayout errorOverlay, @NonNull MaterialTextView failureText,
      @NonNull MaterialTextView footerText, @NonNull Guideline guideline,
      @NonNull MaterialTextView infoText, @NonNull MaterialButton retryBtn) {
    this.rootView = rootView;
    this.circle = circle;
    this.errorOverlay = errorOverlay;
    this.failureText = failureText;
    this.footerText = footerText;
    this.guideline = guideline;
    this.infoText = infoText;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRimErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no standalone inflate here, because the layout's contents need a container; a null
    // parent fails at once with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, and its return value is ignored. If the parent
    // already holds views with these IDs, bind may pick up one of those instead.
    inflater.inflate(R.layout.layout_rim_error, parent);
    // bind is given the parent, so getRoot later returns the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static LayoutRimErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each null check, so a break leaves it on the first missing view, for
    // example R.id.retry_btn when only the button is absent.
    missingId: {
      id = R.id.circle;
      ImageView circle = (ImageView) rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      ConstraintLayout errorOverlay = (ConstraintLayout) rootView.findViewById(id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.failure_text;
      MaterialTextView failureText = (MaterialTextView) rootView.findViewById(id);
      if (failureText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView footerText = (MaterialTextView) rootView.findViewById(id);
      if (footerText == null) {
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

      id = R.id.retry_btn;
      MaterialButton retryBtn = (MaterialButton) rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains all seven children can be
      // bound.
      return new LayoutRimErrorBinding(rootView, circle, errorOverlay, failureText, footerText,
          guideline, infoText, retryBtn);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
