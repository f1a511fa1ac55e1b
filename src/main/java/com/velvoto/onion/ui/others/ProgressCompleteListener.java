/*
 * Attached to the page progress bar's animation, it hides the bar when the animation ends; the
 * other callbacks are no-ops.
 */
package com.velvoto.onion.ui.others;

import android.animation.Animator;
import android.view.View;

final class ProgressCompleteListener implements Animator.AnimatorListener {
    final WebViewActivity activity;

    ProgressCompleteListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE also frees the bar's layout space.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
