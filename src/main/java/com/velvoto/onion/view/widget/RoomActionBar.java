/*
 * Builds a room's five-button action bar in a red or blue layout, picked once at construction from
 * the styled theme attribute. init reads the attribute, inflates the matching layout, looks up the
 * buttons and, outside the layout editor, registers this bar as their click listener. onClick
 * gives each button the ClickFeedback effect before routing the click. The listener is set
 * separately through setRoomActionBarClickListener and may be absent.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvoto.onion.R;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.event.SwitchCameraEvent;
import com.velvoto.onion.view.effect.ClickFeedback;

/**
 * Bottom action bar for a room; clicks are forwarded to a single RoomActionBarClickListener, and
 * one button posts to the event bus instead.
 */
public class RoomActionBar extends FrameLayout implements View.OnClickListener {
    /**
     * Null until setRoomActionBarClickListener is called. onClick checks it on each click, so
     * clicks before then only get the visual feedback.
     */
    private RoomActionBarClickListener clickListener;

    public View giftButton;
    private View likeButton;
    public View shareButton;
    public View cameraSwitchButton;
    private View chatButton;

    /**
     * Stays 0, and so picks the red layout, when the bar is built from code without attributes.
     */
    public int theme;

    public RoomActionBar(Context context) {
        super(context);
        init(context, null);
    }

    public RoomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomActionBar);
            // Index 0 of R.styleable.RoomActionBar, defaulting to 0. Any non-zero value selects the
            // blue layout. Setting the public field later does not re-inflate.
            theme = a.getInt(R.styleable.RoomActionBar_actionSide, 0);
            a.recycle();
        }

        // Both layouts must define all five button ids, because the lookups and listener wiring
        // below expect each of them to exist.
        int inflateResId;
        if (theme == 0) {
            inflateResId = R.layout.widget_room_action_bar_red;
        } else {
            inflateResId = R.layout.widget_room_action_bar_blue;
        }
        View view = inflate(context, inflateResId, this);

        giftButton = view.findViewById(R.id.action_gift_button);
        likeButton = view.findViewById(R.id.action_like_button);
        shareButton = view.findViewById(R.id.action_share_button);
        cameraSwitchButton = view.findViewById(R.id.action_camera_switch_button);
        chatButton = view.findViewById(R.id.action_chat_button);

        // Skipped in the layout editor so that the preview does not register click handling.
        if (!isInEditMode()) {
            giftButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            cameraSwitchButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing. Each matched button runs
        // ClickFeedback before anything else.
        switch (v.getId()) {
            case R.id.action_chat_button:
                ClickFeedback.apply(v);

                if (clickListener != null) {
                    clickListener.onChatClick();
                }
                break;
            case R.id.action_gift_button:
                ClickFeedback.apply(v);

                if (clickListener != null) {
                    clickListener.onGiftClick();
                }
                break;
            case R.id.action_like_button:
                ClickFeedback.apply(v);

                if (clickListener != null) {
                    clickListener.onLikeClick();
                }
                break;
            case R.id.action_share_button:
                ClickFeedback.apply(v);

                if (clickListener != null) {
                    clickListener.onShareClick();
                }
                break;
            case R.id.action_camera_switch_button:
                ClickFeedback.apply(v);

                // Posted on the shared bus whether or not clickListener is set, so camera
                // switching works with no listener.
                EventBus.getBus().post(new SwitchCameraEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the four forwarded callbacks but not the
     * camera event.
     */
    public void setRoomActionBarClickListener(RoomActionBarClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
