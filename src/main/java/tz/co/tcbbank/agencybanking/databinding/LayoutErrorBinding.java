/*
 * Binds the layout_error views into a parent supplied by the caller. They are inflated directly
 * into that parent, and the binding's root is the parent itself rather than a view of the layout.
 * The holder exposes the overlay container, an image, three texts, a guideline and a retry button.
 * bind fails naming the first missing id if any is absent.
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

import tz.co.tcbbank.agencybanking.R;

public final class LayoutErrorBinding implements ViewBinding {
  /**
   * This is typed as plain View because it holds whatever bind was given, here the caller's
   * parent, not a view declared by this layout.
   */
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

  private LayoutErrorBinding(@NonNull View rootView, @NonNull ImageView circle,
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
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached form: the views are inflated into the parent and then searched for
    // through it, so a parent is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent. Its
    // return value is unused because bind searches from parent.
    inflater.inflate(R.layout.layout_error, parent);
    return bind(parent);
  }

  /**
   * There is no cast here, so bind accepts the parent passed to inflate or any view whose tree
   * contains all seven ids.
   */
  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.circle;
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      ConstraintLayout errorOverlay = rootView.findViewById(id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.failure_text;
      MaterialTextView failureText = rootView.findViewById(id);
      if (failureText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The Guideline is looked up and required like the visible views, so the error layout cannot
      // drop it without breaking binding.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_text;
      MaterialTextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      MaterialButton retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      // getRoot will return the container bind was given, so callers should not treat it as the
      // error overlay; errorOverlay holds that view.
      return new LayoutErrorBinding(rootView, circle, errorOverlay, failureText, footerText,
          guideline, infoText, retryBtn);
    }
    // For example, if retry_btn is absent but the six earlier views exist, the message names
    // retry_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
