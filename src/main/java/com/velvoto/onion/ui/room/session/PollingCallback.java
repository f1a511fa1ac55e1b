/*
 * Base callback for BattleUsers requests that tracks whether a request is in flight: onStart sets
 * the flag, onFinish clears it, and isRunning lets a caller check it before starting another poll.
 * Errors reaching onResult are ignored, and subclasses can only add onSuccess, because the other
 * overrides are final.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.BattleUsers;

public abstract class PollingCallback extends ModelApiCallback<BattleUsers> {
    /**
     * True between onStart and onFinish; read through isRunning.
     */
    private boolean running;
    final RoomPresenter presenter;

    PollingCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final BattleUsers createBean() {
        return new BattleUsers();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public final void onStart() {
        running = true;
    }

    @Override
    public final void onFinish() {
        running = false;
    }

    @Override
    public final void onResult(ApiResult e) {
        // nothing to do
    }
}
