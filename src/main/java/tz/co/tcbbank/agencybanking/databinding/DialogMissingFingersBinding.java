/*
 * Gives typed references to the views of the dialog_missing_fingers layout so callers need no
 * lookups of their own. Either inflate overload creates the layout and hands the new view tree to
 * bind. bind resolves 27 views by id in a fixed order and passes them to the private constructor,
 * and a caller can also call bind directly on a tree it already inflated. For each of eight
 * fingers, four per hand and no thumbs, the binding exposes an image, a matching select image and
 * a RelativeLayout whose name ends in Select. Two buttons and the radGroup container complete the
 * set, and because every field is final an instance stays tied to the tree it was bound from.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

/**
 * An instance is only built once every required view has been found, which is why each view field
 * can be declared non-null.
 */
public final class DialogMissingFingersBinding implements ViewBinding {
  /**
   * The tree's top view, typed as LinearLayout because bind casts the passed root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The left index finger's three views set the pattern repeated for every finger below: a plain
   * image, a select image and a RelativeLayout select container.
   */
  @NonNull
  public final ImageView leftIndexFingerImg;

  @NonNull
  public final ImageView leftIndexFingerImgSelect;

  @NonNull
  public final RelativeLayout leftIndexSelect;

  @NonNull
  public final ImageView leftLittleFingerImg;

  @NonNull
  public final ImageView leftLittleFingerImgSelect;

  @NonNull
  public final RelativeLayout leftLittleSelect;

  @NonNull
  public final ImageView leftMiddleFingerImg;

  @NonNull
  public final ImageView leftMiddleFingerImgSelect;

  @NonNull
  public final RelativeLayout leftMiddleSelect;

  @NonNull
  public final ImageView leftRingFingerImg;

  @NonNull
  public final ImageView leftRingFingerImgSelect;

  @NonNull
  public final RelativeLayout leftRingSelect;

  /**
   * The layout's cancel and ok buttons; this class attaches no listeners, so click handling
   * belongs to whoever holds the binding.
   */
  @NonNull
  public final Button missingfingerCancel;

  @NonNull
  public final Button missingfingerOk;

  /**
   * Typed as LinearLayout, so no RadioGroup single-choice behaviour is available through this
   * field.
   */
  @NonNull
  public final LinearLayout radGroup;

  @NonNull
  public final ImageView rightIndexFingerImg;

  @NonNull
  public final ImageView rightIndexFingerImgSelect;

  @NonNull
  public final RelativeLayout rightIndexSelect;

  @NonNull
  public final ImageView rightLittleFingerImg;

  @NonNull
  public final ImageView rightLittleFingerImgSelect;

  @NonNull
  public final RelativeLayout rightLittleSelect;

  @NonNull
  public final ImageView rightMiddleFingerImg;

  @NonNull
  public final ImageView rightMiddleFingerImgSelect;

  @NonNull
  public final RelativeLayout rightMiddleSelect;

  @NonNull
  public final ImageView rightRingFingerImg;

  @NonNull
  public final ImageView rightRingFingerImgSelect;

  @NonNull
  public final RelativeLayout rightRingSelect;

  /**
   * Private, so instances come only from bind; it stores each reference as given and checks
   * nothing, relying on bind having already rejected missing views.
   */
  private DialogMissingFingersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftIndexFingerImg, @NonNull ImageView leftIndexFingerImgSelect,
      @NonNull RelativeLayout leftIndexSelect, @NonNull ImageView leftLittleFingerImg,
      @NonNull ImageView leftLittleFingerImgSelect, @NonNull RelativeLayout leftLittleSelect,
      @NonNull ImageView leftMiddleFingerImg, @NonNull ImageView leftMiddleFingerImgSelect,
      @NonNull RelativeLayout leftMiddleSelect, @NonNull ImageView leftRingFingerImg,
      @NonNull ImageView leftRingFingerImgSelect, @NonNull RelativeLayout leftRingSelect,
      @NonNull Button missingfingerCancel, @NonNull Button missingfingerOk,
      @NonNull LinearLayout radGroup, @NonNull ImageView rightIndexFingerImg,
      @NonNull ImageView rightIndexFingerImgSelect, @NonNull RelativeLayout rightIndexSelect,
      @NonNull ImageView rightLittleFingerImg, @NonNull ImageView rightLittleFingerImgSelect,
      @NonNull RelativeLayout rightLittleSelect, @NonNull ImageView rightMiddleFingerImg,
      @NonNull ImageView rightMiddleFingerImgSelect, @NonNull RelativeLayout rightMiddleSelect,
      @NonNull ImageView rightRingFingerImg, @NonNull ImageView rightRingFingerImgSelect,
      @NonNull RelativeLayout rightRingSelect) {
    this.rootView = rootView;
    this.leftIndexFingerImg = leftIndexFingerImg;
    this.leftIndexFingerImgSelect = leftIndexFingerImgSelect;
    this.leftIndexSelect = leftIndexSelect;
    this.leftLittleFingerImg = leftLittleFingerImg;
    this.leftLittleFingerImgSelect = leftLittleFingerImgSelect;
    this.leftLittleSelect = leftLittleSelect;
    this.leftMiddleFingerImg = leftMiddleFingerImg;
    this.leftMiddleFingerImgSelect = leftMiddleFingerImgSelect;
    this.leftMiddleSelect = leftMiddleSelect;
    this.leftRingFingerImg = leftRingFingerImg;
    this.leftRingFingerImgSelect = leftRingFingerImgSelect;
    this.leftRingSelect = leftRingSelect;
    this.missingfingerCancel = missingfingerCancel;
    this.missingfingerOk = missingfingerOk;
    this.radGroup = radGroup;
    this.rightIndexFingerImg = rightIndexFingerImg;
    this.rightIndexFingerImgSelect = rightIndexFingerImgSelect;
    this.rightIndexSelect = rightIndexSelect;
    this.rightLittleFingerImg = rightLittleFingerImg;
    this.rightLittleFingerImgSelect = rightLittleFingerImgSelect;
    this.rightLittleSelect = rightLittleSelect;
    this.rightMiddleFingerImg = rightMiddleFingerImg;
    this.rightMiddleFingerImgSelect = rightMiddleFingerImgSelect;
    this.rightMiddleSelect = rightMiddleSelect;
    this.rightRingFingerImg = rightRingFingerImg;
    this.rightRingFingerImgSelect = rightRingFingerImgSelect;
    this.rightRingSelect = rightRingSelect;
  }

  /**
   * Returns the LinearLayout that bind received, which is the freshly inflated layout root when
   * the binding came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a view tree itself.
   */
  @NonNull
  public static DialogMissingFingersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static DialogMissingFingersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because an attached inflate returns
    // the parent rather than the layout's own root, and bind needs the latter; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_missing_fingers, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same tree as an attached inflate while
      // keeping root pointing at the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains the 27 ids, not only one inflated here, but the passed view
   * itself must be a LinearLayout or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static DialogMissingFingersBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below and skips the constructor.
    // For example, if left_middle_select is absent, the first eight lookups succeed, id is left
    // holding R.id.left_middle_select, and the error names that id.
    missingId: {
      id = R.id.left_index_finger_img;
      // findViewById checks the root and all its descendants, so a view may sit at any depth in
      // the layout.
      ImageView leftIndexFingerImg = rootView.findViewById(id);
      if (leftIndexFingerImg == null) {
        break missingId;
      }

      id = R.id.left_index_finger_img_select;
      ImageView leftIndexFingerImgSelect = rootView.findViewById(id);
      if (leftIndexFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.left_index_select;
      RelativeLayout leftIndexSelect = rootView.findViewById(id);
      if (leftIndexSelect == null) {
        break missingId;
      }

      id = R.id.left_little_finger_img;
      ImageView leftLittleFingerImg = rootView.findViewById(id);
      if (leftLittleFingerImg == null) {
        break missingId;
      }

      id = R.id.left_little_finger_img_select;
      ImageView leftLittleFingerImgSelect = rootView.findViewById(id);
      if (leftLittleFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.left_little_select;
      RelativeLayout leftLittleSelect = rootView.findViewById(id);
      if (leftLittleSelect == null) {
        break missingId;
      }

      id = R.id.left_middle_finger_img;
      ImageView leftMiddleFingerImg = rootView.findViewById(id);
      if (leftMiddleFingerImg == null) {
        break missingId;
      }

      id = R.id.left_middle_finger_img_select;
      ImageView leftMiddleFingerImgSelect = rootView.findViewById(id);
      if (leftMiddleFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.left_middle_select;
      RelativeLayout leftMiddleSelect = rootView.findViewById(id);
      if (leftMiddleSelect == null) {
        break missingId;
      }

      id = R.id.left_ring_finger_img;
      ImageView leftRingFingerImg = rootView.findViewById(id);
      if (leftRingFingerImg == null) {
        break missingId;
      }

      id = R.id.left_ring_finger_img_select;
      ImageView leftRingFingerImgSelect = rootView.findViewById(id);
      if (leftRingFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.left_ring_select;
      RelativeLayout leftRingSelect = rootView.findViewById(id);
      if (leftRingSelect == null) {
        break missingId;
      }

      // The lookups run alphabetically by id, which puts the buttons and radGroup between the left
      // and right fingers; only the first missing id in this order is reported.
      id = R.id.missingfinger_cancel;
      Button missingfingerCancel = rootView.findViewById(id);
      if (missingfingerCancel == null) {
        break missingId;
      }

      id = R.id.missingfinger_ok;
      Button missingfingerOk = rootView.findViewById(id);
      if (missingfingerOk == null) {
        break missingId;
      }

      id = R.id.radGroup;
      LinearLayout radGroup = rootView.findViewById(id);
      if (radGroup == null) {
        break missingId;
      }

      id = R.id.right_index_finger_img;
      ImageView rightIndexFingerImg = rootView.findViewById(id);
      if (rightIndexFingerImg == null) {
        break missingId;
      }

      id = R.id.right_index_finger_img_select;
      ImageView rightIndexFingerImgSelect = rootView.findViewById(id);
      if (rightIndexFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.right_index_select;
      RelativeLayout rightIndexSelect = rootView.findViewById(id);
      if (rightIndexSelect == null) {
        break missingId;
      }

      id = R.id.right_little_finger_img;
      ImageView rightLittleFingerImg = rootView.findViewById(id);
      if (rightLittleFingerImg == null) {
        break missingId;
      }

      id = R.id.right_little_finger_img_select;
      ImageView rightLittleFingerImgSelect = rootView.findViewById(id);
      if (rightLittleFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.right_little_select;
      RelativeLayout rightLittleSelect = rootView.findViewById(id);
      if (rightLittleSelect == null) {
        break missingId;
      }

      id = R.id.right_middle_finger_img;
      ImageView rightMiddleFingerImg = rootView.findViewById(id);
      if (rightMiddleFingerImg == null) {
        break missingId;
      }

      id = R.id.right_middle_finger_img_select;
      ImageView rightMiddleFingerImgSelect = rootView.findViewById(id);
      if (rightMiddleFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.right_middle_select;
      RelativeLayout rightMiddleSelect = rootView.findViewById(id);
      if (rightMiddleSelect == null) {
        break missingId;
      }

      id = R.id.right_ring_finger_img;
      ImageView rightRingFingerImg = rootView.findViewById(id);
      if (rightRingFingerImg == null) {
        break missingId;
      }

      id = R.id.right_ring_finger_img_select;
      ImageView rightRingFingerImgSelect = rootView.findViewById(id);
      if (rightRingFingerImgSelect == null) {
        break missingId;
      }

      id = R.id.right_ring_select;
      RelativeLayout rightRingSelect = rootView.findViewById(id);
      if (rightRingSelect == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the cast of rootView here is where a root that
      // is not a LinearLayout fails.
      return new DialogMissingFingersBinding((LinearLayout) rootView, leftIndexFingerImg,
          leftIndexFingerImgSelect, leftIndexSelect, leftLittleFingerImg, leftLittleFingerImgSelect,
          leftLittleSelect, leftMiddleFingerImg, leftMiddleFingerImgSelect, leftMiddleSelect,
          leftRingFingerImg, leftRingFingerImgSelect, leftRingSelect, missingfingerCancel,
          missingfingerOk, radGroup, rightIndexFingerImg, rightIndexFingerImgSelect,
          rightIndexSelect, rightLittleFingerImg, rightLittleFingerImgSelect, rightLittleSelect,
          rightMiddleFingerImg, rightMiddleFingerImgSelect, rightMiddleSelect, rightRingFingerImg,
          rightRingFingerImgSelect, rightRingSelect);
    }
    // getResourceName gives the package-qualified name in the package:id/entry form, so the
    // message points at the exact layout id; it throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a layout that is out of step with these lookups
    // fails on its first bind rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
