/*
 * Handles the outcome of every login request from the landing screen. On success it fills the
 * in-memory session and persists the ticket and user JSON to preferences. It also saves the ticket
 * as a token cookie, then starts push registration and the socket service before replacing the
 * landing screen with home. On an error result it only shows the server's message.
 */
package com.velvoto.onion.ui.landing;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.App;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.Ticket;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.util.ToastUtils;
import li.etc.http.PersistentCookieJar;

import okhttp3.Cookie;

final class LoginResponseCallback extends BeanApiCallback<Ticket> {
    final LandingActivity activity;

    LoginResponseCallback(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(Ticket ticket) {
        Session session = Session.getInstance();
        // Session fields are set first, because the preference and cookie writes below read the
        // ticket back from the session.
        session.ticket = ticket.getTicket();
        session.currentUser = ticket.getUser();
        PreferenceStore.getInstance().putString("ticket", session.ticket);
        PreferenceStore.getInstance().putString("user_json", JSON.toJSONString(session.currentUser));
        PersistentCookieJar.getInstance(App.getContext()).saveCookie(new Cookie.Builder()
                .domain("app.example")
                .name("token")
                .value(session.ticket)
                .build());

        Session.getInstance().registerPush();
        AppSocketService.start();
        HomeActivity.start(activity);
        activity.finish();
    }

    @Override
    public final void onResult(ApiResult exception) {
        // Only the message is shown, and the landing activity stays open.
        ToastUtils.showToast(exception.getMsg(), 0, 0);
    }

    @Override
    public final Class<Ticket> getBeanClass() {
        return Ticket.class;
    }
}
