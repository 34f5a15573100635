/*
 * Gives typed access to a layout whose root is a Toolbar holding a ConstraintLayout and an
 * ImageView. inflate builds the toolbar, attaches it only when asked, and passes it to bind. bind
 * looks up the two children and throws on the first one it cannot find. The root itself is exposed
 * a second time as toolbarMain.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ConstraintLayout homeLogo;

  @NonNull
  public final ImageView logo;

  /**
   * The same object that getRoot returns; it is not a separate child view.
   */
  @NonNull
  public final Toolbar toolbarMain;

  private ToolbarMainBinding(@NonNull Toolbar rootView, @NonNull ConstraintLayout homeLogo,
      @NonNull ImageView logo, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.homeLogo = homeLogo;
    this.logo = logo;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the toolbar is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the Toolbar itself; attaching is manual, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    int id;
    // Only the two child lookups can trigger the missing-ID error. A root that is not a Toolbar
    // fails instead with a ClassCastException at the cast below.
    missingId: {
      id = R.id.home_logo;
      ConstraintLayout homeLogo = (ConstraintLayout) rootView.findViewById(id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The root view itself is the main toolbar.
      Toolbar toolbarMain = (Toolbar) rootView;

      // The root is passed twice: once as the binding root and once as toolbarMain.
      return new ToolbarMainBinding((Toolbar) rootView, homeLogo, logo, toolbarMain);
    }
    // Converts the missing ID, either R.id.home_logo or R.id.logo, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
