/*
 * Supplies the child views for a CreateRoomBackgroundSwitcher. ViewSwitcher calls makeView for
 * each child it flips between, and each child is a new full-size ImageView that center-crops its
 * picture.
 */
package com.velvoto.onion.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * 设置背景的Factory
 */
final class BackgroundViewFactory implements ViewSwitcher.ViewFactory {
    final CreateRoomBackgroundSwitcher switcher;

    BackgroundViewFactory(CreateRoomBackgroundSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public final View makeView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Built with the owning switcher's context, which the constructor stores.
        ImageView imageView = new ImageView(switcher.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
