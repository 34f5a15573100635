/*
 * Gives typed access to a card layout that has a MaterialCardView root, three TextViews and an
 * ImageView. inflate creates the card, attaches it to a parent only when asked, and delegates to
 * bind. bind looks up the four children in order and throws, naming the first ID it could not
 * find.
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

public final class LayoutRimNameBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView custMsisdn;

  @NonNull
  public final TextView custName;

  @NonNull
  public final TextView custRim;

  @NonNull
  public final ImageView selected;

  private LayoutRimNameBinding(@NonNull MaterialCardView rootView, @NonNull TextView custMsisdn,
      @NonNull TextView custName, @NonNull TextView custRim, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.custMsisdn = custMsisdn;
    this.custName = custName;
    this.custRim = custRim;
    this.selected = selected;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRimNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRimNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may supply layout params, but false keeps the card detached so that inflate returns
    // it. Attaching with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_rim_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRimNameBinding bind(@NonNull View rootView) {
    int id;
    // The last ID written to id is the one reported if its lookup returns null.
    missingId: {
      id = R.id.cust_msisdn;
      TextView custMsisdn = (TextView) rootView.findViewById(id);
      if (custMsisdn == null) {
        break missingId;
      }

      id = R.id.cust_name;
      TextView custName = (TextView) rootView.findViewById(id);
      if (custName == null) {
        break missingId;
      }

      id = R.id.cust_rim;
      TextView custRim = (TextView) rootView.findViewById(id);
      if (custRim == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = (ImageView) rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView; a different root fails with
      // a ClassCastException.
      return new LayoutRimNameBinding((MaterialCardView) rootView, custMsisdn, custName, custRim,
          selected);
    }
    // Reached only on a missing view; converts the ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
