/*
 * Binds the fragment_terms_conditions layout to five views under a ConstraintLayout root: a
 * CheckBox with a LinearLayout and a TextView, a MaterialButton and a WebView. inflate builds the
 * tree and passes it to bind, which checks the five ids in order and constructs the binding only
 * when each one is found. The first missing id becomes a NullPointerException. The binding only
 * holds references: it loads no page into the WebView and does not link the checkbox to the
 * button, so that wiring rests with the code that uses it.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentTermsConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeTermsInput;

  @NonNull
  public final LinearLayout agreeTermsLayout;

  @NonNull
  public final TextView agreeTermsTextView;

  @NonNull
  public final MaterialButton createAccountBtn;

  @NonNull
  public final WebView webViewTerms;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private FragmentTermsConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeTermsInput, @NonNull LinearLayout agreeTermsLayout,
      @NonNull TextView agreeTermsTextView, @NonNull MaterialButton createAccountBtn,
      @NonNull WebView webViewTerms) {
    this.rootView = rootView;
    this.agreeTermsInput = agreeTermsInput;
    this.agreeTermsLayout = agreeTermsLayout;
    this.agreeTermsTextView = agreeTermsTextView;
    this.createAccountBtn = createAccountBtn;
    this.webViewTerms = webViewTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent serves only for LayoutParams. The addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsConditionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agree_terms_input;
      // Checked first, so if agree_terms_input and web_view_terms were both absent, only
      // agree_terms_input would be named.
      CheckBox agreeTermsInput = rootView.findViewById(id);
      if (agreeTermsInput == null) {
        break missingId;
      }

      id = R.id.agree_terms_layout;
      LinearLayout agreeTermsLayout = rootView.findViewById(id);
      if (agreeTermsLayout == null) {
        break missingId;
      }

      id = R.id.agree_terms_text_view;
      TextView agreeTermsTextView = rootView.findViewById(id);
      if (agreeTermsTextView == null) {
        break missingId;
      }

      id = R.id.create_account_btn;
      MaterialButton createAccountBtn = rootView.findViewById(id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.web_view_terms;
      WebView webViewTerms = rootView.findViewById(id);
      if (webViewTerms == null) {
        break missingId;
      }

      return new FragmentTermsConditionsBinding((ConstraintLayout) rootView, agreeTermsInput,
          agreeTermsLayout, agreeTermsTextView, createAccountBtn, webViewTerms);
    }
    // getResourceName yields the package:type/entry form, giving a message ending in
    // :id/web_view_terms when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
