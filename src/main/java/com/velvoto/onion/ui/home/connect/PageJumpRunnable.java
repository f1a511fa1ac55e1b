/*
 * Deferred page switch for ConnectTabFragment: when run, it moves the fragment's ViewPager to the
 * stored position.
 */
package com.velvoto.onion.ui.home.connect;

final class PageJumpRunnable implements Runnable {
    final ConnectTabFragment tabFragment;
    final int position;

    PageJumpRunnable(ConnectTabFragment tabFragment, int position) {
        this.tabFragment = tabFragment;
        this.position = position;
    }

    @Override
    public void run() {
        tabFragment.viewPager.setCurrentItem(position);
    }
}
