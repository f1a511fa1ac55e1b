/*
 * Inflates the share button layout into itself and routes clicks on its three buttons (weibo,
 * weixin and weixin timeline). Each click goes to the matching method of the one
 * ShareClickListener set by the owner. Clicks made while no listener is set are dropped.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvoto.onion.R;

public class TopicShareLayout extends RelativeLayout {
    ShareClickListener shareClickListener;

    public TopicShareLayout(Context context) {
        super(context);
        initView(context);
    }

    public TopicShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicShareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this layout as root attaches the buttons as its children and returns this
        // layout itself, so the lookups below search those children.
        View view = inflate(context, R.layout.widget_share, this);

        view.findViewById(R.id.weibo_button).setOnClickListener(buttonClickListener);

        view.findViewById(R.id.weixin_button).setOnClickListener(buttonClickListener);

        view.findViewById(R.id.weixin_timeline_button).setOnClickListener(buttonClickListener);
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this listener already exists when initView attaches it.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids other than the three buttons fall to the default case and do nothing.
            switch (view.getId()) {
                case R.id.weibo_button:
                    if (shareClickListener != null) {
                        shareClickListener.onWeiboShareClick();
                    }
                    break;
                case R.id.weixin_button:
                    if (shareClickListener != null) {
                        shareClickListener.onWeixinShareClick();
                    }
                    break;
                case R.id.weixin_timeline_button:
                    if (shareClickListener != null) {
                        shareClickListener.onWeixinTimelineShareClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
