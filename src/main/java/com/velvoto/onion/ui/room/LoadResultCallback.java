/*
 * On a successful load, stores the SessionResult on the activity and fills the audience count,
 * duration and both side panels from its share summary. A failure only shows a toast with the
 * server message.
 */
package com.velvoto.onion.ui.room;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.SessionResult;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.ToastUtils;

/**
 * Keeps the loaded result on the activity, for its share buttons, and shows it.
 */
final class LoadResultCallback extends BeanApiCallback<SessionResult> {
    final SessionResultActivity activity;

    LoadResultCallback(SessionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(SessionResult result) {
        // This is stored before the null check, so a null result also replaces any earlier one on
        // the activity.
        activity.sessionResult = result;
        if (result != null && result.share != null) {
            activity.audienceCountView.setText(String.valueOf(result.share.getAudience_count()));
            // The duration is read as milliseconds, so 125000 shows as 02:05.
            activity.topicDurationView.setText(AppUtils.formatDuration(result.share.getDuration()));
            activity.redResultView.bindResult(result.share);
            activity.blueResultView.bindResult(result.share);
        }
    }

    @Override
    public final Class<SessionResult> getBeanClass() {
        return SessionResult.class;
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
