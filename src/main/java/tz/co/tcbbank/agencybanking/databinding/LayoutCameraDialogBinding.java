/*
 * Keeps typed references to the camera dialog layout under a CoordinatorLayout root. It holds a
 * toolbar, an instruction block with a title, a selection text, a radio group, two check boxes for
 * left and right four fingers, and an open-camera button. Both inflate paths end in bind, which
 * resolves every id beneath the root before any field is set. A holder therefore either has all
 * eight views or is never created, and a failed lookup reports the first id not found.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import tz.co.tcbbank.agencybanking.R;

public final class LayoutCameraDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout instructions;

  @NonNull
  public final MaterialTextView instructionsTitle;

  @NonNull
  public final MaterialButton openCameraBtn;

  @NonNull
  public final RadioGroup radGroup;

  @NonNull
  public final CheckBox radLeftFourFingers;

  @NonNull
  public final CheckBox radRightFourFingers;

  @NonNull
  public final TextView selectionTxt;

  @NonNull
  public final Toolbar toolbar;

  private LayoutCameraDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout instructions, @NonNull MaterialTextView instructionsTitle,
      @NonNull MaterialButton openCameraBtn, @NonNull RadioGroup radGroup,
      @NonNull CheckBox radLeftFourFingers, @NonNull CheckBox radRightFourFingers,
      @NonNull TextView selectionTxt, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.instructions = instructions;
    this.instructionsTitle = instructionsTitle;
    this.openCameraBtn = openCameraBtn;
    this.radGroup = radGroup;
    this.radLeftFourFingers = radLeftFourFingers;
    this.radRightFourFingers = radRightFourFingers;
    this.selectionTxt = selectionTxt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching returns the coordinator root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root and not the parent.
    // Attaching is done separately afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_camera_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.instructions;
      LinearLayout instructions = rootView.findViewById(id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.instructions_title;
      MaterialTextView instructionsTitle = rootView.findViewById(id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.open_camera_btn;
      MaterialButton openCameraBtn = rootView.findViewById(id);
      if (openCameraBtn == null) {
        break missingId;
      }

      // The group and both finger views are each looked up from the dialog root, not from the
      // group, so they are found wherever they sit in the tree.
      id = R.id.radGroup;
      RadioGroup radGroup = rootView.findViewById(id);
      if (radGroup == null) {
        break missingId;
      }

      id = R.id.radLeftFourFingers;
      // These are typed as CheckBox, so each can be checked on its own. RadioGroup's
      // single-selection handling applies only to RadioButton children.
      CheckBox radLeftFourFingers = rootView.findViewById(id);
      if (radLeftFourFingers == null) {
        break missingId;
      }

      id = R.id.radRightFourFingers;
      CheckBox radRightFourFingers = rootView.findViewById(id);
      if (radRightFourFingers == null) {
        break missingId;
      }

      id = R.id.selection_txt;
      TextView selectionTxt = rootView.findViewById(id);
      if (selectionTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout. Binding a tree with a different root
      // type throws ClassCastException even when all eight ids are present.
      return new LayoutCameraDialogBinding((CoordinatorLayout) rootView, instructions,
          instructionsTitle, openCameraBtn, radGroup, radLeftFourFingers, radRightFourFingers,
          selectionTxt, toolbar);
    }
    // id holds the last value assigned before the break. For example, if only the toolbar is
    // missing, the message names toolbar, because the seven earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
