/*
 * Hosts the feed tab. It inflates a ViewPager with a SmartTabLayout strip, fills the pager through
 * a FeedPagerAdapter on the child fragment manager, and wires the search view to open
 * SearchFragment. A jump_link_path argument can pick the hot or the waiting page, and that choice
 * is applied later through a posted FeedPageJumpRunnable.
 */
package com.velvoto.onion.ui.home.feed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.onion.R;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.others.SearchFragment;

public class FeedTabFragment extends BaseFragment implements View.OnClickListener {

    private FeedPagerAdapter pagerAdapter;
    /**
     * Package-visible so FeedPageJumpRunnable can switch its page.
     */
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);

        // Kept across view recreation, so a new pager gets the same adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new FeedPagerAdapter(this, getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        view.findViewById(R.id.search_view).setOnClickListener(this);

        // 处理跳转
        int page = -1;
        if (getArguments() != null) {
            String jumpLink = getArguments().getString("jump_link_path");
            if (!TextUtils.isEmpty(jumpLink)) {
                // For example, "hot" gives page 0 and "waiting" gives page 1. Anything else leaves
                // -1, so no jump is posted and the pager keeps its current page.
                switch (jumpLink) {
                    case "hot":
                        page = 0;
                        break;

                    case "waiting":
                        page = 1;
                        break;

                    default:
                        page = -1;
                }
            }
        }

        if (page >= 0) {
            // Posted so the switch runs after onViewCreated returns, rather than being set at
            // once.
            new Handler().post(new FeedPageJumpRunnable(this, page));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_view:
                SearchFragment.start(getActivity());
                break;

            default:
                break;
        }
    }
}
