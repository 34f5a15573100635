/*
 * Binds the fragment_fingerprint_collection layout, whose root is itself the only bound view.
 * inflate passes the inflated root to bind, which checks it for null, casts it to ScrollView and
 * stores it as both the root and scrollContainer.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import tz.co.tcbbank.agencybanking.R;

public final class FragmentFingerprintCollectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollContainer;

  private FragmentFingerprintCollectionBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFingerprintCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFingerprintCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fingerprint_collection, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFingerprintCollectionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // There is no child lookup: the root is the scroll container, so getRoot() and scrollContainer
    // return the same object. A root of any other class throws ClassCastException here.
    ScrollView scrollContainer = (ScrollView) rootView;

    return new FragmentFingerprintCollectionBinding((ScrollView) rootView, scrollContainer);
  }
}
