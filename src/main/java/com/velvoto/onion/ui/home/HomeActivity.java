/*
 * Main screen that hosts four tab fragments in a FragmentTabHost, plus a create-room button and a
 * notification tip view. While in the foreground, it routes event bus events to other screens and
 * dialogs. At start it wires the tab host, checks for app updates, deals with missing required
 * permissions, starts location if allowed, and applies a jump-link host from the intent extras,
 * which onNewIntent applies again. Unread status is fetched through onListLoaded, which onResume
 * calls, with the reply going to HomeNewsCallback. The lifecycle methods below keep the tab host's
 * fragments and current position in step with window attachment and saved state by hand.
 */
package com.velvoto.onion.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PermissionRequestEvent;
import com.velvoto.onion.bus.event.PhotoListEvent;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.bus.event.TabReselectEvent;
import com.velvoto.onion.bus.event.InviteCodeEvent;
import com.velvoto.onion.bus.event.TopicEvent;
import com.velvoto.onion.bus.event.CreateRoomEvent;
import com.velvoto.onion.bus.event.FollowListEvent;
import com.velvoto.onion.bus.event.ConnectUserEvent;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.core.LocationProvider;
import com.velvoto.onion.model.UnreadStatus;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.home.connect.ConnectTabFragment;
import com.velvoto.onion.ui.home.feed.FeedTabFragment;
import com.velvoto.onion.ui.notify.LoadCallback;
import com.velvoto.onion.ui.notify.NotifyFragment;
import com.velvoto.onion.ui.others.FollowListFragment;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.AppUpdater;
import com.velvoto.onion.util.FragmentUtils;
import com.velvoto.onion.util.PermissionUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.CreateRoomDialog;
import com.velvoto.onion.view.dialog.InviteCodeDialog;
import com.velvoto.onion.view.dialog.PermissionDeniedDialog;
import com.velvoto.onion.view.dialog.PermissionRequestDialog;
import com.velvoto.onion.view.dialog.PhotoPagerFragment;
import com.velvoto.onion.view.effect.ClickFeedback;

import java.util.List;

import li.etc.http.HttpClient;
import li.etc.skywidget.FragmentTabHost;
import li.etc.skywidget.OnTabChangeListener;
import li.etc.skywidget.TabInfo;

public class HomeActivity extends BaseActivity implements LoadCallback, OnTabChangeListener {
    private final FragmentTabHost tabHost = new FragmentTabHost();
    /**
     * Time of the last back press that showed the exit toast; it is 0 until the first one.
     */
    private long lastBackPressTime;
    /**
     * Package-visible, so HomeNewsCallback, which receives this activity, can reach it.
     */
    View notificationTipView;
    /**
     * One callback instance reused by every unread-status request.
     */
    private BeanApiCallback<UnreadStatus> hasNewCallback = new HomeNewsCallback(this);

    public static void start(Activity activity) {
        startWithBundle(activity, null);
    }

    public static void startWithBundle(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // The host needs its context, manager, layout and container before addTab. currentPosition
        // is a position in the tab list built by these calls.
        tabHost.context = this;
        tabHost.fragmentManager = getSupportFragmentManager();
        tabHost.rootView = findViewById(R.id.tab_layout);
        tabHost.containerId = R.id.fragment_container;
        tabHost.tabChangeListener = this;
        tabHost.addTab(R.id.navigation_home_button, FeedTabFragment.class);
        tabHost.addTab(R.id.navigation_connect_button, ConnectTabFragment.class);
        tabHost.addTab(R.id.navigation_notify_button, NotifyFragment.class);
        tabHost.addTab(R.id.navigation_self_button, ProfileFragment.class);
        // Selects the home tab by its view id; the jump link handled below may switch to another
        // tab.
        tabHost.setCurrentTab(R.id.navigation_home_button);

        findViewById(R.id.navigation_create_room_button).setOnClickListener(new HomeCreateRoomClickListener(this));
        notificationTipView = findViewById(R.id.notification_tip_view);

        new AppUpdater().checkUpdate(this, false);

        // When any required permission is missing, a false rationale check adds
        // PermissionRequestDialog through addFragmentIfAbsent, while a true one requests the
        // permissions straight away.
        if (!PermissionUtils.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
            if (!PermissionUtils.shouldShowRationale(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                PermissionRequestDialog fragment = PermissionRequestDialog.newInstance();
                FragmentUtils.addFragmentIfAbsent(fragment, PermissionRequestDialog.class, getSupportFragmentManager());
            } else {
                // Calls the event handler directly. The fresh PermissionRequestEvent only satisfies
                // its signature.
                requestPermission(new PermissionRequestEvent());
            }
        }

        // Starts location only if the location permissions are already held. After a permission
        // request completes, onRequestPermissionsResult tries again.
        requestLocation();

        handleJumpLink(getIntent().getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleJumpLink(intent.getExtras());
    }

    /**
     * Recognises the hosts home, connect, notification and me, and any other host, an empty host
     * or a null bundle leaves the current tab unchanged. Home and connect pass the whole bundle on
     * through selectTab, while notification and me only switch tabs.
     */
    private void handleJumpLink(Bundle bundle) {
        if (bundle != null) {
            String host = bundle.getString("jump_link_host");
            if (!TextUtils.isEmpty(host)) {
                switch (host) {
                    case "home":
                        tabHost.selectTab(R.id.navigation_home_button, bundle);
                        break;
                    case "connect":
                        tabHost.selectTab(R.id.navigation_connect_button, bundle);
                        break;
                    case "notification":
                        tabHost.setCurrentTab(R.id.navigation_notify_button);
                        break;
                    case "me":
                        tabHost.setCurrentTab(R.id.navigation_self_button);
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes unread status each time the screen comes to the front, before registering on
        // the bus.
        onListLoaded();
        // The @Subscribe handlers below only get events posted while this registration is active.
        EventBus.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getBus().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the singleton's location client and clears the field before the activity is
        // torn down.
        LocationProvider provider = LocationProvider.getInstance();
        if (provider.locationClient != null) {
            provider.locationClient.onDestroy();
            provider.locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        // Runs only when currentPosition is a valid index into tabs, so a restored -1 or an
        // out-of-range value skips the whole sync.
        if (tabHost.currentPosition >= 0 && tabHost.currentPosition < tabHost.tabs.size()) {
            FragmentTransaction transaction = null;
            // detach every restored fragment except the one of the current tab
            for (int i = 0; i < tabHost.tabs.size(); i++) {
                TabInfo tab = tabHost.tabs.get(i);
                // Looks up each tab's fragment by its class-name tag, which picks up fragments
                // already held by the fragment manager, such as ones restored with the activity.
                tab.fragment = tabHost.fragmentManager.findFragmentByTag(tab.clazz.getName());
                if (tab.fragment != null && !tab.fragment.isDetached()) {
                    if (i == tabHost.currentPosition) {
                        tabHost.currentTab = tab;
                    } else {
                        // One transaction collects all the detaches and is passed to doTabChanged,
                        // and a commit happens only for a non-null result.
                        if (transaction == null) {
                            transaction = tabHost.fragmentManager.beginTransaction();
                        }
                        transaction.detach(tab.fragment);
                    }
                }
            }
            // Marks the host attached before switching to the current tab; onDetachedFromWindow
            // sets it back to false.
            tabHost.attached = true;
            FragmentTransaction changed = tabHost.doTabChanged(tabHost.tabs.get(tabHost.currentPosition).id, transaction);
            if (changed != null) {
                changed.commit();
                // Runs the committed switch at once, so the current fragment exists when this
                // callback returns.
                tabHost.fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        tabHost.attached = false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index into tabs, not the view id. onRestoreInstanceState reads it back with -1
        // as the default, and onAttachedToWindow then ignores that value.
        outState.putInt("AdvanceFragmentTabHost.BUNDLE_CURRENT_TAB_INDEX", tabHost.currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            tabHost.setCurrentTabPosition(savedInstanceState.getInt("AdvanceFragmentTabHost.BUNDLE_CURRENT_TAB_INDEX", -1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the current tab's fragment, and nothing is forwarded before
        // a current tab with a fragment exists.
        if (tabHost.currentTab != null && tabHost.currentTab.fragment != null) {
            tabHost.currentTab.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabClick(View tabView) {
        ClickFeedback.apply(tabView);
    }

    @Override
    public final void onTabReselected(int tabId) {
        switch (tabId) {
            case R.id.navigation_home_button:
            case R.id.navigation_connect_button:
            case R.id.navigation_notify_button:
                // Reselecting the home, connect or notify tab posts a TabReselectEvent with that
                // tab id. The self tab does nothing.
                EventBus.getBus().post(new TabReselectEvent(tabId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last toast, shows the toast
        // and records the time, while a press within 2000 ms stops the socket service and leaves.
        // For example, with a toast at t=5000, a press at 6500 exits, but one at 7500 only toasts
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(R.string.finish_toaster);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppSocketService.stop();
            super.onBackPressed();
        }
    }

    @Override
    public final void onListLoaded() {
        // Asynchronous, and the reply goes to hasNewCallback, which receives this activity.
        HttpClient.getAsync(ApiUrls.getUrl("v1/notify/hasnew"), hasNewCallback);
    }

    @Subscribe
    public void showTopic(TopicEvent event) {
        RoomActivity.start(this, event.topicUuid);
    }

    @Subscribe
    public void showUser(ShowUserEvent event) {
        // Uses the ProfileFragment in the profile package, not the one in this package that backs
        // the self tab.
        com.velvoto.onion.ui.profile.ProfileFragment.startWithUser(this, event.user);
    }

    @Subscribe
    public void showFollow(FollowListEvent event) {
        FollowListFragment.startFollowList(this, event.getUserUuid(), event.getType());
    }

    @Subscribe
    public void actionEvent(ActionEvent event) {
        SchemeActivity.open(this, event.uri);
    }

    @Subscribe
    public void showPhotosEvent(PhotoListEvent event) {
        PhotoPagerFragment fragment = PhotoPagerFragment.newInstance(event.position, event.uuids);
        FragmentUtils.addFragmentIfAbsent(fragment, PhotoPagerFragment.class, getSupportFragmentManager());
    }

    @Subscribe
    public void inviteCodeEvent(InviteCodeEvent event) {
        InviteCodeDialog dialog = InviteCodeDialog.newInstance(event.text);
        FragmentManager manager = getSupportFragmentManager();
        // The TAG lookup keeps a second invite dialog from opening while one is already shown.
        if (manager != null && manager.findFragmentByTag(InviteCodeDialog.TAG) == null) {
            dialog.show(manager, InviteCodeDialog.TAG);
        }
    }

    @Subscribe
    public void requestPermission(PermissionRequestEvent event) {
        // Request code 10 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS, 10);
    }

    @Subscribe
    public void showCreateRoomWithUserEvent(ConnectUserEvent event) {
        // ConnectUserEvent opens a dialog, while CreateRoomEvent below opens the creation screen
        // directly.
        CreateRoomDialog fragment = CreateRoomDialog.newInstance(event.user);
        FragmentUtils.addFragmentIfAbsent(fragment, CreateRoomDialog.class, getSupportFragmentManager());
    }

    @Subscribe
    public void showCreateRoomEvent(CreateRoomEvent event) {
        CreateRoomActivity.startWithUser(this, event.user);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10) {
            List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(permissions, grantResults);
            // Any denied permission opens PermissionDeniedDialog with the list. Location is
            // retried either way, because the location permissions may have been granted even if
            // others were denied.
            if (!deniedPermissions.isEmpty()) {
                PermissionDeniedDialog fragment = PermissionDeniedDialog.newInstance(deniedPermissions);
                FragmentUtils.addFragmentIfAbsent(fragment, PermissionDeniedDialog.class, getSupportFragmentManager());
            }
            requestLocation();
        }
    }

    private void requestLocation() {
        if (PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS)) {
            LocationProvider.getInstance().getLocationClient().startLocation();
        }
    }
}
