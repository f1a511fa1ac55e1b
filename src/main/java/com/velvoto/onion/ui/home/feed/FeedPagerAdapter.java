/*
 * Supplies the two pages of the feed tab. Position 0 builds a HotTopicFragment and position 1
 * builds a WaitingTopicFragment, each titled from the owning FeedTabFragment's string resources.
 * Any position other than 1 maps to the hot page, though getCount limits the pager to 0 and 1.
 */
package com.velvoto.onion.ui.home.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvoto.onion.R;
import com.velvoto.onion.ui.base.RecyclerViewFragment;

final class FeedPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept only to resolve page titles through its getString.
     */
    final FeedTabFragment tabFragment;

    public FeedPagerAdapter(FeedTabFragment tabFragment, FragmentManager fm) {
        super(fm);
        this.tabFragment = tabFragment;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * call builds a fresh page.
     */
    @Override
    public Fragment getItem(int position) {
        RecyclerViewFragment fragment;

        switch (position) {
            case 1:
                fragment = new WaitingTopicFragment();
                break;

            default:
                fragment = new HotTopicFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 1:
                title = tabFragment.getString(R.string.feed_latest_list);
                break;

            default:
                title = tabFragment.getString(R.string.feed_hot_list);
                break;
        }

        return title;
    }
}
