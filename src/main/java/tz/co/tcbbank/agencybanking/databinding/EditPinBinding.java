/*
 * Binds the edit_pin layout: the inflate overloads create the view tree and pass it to bind, which
 * looks up six EditText views, pin1 through pin6, in order and fails naming the id of the first
 * one absent. The root ConstraintLayout is held twice, in the private rootView_ that getRoot
 * returns and in the public rootView field, and both reference the same object.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class EditPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final EditText pin1;

  @NonNull
  public final EditText pin2;

  @NonNull
  public final EditText pin3;

  @NonNull
  public final EditText pin4;

  @NonNull
  public final EditText pin5;

  @NonNull
  public final EditText pin6;

  /**
   * Same object as rootView_, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private EditPinBinding(@NonNull ConstraintLayout rootView_, @NonNull EditText pin1,
      @NonNull EditText pin2, @NonNull EditText pin3, @NonNull EditText pin4,
      @NonNull EditText pin5, @NonNull EditText pin6, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EditPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other binding, parent must be non-null when attachToParent is true, and inflating
    // unattached keeps root as the layout's own view for bind.
    View root = inflater.inflate(R.layout.edit_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPinBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.pin1;
      EditText pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin2;
      EditText pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin3;
      EditText pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin4;
      EditText pin4 = rootView.findViewById(id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin5;
      EditText pin5 = rootView.findViewById(id);
      if (pin5 == null) {
        break missingId;
      }

      id = R.id.pin6;
      EditText pin6 = rootView.findViewById(id);
      if (pin6 == null) {
        break missingId;
      }

      // One cast result feeds both root arguments, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all six lookups have passed.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new EditPinBinding((ConstraintLayout) rootView, pin1, pin2, pin3, pin4, pin5, pin6,
          layoutRoot);
    }
    // Reports the first missing pin field: if pin4 is absent, the lookups stop there, id still
    // holds R.id.pin4, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
