/*
 * Gives typed, non-null access to the views of the activity_existing_account layout, so callers
 * skip repeated id lookups. A caller either inflates the layout, which then passes the new tree to
 * bind, or calls bind on a tree it already has. bind finds every required view under the root by
 * id and only then runs the private constructor, so an instance always holds all seventeen child
 * references. The root must be a NestedScrollView because bind casts it to that type. A missing
 * view stops binding with a NullPointerException that names the first id not found.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityExistingAccountBinding implements ViewBinding {
  /**
   * The same object bind received, only cast to NestedScrollView. getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView accountDetails;

  @NonNull
  public final TextView accountDetailsLabel;

  @NonNull
  public final TextView accountNo;

  @NonNull
  public final TextView accountNoLabel;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final TextView accountTypeLabel;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final TextView branch;

  @NonNull
  public final TextView branchLabel;

  @NonNull
  public final TextView customerNo;

  @NonNull
  public final TextView customerNoLabel;

  @NonNull
  public final MaterialButton detailsBtn;

  @NonNull
  public final TextInputEditText search;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  private ActivityExistingAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView accountDetails, @NonNull TextView accountDetailsLabel,
      @NonNull TextView accountNo, @NonNull TextView accountNoLabel,
      @NonNull TextView accountType, @NonNull TextView accountTypeLabel,
      @NonNull Barrier barrier1, @NonNull TextView branch, @NonNull TextView branchLabel,
      @NonNull TextView customerNo, @NonNull TextView customerNoLabel,
      @NonNull MaterialButton detailsBtn, @NonNull TextInputEditText search,
      @NonNull MaterialButton searchBtn, @NonNull TextInputLayout searchLayout,
      @NonNull TextView status, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.accountDetails = accountDetails;
    this.accountDetailsLabel = accountDetailsLabel;
    this.accountNo = accountNo;
    this.accountNoLabel = accountNoLabel;
    this.accountType = accountType;
    this.accountTypeLabel = accountTypeLabel;
    this.barrier1 = barrier1;
    this.branch = branch;
    this.branchLabel = branchLabel;
    this.customerNo = customerNo;
    this.customerNoLabel = customerNoLabel;
    this.detailsBtn = detailsBtn;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll-view
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is never attached. The
   * caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityExistingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExistingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent serves only to build layout params for the
    // root. Passing true would make the inflater return the parent instead of the layout root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_existing_account, parent, false);
    // parent is @Nullable, but a caller passing true for attachToParent must supply a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExistingAccountBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found, and the error path below reads it.
    int id;
    // Labeled block used as an early exit. Any null lookup breaks out, skipping the remaining
    // lookups and the constructor. A normal run never leaves the block except through the return.
    missingId: {
      // Lookups run in this fixed order. For example, if account_details exists but
      // account_details_label does not, id equals R.id.account_details_label when the break fires.
      // The exception then names that id, and account_no and every later view are never searched.
      id = R.id.account_details;
      CardView accountDetails = rootView.findViewById(id);
      if (accountDetails == null) {
        break missingId;
      }

      id = R.id.account_details_label;
      TextView accountDetailsLabel = rootView.findViewById(id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.account_no;
      TextView accountNo = rootView.findViewById(id);
      if (accountNo == null) {
        break missingId;
      }

      id = R.id.account_no_label;
      TextView accountNoLabel = rootView.findViewById(id);
      if (accountNoLabel == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.account_type_label;
      TextView accountTypeLabel = rootView.findViewById(id);
      if (accountTypeLabel == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.branch;
      TextView branch = rootView.findViewById(id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.branch_label;
      TextView branchLabel = rootView.findViewById(id);
      if (branchLabel == null) {
        break missingId;
      }

      id = R.id.customer_no;
      TextView customerNo = rootView.findViewById(id);
      if (customerNo == null) {
        break missingId;
      }

      id = R.id.customer_no_label;
      TextView customerNoLabel = rootView.findViewById(id);
      if (customerNoLabel == null) {
        break missingId;
      }

      id = R.id.details_btn;
      MaterialButton detailsBtn = rootView.findViewById(id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.search;
      TextInputEditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_btn;
      MaterialButton searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView. Handing bind any other
      // view type throws ClassCastException here, even after every child was found.
      return new ActivityExistingAccountBinding((NestedScrollView) rootView, accountDetails,
          accountDetailsLabel, accountNo, accountNoLabel, accountType, accountTypeLabel, barrier1,
          branch, branchLabel, customerNo, customerNoLabel, detailsBtn, search, searchBtn,
          searchLayout, status, statusLabel);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message is readable. The local variable may share the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
