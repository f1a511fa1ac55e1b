package com.velvoto.onion.ui.home;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.model.Link;

/**
 * Posts the server-supplied action link's URI as an ActionEvent; the link is fixed when the
 * listener is created.
 */
final class ActionButtonClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
    final Link actionButton;

    ActionButtonClickListener(ProfileFragment fragment, Link actionButton) {
        this.fragment = fragment;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(View v) {
        EventBus.getBus().post(new ActionEvent(actionButton.getUri()));
    }
}
