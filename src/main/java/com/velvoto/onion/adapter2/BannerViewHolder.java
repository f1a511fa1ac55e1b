/*
 * Wraps an item_banner row and exposes its auto-scrolling pager and circle indicator so other code
 * can attach pages to them. The holder itself only looks up the two views and sets the indicator's
 * alignment.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

import li.etc.skywidget.loopviewpager.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public final AutoScrollViewPager viewPager;
    public final CircleIndicator indicatorView;

    public BannerViewHolder(View view) {
        super(view);

        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        indicatorView = (CircleIndicator) view.findViewById(R.id.indicator_view);
        // Every holder aligns the indicator's dots to the right and centres them vertically.
        indicatorView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    public static BannerViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }
}
