/*
 * Caches the eight views of the item_customer card: name, number and msisdn texts, an image, a
 * titled horizontally scrolling radio group for choosing an account, and a create-account button.
 * inflate produces the card from the layout and passes it to bind. bind resolves the views by id
 * in a fixed order and builds the holder only if every lookup succeeds. The first absent view
 * aborts binding with a NullPointerException naming its id, so later ids are never checked.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioGroup chooseAccountRadio;

  @NonNull
  public final HorizontalScrollView chooseAccountScrollview;

  @NonNull
  public final MaterialTextView chooseAccountTitle;

  @NonNull
  public final MaterialButton createAcctBtn;

  @NonNull
  public final TextView customerMsisdn;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerNumber;

  @NonNull
  public final ImageView imageView;

  private ItemCustomerBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioGroup chooseAccountRadio,
      @NonNull HorizontalScrollView chooseAccountScrollview,
      @NonNull MaterialTextView chooseAccountTitle, @NonNull MaterialButton createAcctBtn,
      @NonNull TextView customerMsisdn, @NonNull TextView customerName,
      @NonNull TextView customerNumber, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.chooseAccountRadio = chooseAccountRadio;
    this.chooseAccountScrollview = chooseAccountScrollview;
    this.chooseAccountTitle = chooseAccountTitle;
    this.createAcctBtn = createAcctBtn;
    this.customerMsisdn = customerMsisdn;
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
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the card is returned without layout params from a container,
    // for callers that add it to one themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and it
    // returns the card itself. The addView below then attaches it, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields. If both the radio group and the button were
      // missing, the exception would name choose_account_radio only.
      id = R.id.choose_account_radio;
      RadioGroup chooseAccountRadio = rootView.findViewById(id);
      if (chooseAccountRadio == null) {
        break missingId;
      }

      id = R.id.choose_account_scrollview;
      // findViewById searches the whole tree under the card, so the radio group and its scroll
      // view are found regardless of how deeply they are nested.
      HorizontalScrollView chooseAccountScrollview = rootView.findViewById(id);
      if (chooseAccountScrollview == null) {
        break missingId;
      }

      id = R.id.choose_account_title;
      MaterialTextView chooseAccountTitle = rootView.findViewById(id);
      if (chooseAccountTitle == null) {
        break missingId;
      }

      id = R.id.create_acct_btn;
      MaterialButton createAcctBtn = rootView.findViewById(id);
      if (createAcctBtn == null) {
        break missingId;
      }

      id = R.id.customer_msisdn;
      TextView customerMsisdn = rootView.findViewById(id);
      if (customerMsisdn == null) {
        break missingId;
      }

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

      // The cast requires the root given to bind to be a MaterialCardView. A matching tree under
      // another root type throws ClassCastException after all lookups pass.
      return new ItemCustomerBinding((MaterialCardView) rootView, chooseAccountRadio,
          chooseAccountScrollview, chooseAccountTitle, createAcctBtn, customerMsisdn, customerName,
          customerNumber, imageView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
