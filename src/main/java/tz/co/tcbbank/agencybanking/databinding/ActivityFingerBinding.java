/*
 * Gives typed, non-null access to the thirteen views of the activity_finger layout under a
 * RelativeLayout root. inflate builds the tree from the layout resource and hands it to bind,
 * which looks up each child id in a fixed order. The private constructor runs only when every
 * lookup succeeds. If one fails, bind throws at the first missing id, and no partly filled binding
 * is ever returned.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityFingerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. It is distinct from the scrollView field, which is a
   * child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final RadioGroup radGroup;

  @NonNull
  public final CheckBox radLeftFour;

  @NonNull
  public final CheckBox radLeftThumb;

  @NonNull
  public final CheckBox radRightFourFingers;

  @NonNull
  public final CheckBox radRightThumb;

  @NonNull
  public final ImageView regButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectionTxt;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TextView tc;

  @NonNull
  public final ImageView validateButton;

  /**
   * Reached only from bind with all thirteen views already resolved, so none of the final fields
   * is ever null.
   */
  private ActivityFingerBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersion,
      @NonNull TextView privacy, @NonNull RadioGroup radGroup, @NonNull CheckBox radLeftFour,
      @NonNull CheckBox radLeftThumb, @NonNull CheckBox radRightFourFingers,
      @NonNull CheckBox radRightThumb, @NonNull ImageView regButton, @NonNull ScrollView scrollView,
      @NonNull TextView selectionTxt, @NonNull ImageView splashLogo, @NonNull TextView tc,
      @NonNull ImageView validateButton) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.privacy = privacy;
    this.radGroup = radGroup;
    this.radLeftFour = radLeftFour;
    this.radLeftThumb = radLeftThumb;
    this.radRightFourFingers = radRightFourFingers;
    this.radRightThumb = radRightThumb;
    this.regButton = regButton;
    this.scrollView = scrollView;
    this.selectionTxt = selectionTxt;
    this.splashLogo = splashLogo;
    this.tc = tc;
    this.validateButton = validateButton;
  }

  /**
   * Returns the root as a RelativeLayout rather than a plain View, matching the cast done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The parent only supplies layout
    // params here, and attaching happens on the next line so that root stays the inflated layout
    // root.
    View root = inflater.inflate(R.layout.activity_finger, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break fires it identifies exactly the view that
    // failed.
    int id;
    // A null from any findViewById jumps past the return to the exception below. Views after the
    // failing one are not searched.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.radGroup;
      RadioGroup radGroup = rootView.findViewById(id);
      if (radGroup == null) {
        break missingId;
      }

      // findViewById returns a generic type that is cast at this assignment. If the layout
      // declared some widget other than a CheckBox under this id, a ClassCastException is thrown
      // here instead of the missing-view exception.
      id = R.id.radLeftFour;
      CheckBox radLeftFour = rootView.findViewById(id);
      if (radLeftFour == null) {
        break missingId;
      }

      id = R.id.radLeftThumb;
      CheckBox radLeftThumb = rootView.findViewById(id);
      if (radLeftThumb == null) {
        break missingId;
      }

      id = R.id.radRightFourFingers;
      CheckBox radRightFourFingers = rootView.findViewById(id);
      if (radRightFourFingers == null) {
        break missingId;
      }

      id = R.id.radRightThumb;
      CheckBox radRightThumb = rootView.findViewById(id);
      if (radRightThumb == null) {
        break missingId;
      }

      id = R.id.regButton;
      ImageView regButton = rootView.findViewById(id);
      if (regButton == null) {
        break missingId;
      }

      // Looked up as a child by id. It is separate from the RelativeLayout root and must exist
      // below it.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selection_txt;
      TextView selectionTxt = rootView.findViewById(id);
      if (selectionTxt == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = rootView.findViewById(id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.tc;
      TextView tc = rootView.findViewById(id);
      if (tc == null) {
        break missingId;
      }

      id = R.id.validateButton;
      ImageView validateButton = rootView.findViewById(id);
      if (validateButton == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. Binding a tree whose root is another type fails with
      // ClassCastException.
      return new ActivityFingerBinding((RelativeLayout) rootView, appVersion, privacy, radGroup,
          radLeftFour, radLeftThumb, radRightFourFingers, radRightThumb, regButton, scrollView,
          selectionTxt, splashLogo, tc, validateButton);
    }
    // For example, if every view through regButton is found but scrollView is missing, id still
    // equals R.id.scrollView. The message then ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
