/*
 * Forwards a tap on the header's connect button to that button's presenter as connect(user), using
 * the User captured when ProfileHeaderHolder.bind created this listener.
 */
package com.velvoto.onion.ui.profile;

import android.view.View;

import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;

final class ConnectButtonClickListener implements View.OnClickListener {
    final ProfileHeaderHolder header;
    final User user;
    final XUser userStatus;

    ConnectButtonClickListener(ProfileHeaderHolder holder, User user, XUser xuser) {
        header = holder;
        this.user = user;
        userStatus = xuser;
    }

    @Override
    public void onClick(View v) {
        header.connectButton.presenter.connect(user);
    }
}
