/*
 * Shows the two sides of a room, red and blue, each with an avatar, a name and a coin count, plus
 * a room-type image, a vote progress bar and a session timer that starts hidden. Callers fill the
 * public views, set roomType, redUser and blueUser directly, and push coin totals through
 * setVoteInfo. Tapping an avatar posts a ShowUserEvent for that side's user on the shared event
 * bus.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.User;
import com.velvoto.onion.util.StringUtils;

public class RoomInfoBar extends FrameLayout implements View.OnClickListener {
    public SimpleDraweeView redAvatarView;
    public TextView redUserNameView;
    private TextView redCoinCountView;
    public SimpleDraweeView blueAvatarView;
    public TextView blueUserNameView;
    private TextView blueCoinCountView;

    public RoomInfoBar(Context context) {
        super(context);
        init(context);
    }

    public RoomInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoomInfoBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor after the field initializers. roomType is therefore already "cp"
     * here, and the fields declared further down do not overwrite the views assigned below.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.widget_room_info_bar, this);

        redAvatarView = (SimpleDraweeView) view.findViewById(R.id.red_avatar_view);
        redUserNameView = (TextView) view.findViewById(R.id.red_user_name_view);
        redCoinCountView = (TextView) view.findViewById(R.id.red_coin_count_view);

        blueAvatarView = (SimpleDraweeView) view.findViewById(R.id.blue_avatar_view);
        blueUserNameView = (TextView) view.findViewById(R.id.blue_user_name_view);
        blueCoinCountView = (TextView) view.findViewById(R.id.blue_coin_count_view);

        roomTypeView = (ImageView) view.findViewById(R.id.room_type_view);
        progressBar = (VoteProgressBar) view.findViewById(R.id.progress_bar);
        timerView = (SessionTimerView) view.findViewById(R.id.timer_view);
        // Hidden at start; nothing in this class makes it visible again.
        timerView.setVisibility(View.GONE);

        redAvatarView.setOnClickListener(this);
        blueAvatarView.setOnClickListener(this);
    }

    /**
     * 设置投票详情
     */
    public final void setVoteInfo(long redCoin, long blueCoin, float percent) {
        // Coin values are turned into strings before formatting, so each format resource receives
        // a string argument. The percent is applied only in the pk room type; every other type,
        // including the default cp, hides the bar and ignores the value.
        Context context = getContext();
        redCoinCountView.setText(String.format(context.getString(R.string.coin_count_format_left), String.valueOf(redCoin)));
        blueCoinCountView.setText(String.format(context.getString(R.string.coin_count_format_right), String.valueOf(blueCoin)));

        if (StringUtils.equals(roomType, "pk")) {
            progressBar.setPercent(percent);
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public SessionTimerView timerView;
    private VoteProgressBar progressBar;
    public ImageView roomTypeView;
    /**
     * Compared against "pk" in setVoteInfo. Changing it has no effect on the bar until the next
     * setVoteInfo call.
     */
    public String roomType = "cp";
    public User redUser;
    public User blueUser;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blue_avatar_view:
                // A tap when no user is set for that side is ignored.
                if (blueUser != null) {
                    EventBus.getBus().post(new ShowUserEvent(blueUser));
                }
                break;
            case R.id.red_avatar_view:
                if (redUser != null) {
                    EventBus.getBus().post(new ShowUserEvent(redUser));
                }
                break;
            default:
                break;
        }
    }
}
