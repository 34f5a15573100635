/*
 * Wraps the item_bottom_navigation layout, whose root is itself the bottom navigation view.
 * getRoot and the navigation field therefore return the same object. inflate builds the view and
 * passes it to bind, which only checks it and casts it.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tz.co.tcbbank.agencybanking.R;

public final class ItemBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView navigation;

  private ItemBottomNavigationBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomNavigationBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, and a cast of null succeeds. Without this check,
    // null would be stored in both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here. The cast throws ClassCastException if the view passed in is
    // not a BottomNavigationView.
    BottomNavigationView navigation = (BottomNavigationView) rootView;

    return new ItemBottomNavigationBinding((BottomNavigationView) rootView, navigation);
  }
}
