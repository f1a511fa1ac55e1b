/*
 * Hosts the connect tab. It inflates a ViewPager with a SmartTabLayout strip and attaches a
 * ConnectPagerAdapter built on the child fragment manager. Page 1 is selected by default, and a
 * jump_link_path argument can later move the pager through a posted PageJumpRunnable.
 */
package com.velvoto.onion.ui.home.connect;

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

public class ConnectTabFragment extends BaseFragment {

    /**
     * Package-visible so PageJumpRunnable can call setCurrentItem on it.
     */
    ViewPager viewPager;
    private ConnectPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);

        // The adapter is kept across view recreation, so a new view reuses the same one.
        if (pagerAdapter == null) {
            pagerAdapter = new ConnectPagerAdapter(this, getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // 默认显示 Nearby 页
        viewPager.setCurrentItem(1);

        // 处理跳转
        int page = -1;
        if (getArguments() != null) {
            String jumpLink = getArguments().getString("jump_link_path");
            if (!TextUtils.isEmpty(jumpLink)) {
                // For example, "cp" gives page 1 and "following" gives page 0. Any other value
                // keeps -1, and no jump is posted.
                switch (jumpLink) {
                    case "following":
                        page = 0;
                        break;

                    case "cp":
                        page = 1;
                        break;

                    default:
                        page = -1;
                }
            }
        }

        if (page >= 0) {
            // Posting defers the switch until after onViewCreated returns, so it runs on a later
            // pass of the main thread's queue, after the default selection of page 1.
            new Handler().post(new PageJumpRunnable(this, page));
        }
    }
}
