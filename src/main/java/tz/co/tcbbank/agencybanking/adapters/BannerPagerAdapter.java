/*
 * ViewPager adapter with one page per drawable resource id in the array. Each page inflates
 * banner_item and Glide loads the image into it. The inflated root view is itself the page key, so
 * isViewFromObject compares identities and destroyItem removes that same view.
 */
package tz.co.tcbbank.agencybanking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import tz.co.tcbbank.agencybanking.R;

public class BannerPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final int[] mImages;

    public BannerPagerAdapter(Context mContext, int[] mImages) {
        this.mContext = mContext;
        this.mImages = mImages;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added explicitly below; inflating with true
        // would return the container instead of the page.
        ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.banner_item, container, false);
        ImageView img = root.findViewById(R.id.banner_image);

        Glide.with(mContext)
                .load(mImages[position])
                .into(img);

        container.addView(root);

        // The pager passes this object back to destroyItem and isViewFromObject.
        return root;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Positions run from 0 to length minus 1, matching the indexes used in instantiateItem.
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
