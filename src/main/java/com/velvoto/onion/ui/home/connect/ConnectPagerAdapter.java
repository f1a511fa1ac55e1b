/*
 * Supplies the two pages of the connect tab to its ViewPager. Position 0 builds a
 * FollowingUserFragment and position 1 builds a NearbyUserFragment. Titles come from the string
 * resources of the owning ConnectTabFragment. Any position other than 1 falls to the default
 * branch, but getCount keeps the pager to positions 0 and 1.
 */
package com.velvoto.onion.ui.home.connect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvoto.onion.R;
import com.velvoto.onion.ui.base.RecyclerViewFragment;

final class ConnectPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held only so page titles can be resolved through its getString.
     */
    final ConnectTabFragment tabFragment;

    public ConnectPagerAdapter(ConnectTabFragment tabFragment, FragmentManager fm) {
        super(fm);
        this.tabFragment = tabFragment;
    }

    @Override
    public Fragment getItem(int position) {
        RecyclerViewFragment fragment;

        switch (position) {
            case 1:
                fragment = new NearbyUserFragment();
                break;

            default:
                fragment = new FollowingUserFragment();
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
                title = tabFragment.getString(R.string.cp_list_title);
                break;

            default:
                title = tabFragment.getString(R.string.follow_feed_list);
                break;
        }

        return title;
    }
}
