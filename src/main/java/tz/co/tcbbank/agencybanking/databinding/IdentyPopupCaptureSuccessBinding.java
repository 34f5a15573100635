/*
 * Binds the identy_popup_capture_success layout to a Button, an ImageView and a TextView under a
 * RelativeLayout root. inflate creates the tree and passes it to bind. bind checks the three ids
 * in order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class IdentyPopupCaptureSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeSep;

  @NonNull
  public final ImageView identySedImg;

  @NonNull
  public final TextView identySedMessage;

  /**
   * Private, so every instance comes from bind and holds three non-null views.
   */
  private IdentyPopupCaptureSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeSep, @NonNull ImageView identySedImg,
      @NonNull TextView identySedMessage) {
    this.rootView = rootView;
    this.closeSep = closeSep;
    this.identySedImg = identySedImg;
    this.identySedMessage = identySedMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentyPopupCaptureSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentyPopupCaptureSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams, and the addView below does the attach. That call requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.identy_popup_capture_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentyPopupCaptureSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_sep;
      // Searched first: with close_sep and identy_sed_message both absent, the message names
      // close_sep.
      Button closeSep = rootView.findViewById(id);
      if (closeSep == null) {
        break missingId;
      }

      id = R.id.identy_sed_img;
      ImageView identySedImg = rootView.findViewById(id);
      if (identySedImg == null) {
        break missingId;
      }

      id = R.id.identy_sed_message;
      TextView identySedMessage = rootView.findViewById(id);
      if (identySedMessage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups pass.
      return new IdentyPopupCaptureSuccessBinding((RelativeLayout) rootView, closeSep, identySedImg,
          identySedMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
