/*
 * Binds the activity_result_kyc layout, whose only required child is the included toolbar_main
 * view. bind finds that view, wraps it with ToolbarMainBinding.bind and stores the result with the
 * ConstraintLayout root. If the view is absent, bind throws a NullPointerException naming the id.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityResultKycBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the result of ToolbarMainBinding.bind for the toolbar_main view found under rootView.
   */
  @NonNull
  public final ToolbarMainBinding toolbarMain;

  private ActivityResultKycBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarMainBinding toolbarMain) {
    this.rootView = rootView;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultKycBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar_main;
      // Kept as a plain View, since only the nested binding needs its concrete type.
      View toolbarMain = rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }
      // Any exception from ToolbarMainBinding.bind passes through unchanged, because it sits
      // outside the missing-id check.
      ToolbarMainBinding binding_toolbarMain = ToolbarMainBinding.bind(toolbarMain);

      return new ActivityResultKycBinding((ConstraintLayout) rootView, binding_toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
