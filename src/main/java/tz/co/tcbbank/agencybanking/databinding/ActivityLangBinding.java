/*
 * Gives typed, non-null access to the nine views of the activity_lang layout under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind, and bind also works on a
 * tree inflated elsewhere. bind checks each id in turn and builds the binding only when all are
 * present. Otherwise it throws, naming the first missing id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityLangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView englishCheck;

  @NonNull
  public final RelativeLayout englishChoice;

  @NonNull
  public final ImageView englishLogo;

  @NonNull
  public final ImageView langIcon;

  @NonNull
  public final TextView langSubtitle;

  @NonNull
  public final TextView langTitle;

  @NonNull
  public final ImageView swahiliCheck;

  @NonNull
  public final RelativeLayout swahiliChoice;

  @NonNull
  public final ImageView swahiliLogo;

  /**
   * Private, so instances come only from bind. There, each argument has already been checked
   * against null.
   */
  private ActivityLangBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView englishCheck,
      @NonNull RelativeLayout englishChoice, @NonNull ImageView englishLogo,
      @NonNull ImageView langIcon, @NonNull TextView langSubtitle, @NonNull TextView langTitle,
      @NonNull ImageView swahiliCheck, @NonNull RelativeLayout swahiliChoice,
      @NonNull ImageView swahiliLogo) {
    this.rootView = rootView;
    this.englishCheck = englishCheck;
    this.englishChoice = englishChoice;
    this.englishLogo = englishLogo;
    this.langIcon = langIcon;
    this.langSubtitle = langSubtitle;
    this.langTitle = langTitle;
    this.swahiliCheck = swahiliCheck;
    this.swahiliChoice = swahiliChoice;
    this.swahiliLogo = swahiliLogo;
  }

  /**
   * Exposes the root through the ViewBinding interface with its concrete ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root. Otherwise
    // bind's ConstraintLayout cast would be applied to the parent.
    View root = inflater.inflate(R.layout.activity_lang, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLangBinding bind(@NonNull View rootView) {
    // Carries the id under lookup out of the labeled block, so the error message can name the
    // failing view.
    int id;
    missingId: {
      // Lookups run top to bottom. If english_check is missing, the break fires on the first step,
      // and none of the other eight views is searched.
      id = R.id.english_check;
      ImageView englishCheck = rootView.findViewById(id);
      if (englishCheck == null) {
        break missingId;
      }

      // Typed as RelativeLayout, so a view under this id of another class makes the assignment
      // throw ClassCastException.
      id = R.id.english_choice;
      RelativeLayout englishChoice = rootView.findViewById(id);
      if (englishChoice == null) {
        break missingId;
      }

      id = R.id.english_logo;
      ImageView englishLogo = rootView.findViewById(id);
      if (englishLogo == null) {
        break missingId;
      }

      id = R.id.lang_icon;
      ImageView langIcon = rootView.findViewById(id);
      if (langIcon == null) {
        break missingId;
      }

      id = R.id.lang_subtitle;
      TextView langSubtitle = rootView.findViewById(id);
      if (langSubtitle == null) {
        break missingId;
      }

      id = R.id.lang_title;
      TextView langTitle = rootView.findViewById(id);
      if (langTitle == null) {
        break missingId;
      }

      id = R.id.swahili_check;
      ImageView swahiliCheck = rootView.findViewById(id);
      if (swahiliCheck == null) {
        break missingId;
      }

      id = R.id.swahili_choice;
      RelativeLayout swahiliChoice = rootView.findViewById(id);
      if (swahiliChoice == null) {
        break missingId;
      }

      id = R.id.swahili_logo;
      ImageView swahiliLogo = rootView.findViewById(id);
      if (swahiliLogo == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the root itself to
      // be a ConstraintLayout.
      return new ActivityLangBinding((ConstraintLayout) rootView, englishCheck, englishChoice,
          englishLogo, langIcon, langSubtitle, langTitle, swahiliCheck, swahiliChoice, swahiliLogo);
    }
    // Converts the numeric id left in id into its resource name for the message. For example, a
    // missing swahili_logo yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
