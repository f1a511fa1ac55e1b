/*
 * Handles the server reply to a create-room request. The create button is disabled in onStart and
 * enabled again in onFinish, so it cannot be tapped again while the request is pending. On success
 * with a share option selected, the current user's avatar is loaded and handed to
 * ShareImageCallback along with the topic and a CreateRoomEnterCallback that opens the room.
 * Without a share option, the room is opened at once. Error results are shown as a toast.
 */
package com.velvoto.onion.ui.home;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.event.TopicShareEvent;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.TopicBroadcast;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.ui.room.session.ShareHelper;
import com.velvoto.onion.ui.room.session.ShareImageCallback;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.ToastUtils;

final class CreateRoomRequestCallback extends BeanApiCallback<TopicBroadcast> {
    final CreateRoomActivity activity;

    CreateRoomRequestCallback(CreateRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.createRoomView.setEnabled(false);
    }

    @Override
    public void onSuccess(TopicBroadcast bean) {
        final Topic topic = bean.getTopic();

        // A checked id of zero or below counts as no share option and takes the direct-entry
        // branch.
        if (activity.shareLayout.getCheckedId() > 0) {
            ShareHelper shareHelper = activity.shareHelper;
            TopicShareEvent event = new TopicShareEvent(activity.shareChannel, topic);
            CreateRoomEnterCallback enterCallback = new CreateRoomEnterCallback(this, topic, bean);
            // Channel 103 uses a larger avatar image
            AppUtils.loadBitmap(ImageUrls.getImageUri(shareHelper.currentUser.getAvatar_uuid(), event.channel == 103 ? 440 : 100),
                    new ShareImageCallback(shareHelper, event.channel, event.topic, enterCallback));
        } else {
            // Finishing after starting the room removes the create screen from the back stack.
            RoomActivity.startRoom(activity, topic.getUuid(), bean.getShow_broadcast_Tip(), activity.user);
            activity.finish();
        }
    }

    @Override
    public void onFinish() {
        activity.createRoomView.setEnabled(true);
    }

    @Override
    public void onResult(ApiResult e) {
        // Shows the message carried by the result object.
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }

    @Override
    public Class<TopicBroadcast> getBeanClass() {
        return TopicBroadcast.class;
    }
}
