/*
 * Shrinks the view to 90% in 80 ms, then restores it over another 80 ms from the end action.
 */
package com.velvoto.onion.view.effect;

import android.view.View;

/**
 * A short press-in bounce on a tapped view.
 */
public final class ClickFeedback {
    private ClickFeedback() {
    }

    public static void apply(final View view) {
        // Cancelling first makes a quick second tap restart the bounce from the current scale.
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80);
            }
        });
    }
}
