package com.velvoto.onion.ui.room.dialog;

import android.view.View;

final class GuideDismissListener implements View.OnClickListener {
    final GuideDiamondDialog owner;

    GuideDismissListener(GuideDiamondDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The whole root layout is the tap target, so a tap anywhere on it calls dismiss().
        owner.dismiss();
    }
}
