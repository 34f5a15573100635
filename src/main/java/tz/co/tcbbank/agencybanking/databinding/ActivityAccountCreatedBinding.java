/*
 * View binding for the activity_account_created layout. Both inflate overloads inflate the layout
 * and hand the root to bind. bind looks up each required child by id, wraps the included toolbar
 * in its own ToolbarMainBinding, and builds an immutable holder exposing them as final fields. If
 * any required id is absent, bind throws a NullPointerException naming that resource instead of
 * returning a partly filled binding.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityAccountCreatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final MaterialTextView successText;

  /**
   * This field holds a nested binding for the included toolbar layout rather than a plain view, so
   * its children are reached through it.
   */
  @NonNull
  public final ToolbarMainBinding toolbarMain;

  /**
   * Being private, the constructor is only reached from bind, after every lookup has succeeded.
   */
  private ActivityAccountCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView accountNumber, @NonNull ImageView circle, @NonNull ImageView done,
      @NonNull MaterialTextView firstText, @NonNull Guideline guideline,
      @NonNull MaterialTextView infoText, @NonNull MaterialTextView secondText,
      @NonNull MaterialTextView successText, @NonNull ToolbarMainBinding toolbarMain) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.circle = circle;
    this.done = done;
    this.firstText = firstText;
    this.guideline = guideline;
    this.infoText = infoText;
    this.secondText = secondText;
    this.successText = successText;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // bind casts the root to ConstraintLayout, so binding a view whose root is another type fails
    // with ClassCastException.
    return rootView;
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means layout params from the XML root are not resolved against a
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Attachment is
    // done by hand below, so bind always receives the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_created, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCreatedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing one.
    // Success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in a fixed order, so only the first missing view is reported even when several
      // are absent.
      id = R.id.account_number;
      MaterialTextView accountNumber = rootView.findViewById(id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.done;
      ImageView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.first_text;
      MaterialTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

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

      id = R.id.second_text;
      MaterialTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.success_text;
      MaterialTextView successText = rootView.findViewById(id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      View toolbarMain = rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then bound; ToolbarMainBinding.bind can itself
      // throw if the toolbar lacks its own required children.
      ToolbarMainBinding binding_toolbarMain = ToolbarMainBinding.bind(toolbarMain);

      return new ActivityAccountCreatedBinding((ConstraintLayout) rootView, accountNumber, circle,
          done, firstText, guideline, infoText, secondText, successText, binding_toolbarMain);
    }
    // getResourceName turns the int id into a readable name; a missing R.id.done, for instance,
    // yields a message ending in "tz.co.tcbbank.agencybanking:id/done".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
