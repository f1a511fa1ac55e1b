/*
 * Holds the views and state for a two-sided room. It builds a red holder with index 0 and a blue
 * one with index 1, captures the current user once at construction, and creates an RTC callback
 * that receives this object. The remaining view fields are public and are not set here, so they
 * stay null until assigned from outside.
 */
package com.velvoto.onion.ui.room.session;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.User;
import com.velvoto.onion.ui.room.callback.RoomView;
import com.velvoto.onion.view.widget.RoomInfoBar;
import com.velvoto.onion.view.widget.follow.FollowAnchorButton;

public final class RoomViews {
    public final RoomModel roomModel;
    final User currentUser;
    public final RoomViewHolder redPartView;
    public final RoomViewHolder bluePartView;

    public RoomViews(Context context, RoomModel roomModel) {
        this.roomModel = roomModel;

        currentUser = Session.getInstance().getCurrentUser();

        redPartView = new RoomViewHolder(context, roomModel, 0);
        bluePartView = new RoomViewHolder(context, roomModel, 1);
    }

    public final SurfaceView getRedSurfaceView() {
        return redPartView.getSurfaceView();
    }

    public final SurfaceView getBlueSurfaceView() {
        return bluePartView.getSurfaceView();
    }

    public View contentLayout;
    public View loadingView;
    public RoomInfoBar infoBar;
    public View redJoinView;
    public View blueJoinView;

    public TextView audienceCountView;
    public FollowAnchorButton redFollowButton;
    public FollowAnchorButton blueFollowButton;

    public User redUser;
    public User blueUser;

    /**
     * Field initializers run before the constructor body, so RoomRtcCallback receives this while
     * roomModel and the holders are still null.
     */
    private RoomView rtcCallback = new RoomRtcCallback(this);

    public final RoomView getRtcCallbackListener() {
        return rtcCallback;
    }

    public final void setAudienceCount(int audienceCount) {
        // audienceCountView must be assigned first. For example, an audience count of 42 is
        // inserted into audience_count_format through String.format.
        String format = App.getContext().getString(R.string.audience_count_format);
        audienceCountView.setText(String.format(format, audienceCount));
    }
}
