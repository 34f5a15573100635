/*
 * Gives typed, non-null access to the twelve views of the activity_login layout under a
 * ConstraintLayout root. The fields include two AutoCompleteTextView inputs and the
 * TextInputLayout around each one. inflate builds the tree and passes it to bind. bind resolves
 * every id in a set order and constructs the binding only if all are found. A single missing view
 * aborts binding with a NullPointerException naming that view's id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView deviceIdLink;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final AutoCompleteTextView project;

  @NonNull
  public final AutoCompleteTextView projectClient;

  @NonNull
  public final TextInputLayout projectClientLayout;

  @NonNull
  public final TextInputLayout projectLayout;

  @NonNull
  public final TextInputEditText username;

  /**
   * Called only by bind after all twelve lookups succeed. This ensures every public field refers
   * to a real view in the bound tree.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView deviceIdLink, @NonNull LinearLayout linearLayout,
      @NonNull MaterialButton loginBtn, @NonNull LinearLayout loginLayout,
      @NonNull TextView loginTitle, @NonNull ImageView logo, @NonNull TextInputEditText password,
      @NonNull AutoCompleteTextView project, @NonNull AutoCompleteTextView projectClient,
      @NonNull TextInputLayout projectClientLayout, @NonNull TextInputLayout projectLayout,
      @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.deviceIdLink = deviceIdLink;
    this.linearLayout = linearLayout;
    this.loginBtn = loginBtn;
    this.loginLayout = loginLayout;
    this.loginTitle = loginTitle;
    this.logo = logo;
    this.password = password;
    this.project = project;
    this.projectClient = projectClient;
    this.projectClientLayout = projectClientLayout;
    this.projectLayout = projectLayout;
    this.username = username;
  }

  /**
   * Narrows the return type so callers get the ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to generate layout params for the root. attachToRoot stays
    // false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent in this case, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the id that was not found, and the code after the
    // block uses it.
    int id;
    // Each null check leaves this block early. Only a run that finds every view reaches the
    // constructor call inside it.
    missingId: {
      // The search order is fixed. If device_id_link and linearLayout are found but login_btn is
      // not, id holds R.id.login_btn at the break, and the later views such as password and
      // username are never searched.
      id = R.id.device_id_link;
      MaterialTextView deviceIdLink = rootView.findViewById(id);
      if (deviceIdLink == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      MaterialButton loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      // project and project_client are each bound twice over: the input view itself and its
      // TextInputLayout, found separately under their own ids. All four must be present.
      id = R.id.project;
      AutoCompleteTextView project = rootView.findViewById(id);
      if (project == null) {
        break missingId;
      }

      id = R.id.project_client;
      AutoCompleteTextView projectClient = rootView.findViewById(id);
      if (projectClient == null) {
        break missingId;
      }

      id = R.id.project_client_layout;
      TextInputLayout projectClientLayout = rootView.findViewById(id);
      if (projectClientLayout == null) {
        break missingId;
      }

      id = R.id.project_layout;
      TextInputLayout projectLayout = rootView.findViewById(id);
      if (projectLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, deviceIdLink, linearLayout,
          loginBtn, loginLayout, loginTitle, logo, password, project, projectClient,
          projectClientLayout, projectLayout, username);
    }
    // Turns the leftover id into a package:type/entry resource name. The thrown exception is
    // unchecked, so callers of bind and inflate are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
