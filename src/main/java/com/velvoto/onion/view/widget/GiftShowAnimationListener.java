/*
 * Drives the show half of the GiftView state cycle: the view becomes visible with state 1 when the
 * animation starts, and reaches state 2 when it ends.
 */
package com.velvoto.onion.view.widget;

import android.view.View;
import android.view.animation.Animation;

final class GiftShowAnimationListener implements Animation.AnimationListener {
    private final GiftView giftView;

    GiftShowAnimationListener(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始：将界面显示出来
        giftView.setVisibility(View.VISIBLE);
        giftView.state = 1;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画完成
        giftView.state = 2;
    }
}
