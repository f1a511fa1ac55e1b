/*
 * Drives one side of a room (side 0 is red, any other value blue): bindViews wires the renderer
 * surface, like animation, audience and chat lists and action bar, and it must run before any
 * other method, which use the views it stores. refreshSession then switches between the empty-seat
 * join view and the seated layout from the session bean. User actions such as join, like, gift,
 * share and chat are posted on the event bus tagged with the side string "red" or "blue", and
 * onGiftEvent drives the shared gift view's load, show and hide timing.
 */
package com.velvoto.onion.ui.room.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.GiftCatalog;
import com.velvoto.onion.core.GiftLoadTask;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.model.Gift;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.service.LikeService;
import com.velvoto.onion.ui.room.event.GiftShowEvent;
import com.velvoto.onion.ui.room.event.OpenGiftDialogEvent;
import com.velvoto.onion.ui.room.event.RoomSession;
import com.velvoto.onion.ui.room.event.OpenChatDialogEvent;
import com.velvoto.onion.ui.room.event.JoinSideEvent;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.BitmapUtils;
import com.velvoto.onion.view.widget.GiftView;
import com.velvoto.onion.view.widget.JoinRoomListener;
import com.velvoto.onion.view.widget.JoinRoomView;
import com.velvoto.onion.view.widget.RoomActionBar;
import com.velvoto.onion.view.widget.RoomVideoPlaceholder;
import com.velvoto.onion.view.widget.RoomActionBarClickListener;

import io.agora.rtc.RtcEngine;

import java.util.Arrays;
import java.util.List;

import li.etc.flowlikelayout.FlowLikeLayout;

public final class RoomViewHolder implements JoinRoomListener, RoomActionBarClickListener {
    private final Context context;
    private SurfaceView surfaceView;

    private JoinRoomView joinRoomView;
    private RoomVideoPlaceholder videoPlaceholder;
    public FlowLikeLayout likeLayout;
    private RecyclerView audienceRecycler;
    private RecyclerView chatRecycler;
    private LinearLayoutManager chatLayoutManager;

    private final RoomModel roomModel;
    private RoomActionBar actionBar;
    GestureDetector gestureDetector;
    private final User currentUser;
    private GiftView giftView;

    /**
     * 0 selects the red side and anything else the blue side; every "red"/"blue" string this class
     * posts is derived from it.
     */
    final int side;

    public RoomViewHolder(Context context, RoomModel roomModel, int side) {
        this.context = context;
        this.side = side;
        this.roomModel = roomModel;
        this.currentUser = Session.getInstance().getCurrentUser();
    }

    public final void bindViews(View rootView) {
        // The renderer surface is added at child index 0 so it is drawn below every view in the
        // layout, and it keeps the screen on while attached.
        surfaceView = RtcEngine.CreateRendererView(rootView.getContext());
        surfaceView.setKeepScreenOn(true);
        ((ViewGroup) rootView).addView(surfaceView, 0);

        joinRoomView = (JoinRoomView) rootView.findViewById(R.id.room_join_view);
        videoPlaceholder = (RoomVideoPlaceholder) rootView.findViewById(R.id.video_placeholder);

        likeLayout = (FlowLikeLayout) rootView.findViewById(R.id.flow_like_layout);
        likeLayout.setFps(30);

        // Five like bitmaps are built for the side's colour, red for side 0 and blue otherwise,
        // and handed to the flowing like animation.
        Bitmap[] bitmaps = side == 0 ? new Bitmap[]{
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_red_1)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_red_2)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_red_3)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_red_4)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_red_5))
        } : new Bitmap[]{
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_blue_1)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_blue_2)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_blue_3)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_blue_4)),
                BitmapUtils.drawableToBitmap(App.getContext().getResources().getDrawable(R.drawable.ic_like_blue_5))
        };

        List<Bitmap> bitmapList = Arrays.asList(bitmaps);
        if (bitmapList != null) {
            // The list is replaced rather than appended to, and bitmapCount takes its new size, five here.
            likeLayout.bitmaps.clear();
            likeLayout.bitmaps.addAll(bitmapList);
            likeLayout.bitmapCount = likeLayout.bitmaps.size();
        }

        audienceRecycler = (RecyclerView) rootView.findViewById(R.id.audience_recycler_view);

        // reverseLayout is true only for side 0, so the red audience row fills from the opposite
        // end to the blue one.
        LinearLayoutManager audienceLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, side == 0);

        audienceRecycler.setLayoutManager(audienceLayoutManager);
        audienceRecycler.setItemAnimator(null);
        audienceRecycler.addItemDecoration(new ItemSpaceDecoration(this));
        audienceRecycler.setAdapter(side == 0 ? roomModel.getRedAudienceAdapter() : roomModel.getBlueAudienceAdapter());

        chatRecycler = (RecyclerView) rootView.findViewById(R.id.chat_recycler_view);

        chatLayoutManager = new LinearLayoutManager(context);
        // With reverse layout, adapter position 0 sits at the bottom of the chat list, which is
        // where scrollChat moves to.
        chatLayoutManager.setReverseLayout(true);
        chatRecycler.setLayoutManager(chatLayoutManager);
        chatRecycler.addItemDecoration(new ChatItemDecoration(this));
        chatRecycler.setAdapter(side == 0 ? roomModel.getRedChatAdapter() : roomModel.getBlueChatAdapter());

        // The detector is fed by ChatTouchListener on the chat list, while the list's own touch
        // handling keeps working because that listener returns false.
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
        chatRecycler.setOnTouchListener(new ChatTouchListener(this));

        actionBar = (RoomActionBar) rootView.findViewById(R.id.room_action_bar);
        actionBar.setRoomActionBarClickListener(this);

        // Taps on the video surface send likes; refreshSession disables the surface while the seat
        // is empty, so no likes are sent for an unseated side.
        surfaceView.setOnClickListener(new LikeClickListener(this));

        joinRoomView.setOnJoinTopicClickListener(this);

        giftView = (GiftView) rootView.findViewById(R.id.gift_view);
    }

    public final SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public final void refreshSession() {
        SessionInfo bean = roomModel.getSessionBean();
        User redUser = bean.getRedUserBean();
        User blueUser = bean.getBlueUserBean();
        User seatedUser = side == 0 ? redUser : blueUser;

        // An empty seat shows the join view and hides the action bar and chat; like animations are
        // cleared so none keep playing over the empty side.
        if (seatedUser == null) {
            joinRoomView.setVisibility(View.VISIBLE);
            likeLayout.clearAnimators();
            surfaceView.setEnabled(false);
            actionBar.setVisibility(View.GONE);
            chatRecycler.setVisibility(View.GONE);
        } else {
            joinRoomView.setVisibility(View.GONE);
            // The placeholder shows the seated user's avatar with a fetching text until
            // RoomRtcCallback hides it on the first video frame.
            videoPlaceholder.setImageUri(seatedUser.getAvatar_uuid());
            setVideoPlaceholderText(R.string.anchor_video_fetching);

            surfaceView.setEnabled(true);
            actionBar.setVisibility(View.VISIBLE);

            // only usable while both sides are taken
            if (redUser != null && blueUser != null) {
                // Example: red seated and blue empty gives a disabled share button at half
                // opacity; once blue is seated it is enabled at full opacity.
                actionBar.shareButton.setEnabled(true);
                actionBar.shareButton.setAlpha(1.0f);
            } else {
                actionBar.shareButton.setEnabled(false);
                actionBar.shareButton.setAlpha(0.5f);
            }

            // the broadcaster of this side gets other actions than the viewers
            if (actionBar.theme == 0 && redUser != null && StringUtils.equals(redUser.getUuid(), currentUser.getUuid())
                    || actionBar.theme == 1 && blueUser != null
                    && StringUtils.equals(blueUser.getUuid(), currentUser.getUuid())) {
                // Theme 0 is paired with the red user and theme 1 with the blue one; when the
                // current user holds that seat, the gift button gives way to the camera switch.
                actionBar.giftButton.setVisibility(View.GONE);
                actionBar.cameraSwitchButton.setVisibility(View.VISIBLE);
            } else {
                actionBar.giftButton.setVisibility(View.VISIBLE);
                actionBar.cameraSwitchButton.setVisibility(View.GONE);
            }

            chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    public final void setPlaceholderVisible(boolean visible) {
        videoPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setVideoPlaceholderText(int resId) {
        videoPlaceholder.setText(resId);
    }

    /**
     * Scrolls to position 0, which the reverse layout puts at the bottom of the chat.
     */
    public final void scrollChat() {
        chatRecycler.scrollToPosition(0);
    }

    final void sendLike() {
        // Nothing is sent while the model or its session bean is missing, so no animation starts
        // without a session to like.
        if (roomModel == null || roomModel.getSessionBean() == null) {
            return;
        }

        // The local like animation starts before the request, so it plays whatever the result of
        // LikeService.sendLike.
        likeLayout.init();
        LikeService.sendLike(roomModel.getSessionBean().getUuid(), roomModel.getTopicBean().getUuid(), side == 0 ? "red" : "blue");
    }

    @Override
    public final void onJoinClicked() {
        // Posts the same JoinSideEvent as the result screen's join button, for this side.
        EventBus.getBus().post(new JoinSideEvent(side == 0 ? "red" : "blue", false));
    }

    @Override
    public final void onLikeClick() {
        sendLike();
    }

    @Override
    public final void onGiftClick() {
        EventBus.getBus().post(new OpenGiftDialogEvent(side == 0 ? "red" : "blue"));
    }

    @Override
    public final void onShareClick() {
        User redUser = roomModel.getSessionBean().getRedUserBean();
        User blueUser = roomModel.getSessionBean().getBlueUserBean();
        EventBus.getBus().post(new RoomSession(roomModel.getTopicBean(), side == 0 ? "red" : "blue", redUser, blueUser));
    }

    @Override
    public final void onChatClick() {
        EventBus.getBus().post(new OpenChatDialogEvent(roomModel.getSessionBean().getUuid(), roomModel.getTopicBean().getUuid(), side == 0 ? "red" : "blue"));
    }

    public final void setLikeCount(long count) {
        likeLayout.setLikeCount(count);
    }

    public final void onGiftEvent(GiftShowEvent giftShowEvent) {
        long minDelay = 0L;
        // Gift ids that the catalog does not know, or that map to null, are ignored, so the gift
        // view is left untouched.
        if (GiftCatalog.getInstance().giftMap.containsKey(giftShowEvent.giftId)) {
            Gift gift = GiftCatalog.getInstance().giftMap.get(giftShowEvent.giftId);
            if (gift != null) {
                // load the gift's resources when another gift is shown
                if (TextUtils.isEmpty(giftView.label) || !StringUtils.equals(giftShowEvent.giftId, giftView.label)) {
                    // Loading runs off the main thread through GiftLoadTask; storing the id in
                    // label means a combo of the same gift skips the reload on later events.
                    giftView.textureView.clearAnimators();
                    AppUtils.executeAsyncTask(new GiftLoadTask(GiftCatalog.getInstance(), giftShowEvent.giftId,
                            giftShowEvent.loadFlag, giftView.listener), new Void[0]);
                    giftView.label = giftShowEvent.giftId;
                }
                long duration = giftShowEvent.duration;
                // A restart event forces state 0 so the gift is bound again and the slide
                // animation replays even while a gift is already showing.
                if (giftShowEvent.restart) {
                    giftView.state = 0;
                }
                switch (giftView.state) {
                    case 0:
                    case 3: {
                        // States 0 and 3 schedule the hide 300 ms before the event's duration
                        // ends, floored at 0; for example 3000 becomes 2700 and 200 becomes 0.
                        long delay = duration - 300L;
                        long hideDelay = delay > 0L ? delay : minDelay;
                        // Removing any pending hide message first keeps only one scheduled, so a
                        // new event extends the display rather than an earlier timer cutting it
                        // short.
                        giftView.handler.removeMessages(2);
                        giftView.handler.sendEmptyMessageDelayed(2, hideDelay);
                        giftView.bindGift(giftShowEvent.sender, gift);
                        giftView.showCount(giftShowEvent.comboCount);
                        giftView.clearAnimation();
                        // Only states 0 and 3 restart the slide animation; the other handled
                        // states just update the sender, gift and count in place.
                        giftView.startAnimation(giftView.slideAnimation);
                        break;
                    }
                    case 1:
                    case 2: {
                        // States 1 and 2 subtract 600 ms instead; for example 3000 becomes 2400
                        // and 500 floors to 0.
                        long delay = duration - 300L - 300L;
                        long hideDelay = delay > 0L ? delay : minDelay;
                        giftView.handler.removeMessages(2);
                        giftView.handler.sendEmptyMessageDelayed(2, hideDelay);
                        giftView.bindGift(giftShowEvent.sender, gift);
                        giftView.showCount(giftShowEvent.comboCount);
                        break;
                    }
                    // Any other state leaves the view and its pending hide untouched.
                    default:
                        break;
                }
            }
        }
    }
}
