/*
 * Callback for a request returning BattleResult: on success it hands the result to the presenter's
 * view through onSessionReady, skipping this when the view is null, and on error it shows the
 * server message as a toast.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.util.ToastUtils;

public final class TopicCallback extends ModelApiCallback<BattleResult> {
    final RoomPresenter presenter;

    public TopicCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BattleResult battleResult) {
        if (presenter.view != null) {
            presenter.view.onSessionReady(battleResult);
        }
    }

    @Override
    public final BattleResult createBean() {
        return new BattleResult();
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
