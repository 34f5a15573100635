/*
 * Wraps the saved-KYC screen layout so callers get its views as typed fields. inflate builds the
 * view tree from the layout resource and hands it to bind, which finds both RecyclerViews by id
 * and passes them, with the root LinearLayout, to the private constructor. Fields are final and
 * set once, so a binding always holds the views it was built with. A lookup that finds nothing
 * throws instead of returning a partial binding.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentSavedKycBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lastTen;

  @NonNull
  public final RecyclerView list;

  private FragmentSavedKycBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lastTen, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.lastTen = lastTen;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params; whether the view is added is
    // left to the flag check below.
    View root = inflater.inflate(R.layout.fragment_saved_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedKycBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.last_ten;
      RecyclerView lastTen = rootView.findViewById(id);
      if (lastTen == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new FragmentSavedKycBinding((LinearLayout) rootView, lastTen, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
