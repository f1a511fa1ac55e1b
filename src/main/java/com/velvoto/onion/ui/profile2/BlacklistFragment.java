/*
 * Paged list of blocked users, opened in its own activity. loadData requests a page through a
 * single BlacklistCallback, which fills the lazily created BlacklistAdapter and sets the empty
 * view. A refresh starts from the first page, while a load-more sends the cursor held in the
 * adapter's list state. While resumed, the fragment listens on the event bus: a user event opens
 * that profile, and an unblock event posts a removal request handled by UnblockUserCallback.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.UnblockUserEvent;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.adapter.LoadMoreListAdapter;
import com.velvoto.onion.adapter.BlacklistAdapter;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.model.AbstractUserList;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.view.widget.EmptyView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 黑名单
 */
public class BlacklistFragment extends RecyclerViewFragment {
    /**
     * Package-visible so that BlacklistCallback can show it after an empty refresh; it is assigned
     * in initEmptyView.
     */
    EmptyView emptyView;

    private BlacklistAdapter userAdapter;

    /**
     * One callback serves every page request; loadData resets its clear flag each time, so
     * overlapping requests share that flag.
     */
    private ModelApiCallback<AbstractUserList> callback;

    @Override
    protected LoadMoreListAdapter getAdapter() {
        return ensureUserAdapter();
    }

    public BlacklistFragment() {
        callback = new BlacklistCallback(this);
    }

    public static void launch(Activity activity) {
        Bundle animaParams = new Bundle();
        animaParams.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

        FragmentLauncher.startFragmentActivity(activity, BlacklistFragment.class.getName(), animaParams, null);
    }

    @Override
    protected final void initViews(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        toolbar.setNavigationOnClickListener(new BlacklistBackListener(this));

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.black_list);
    }

    @Override
    protected final void initEmptyView(View rootView) {
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        emptyView.setTitle(getResources().getString(R.string.blacklist_empty_title));
        emptyView.setImageResource(R.drawable.ic_empty_black_list);
    }

    /**
     * Lazy creation means getAdapter, loadData and the callback all get the same adapter,
     * whichever of them calls first.
     */
    protected final BlacklistAdapter ensureUserAdapter() {
        if (userAdapter == null) {
            userAdapter = new BlacklistAdapter();
        }
        return userAdapter;
    }

    @Override
    protected final void loadData(boolean refreshing) {
        callback.setClear(refreshing);
        ListState listState = ensureUserAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // Only a load-more with a known cursor sends it; a refresh never does, so the server
        // returns the first page, which then replaces the list.
        if (!refreshing && !TextUtils.isEmpty(listState.getCursorId())) {
            params.put("cursor", listState.getCursorId());
        }
        HttpClient.getAsyncWithParams(ApiUrls.getUrl("v1/blacklist/users"), params, callback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so bus events posted while the screen is
        // paused are not delivered here.
        EventBus.getBus().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getBus().unregister(this);
    }

    @Subscribe
    public void showUser(ShowUserEvent event) {
        ProfileFragment.startWithUser(getActivity(), event.user);
    }

    @Subscribe
    public void unblockUser(UnblockUserEvent event) {
        String action = "v1/blacklist/user/remove";
        String userUuid = event.user.getUuid();

        // Each unblock gets its own callback carrying the event, so the reply can be matched to
        // the user it concerns.
        UnblockUserCallback callback = new UnblockUserCallback(this, event);
        RequestParams params = new RequestParams();
        params.put("user_uuid", userUuid);
        HttpClient.postAsyncWithParams(ApiUrls.getUrl(action), params, callback);
    }
}
