/*
 * Deferred page switch for FeedTabFragment: when run, it sets the fragment's ViewPager to the
 * position given at construction.
 */
package com.velvoto.onion.ui.home.feed;

final class FeedPageJumpRunnable implements Runnable {
    final FeedTabFragment tabFragment;
    final int position;

    FeedPageJumpRunnable(FeedTabFragment tabFragment, int position) {
        this.tabFragment = tabFragment;
        this.position = position;
    }

    @Override
    public void run() {
        tabFragment.viewPager.setCurrentItem(position);
    }
}
