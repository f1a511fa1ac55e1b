/*
 * Shows GiftDialog's send button again when the resend button's countdown completes.
 */
package com.velvoto.onion.ui.room.dialog;

import android.view.View;

import com.velvoto.onion.view.widget.OnCompleteListener;

final class ResendFinishListener implements OnCompleteListener {
    final GiftDialog owner;

    ResendFinishListener(GiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // Only the send button changes; the resend button's visibility is not touched here.
        owner.sendButton.setVisibility(View.VISIBLE);
    }
}
