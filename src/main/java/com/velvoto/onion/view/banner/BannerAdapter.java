/*
 * Feeds a ViewPager one full-size Fresco image view per Banner, each view holding a
 * BannerClickListener bound to its banner. Pages are built on demand and removed again when the
 * pager drops them.
 */
package com.velvoto.onion.view.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.model.Banner;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;

/**
 * One image page per banner; a tap on a banner with an action opens that action.
 */
public final class BannerAdapter extends PagerAdapter {
    /**
     * Null when built with the no-argument constructor; getCount reports 0 for null and empty
     * alike, which leaves the pager no position at which instantiateItem would read the list.
     */
    private final List<Banner> banners;

    public BannerAdapter() {
        this(null);
    }

    public BannerAdapter(List<Banner> banners) {
        this.banners = banners;
    }

    @Override
    public final int getCount() {
        return CollectionUtils.isEmpty(banners) ? 0 : banners.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Banner banner = banners.get(position);
        SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
        draweeView.setImageURI(banner.getImg_url());
        draweeView.setOnClickListener(new BannerClickListener(banner));
        // The view must be added to the container here, because the pager displays only what
        // instantiateItem attaches; destroyItem removes the same view.
        container.addView(draweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return draweeView;
    }
}
