/*
 * One callback per share button, three targets in all, with no arguments.
 */
package com.velvoto.onion.view.widget;

/**
 * Receives the taps of TopicShareLayout's share buttons.
 */
public interface ShareClickListener {
    void onWeiboShareClick();

    void onWeixinShareClick();

    void onWeixinTimelineShareClick();
}
