/*
 * Gives typed, non-null access to the seven views of the activity_main layout under a
 * ConstraintLayout root. They include a ViewPager and a zhpan IndicatorView. inflate creates the
 * tree and delegates to bind. bind looks up each id in order and only then constructs the binding,
 * throwing at the first id it cannot find.
 */
package tz.co.tcbbank.agencybanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.zhpan.indicator.IndicatorView;

import tz.co.tcbbank.agencybanking.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager bannerView;

  @NonNull
  public final MaterialButton haveAccountBtn;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final RelativeLayout layoutPager;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton nidaNinBtn;

  @NonNull
  public final MaterialButton otherIdBtn;

  /**
   * Only bind calls this, once all seven child views are known to exist.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager bannerView,
      @NonNull MaterialButton haveAccountBtn, @NonNull IndicatorView indicatorView,
      @NonNull RelativeLayout layoutPager, @NonNull ImageView logo, @NonNull MaterialButton nidaNinBtn,
      @NonNull MaterialButton otherIdBtn) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.haveAccountBtn = haveAccountBtn;
    this.indicatorView = indicatorView;
    this.layoutPager = layoutPager;
    this.logo = logo;
    this.nidaNinBtn = nidaNinBtn;
    this.otherIdBtn = otherIdBtn;
  }

  /**
   * Returns the concrete ConstraintLayout type through the ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, leaving the caller to place getRoot().
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. Any
    // attaching happens next.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so the exception after the block can name whichever view was
    // missing.
    int id;
    missingId: {
      // For example, if banner_view is present but have_account_btn is not, the break fires with
      // id equal to R.id.have_account_btn, and indicator_view onward are skipped.
      id = R.id.banner_view;
      ViewPager bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.have_account_btn;
      MaterialButton haveAccountBtn = rootView.findViewById(id);
      if (haveAccountBtn == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.layout_pager;
      RelativeLayout layoutPager = rootView.findViewById(id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nida_nin_btn;
      MaterialButton nidaNinBtn = rootView.findViewById(id);
      if (nidaNinBtn == null) {
        break missingId;
      }

      id = R.id.other_id_btn;
      MaterialButton otherIdBtn = rootView.findViewById(id);
      if (otherIdBtn == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerView, haveAccountBtn,
          indicatorView, layoutPager, logo, nidaNinBtn, otherIdBtn);
    }
    // Resolves the failing id to its resource name, so the message names the missing view instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
