/*
 * Gives typed access to a card layout made of a MaterialCardView root with two TextViews and an
 * ImageView. inflate creates the card, attaches it to a parent only when asked, and passes it to
 * bind. bind requires all three children and throws, naming the first one it could not find.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutSavedKycBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView custEmail;

  @NonNull
  public final ImageView custImage;

  @NonNull
  public final TextView custName;

  private LayoutSavedKycBinding(@NonNull MaterialCardView rootView, @NonNull TextView custEmail,
      @NonNull ImageView custImage, @NonNull TextView custName) {
    this.rootView = rootView;
    this.custEmail = custEmail;
    this.custImage = custImage;
    this.custName = custName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSavedKycBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSavedKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card itself; attaching is done afterwards, and a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_saved_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSavedKycBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID whose lookup ran last, which is the one reported after a break.
    missingId: {
      id = R.id.cust_email;
      TextView custEmail = (TextView) rootView.findViewById(id);
      if (custEmail == null) {
        break missingId;
      }

      id = R.id.cust_image;
      ImageView custImage = (ImageView) rootView.findViewById(id);
      if (custImage == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = (TextView) rootView.findViewById(id);
      if (custName == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root fails with a
      // ClassCastException.
      return new LayoutSavedKycBinding((MaterialCardView) rootView, custEmail, custImage, custName);
    }
    // Converts the missing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
