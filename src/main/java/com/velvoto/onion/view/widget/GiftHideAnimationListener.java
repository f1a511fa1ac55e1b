/*
 * Drives the hide half of the GiftView state cycle: state 3 while the hide animation runs, then
 * state 0 and GONE once it ends.
 */
package com.velvoto.onion.view.widget;

import android.view.View;
import android.view.animation.Animation;

final class GiftHideAnimationListener implements Animation.AnimationListener {
    private final GiftView giftView;

    GiftHideAnimationListener(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        giftView.state = 3;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 完成时隐藏界面
        giftView.state = 0;
        giftView.setVisibility(View.GONE);
    }
}
