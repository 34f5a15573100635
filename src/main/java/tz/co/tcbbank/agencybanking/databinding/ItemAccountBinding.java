/*
 * Holds direct references to the views of the item_account layout: a card root with two text views
 * and an image. Both inflate overloads end in bind. bind looks up each child by id under the root
 * and builds the holder only when all three are found. Otherwise it throws, naming the first id
 * that was missing.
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

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerNumber;

  @NonNull
  public final ImageView imageView;

  private ItemAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView customerName, @NonNull TextView customerNumber,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.customerNumber = customerNumber;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root, and
    // the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the card rather than the
    // parent, and bind searches from the card. The manual addView then attaches it, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.customer_name;
      TextView customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_number;
      TextView customerNumber = rootView.findViewById(id);
      if (customerNumber == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the given root to be a MaterialCardView. Any other root type fails with
      // ClassCastException even if all ids resolve.
      return new ItemAccountBinding((MaterialCardView) rootView, customerName, customerNumber,
          imageView);
    }
    // This is reached only through a break, so id holds the first lookup that returned null. For
    // example, it is customer_number when the name view exists but the number view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
