/*
 * Room creation screen where the user types a topic title, picks a cp or pk mode, a connect level
 * from a popup menu and, for cp rooms, a connect price, then posts these to the v2/topic/add
 * endpoint with the reply going to CreateRoomRequestCallback. Share buttons toggle one child of
 * the share layout and record a number in shareChannel. That field, like shareLayout,
 * createRoomView, connectLevel and connectLevelView, is package-private, so classes in this
 * package that receive this activity can reach it. A user passed as JSON in the intent is parsed
 * into user at start. The share helper listens on the event bus only between onResume and onPause.
 */
package com.velvoto.onion.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.model.TopicBroadcast;
import com.velvoto.onion.model.User;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.room.session.ShareHelper;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.widget.AddTopicShareLayout;
import com.velvoto.onion.view.widget.CreateRoomBackgroundSwitcher;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;
import li.etc.weibo.WeiboShare;
import li.etc.wechat.WeChatShare;

public class CreateRoomActivity extends BaseActivity implements View.OnClickListener {
    private WeChatShare weixinShare = new WeChatShare();
    private WeiboShare weiboShare = new WeiboShare();
    ShareHelper shareHelper = new ShareHelper();
    /**
     * Set to 101 through 105 by the share buttons, and to 102 at start when weixinShare reports
     * installed. It stays 0 if neither of those happens.
     */
    int shareChannel;

    User user;
    /**
     * Starts at 1 and is sent as connect_level with every create request.
     */
    int connectLevel = 1;//匹配等级
    /**
     * Only "cp" and "pk" are assigned, always through setRoomMode, and any value other than "cp"
     * gets the pk styling there.
     */
    private String roomMode = "cp";
    private BeanApiCallback<TopicBroadcast> topicAddCallback = new CreateRoomRequestCallback(this);
    private TextView typeTitle;
    private TextView typeDescription;

    private TextView cpView;
    private TextView pkView;

    private EditText topicEditText;
    TextView createRoomView;

    AddTopicShareLayout shareLayout;

    TextView connectLevelView;
    private View connectExpensesLayout;
    private EditText connectExpensesView;

    private CreateRoomBackgroundSwitcher backgroundSwitcher;

    /**
     * Shared by both start methods. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
     * screen, and the user travels as a JSON string that onCreate reads back under the same "user"
     * key. A null user just leaves that extra out.
     */
    private static Intent createIntent(Context context, User user) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (user != null) {
            intent.putExtra("user", JSON.toJSONString(user));
        }
        return intent;
    }

    public static void startWithUser(Context context, User user) {
        context.startActivity(createIntent(context, user));
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);

        if (AppUtils.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (getIntent() != null) {
            String json = getIntent().getStringExtra("user");
            // An absent or empty "user" extra, as start() produces, leaves user null.
            if (!TextUtils.isEmpty(json)) {
                user = JSON.parseObject(json, User.class);
            }
        }

        weixinShare.register(this);
        weiboShare.initApi(this);
        shareHelper.initShareSdk(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        typeTitle = (TextView) findViewById(R.id.add_topic_type_title);
        typeDescription = (TextView) findViewById(R.id.add_topic_type_description);
        cpView = (TextView) findViewById(R.id.cp_view);
        pkView = (TextView) findViewById(R.id.pk_view);
        topicEditText = (EditText) findViewById(R.id.edit_text_view);
        createRoomView = (TextView) findViewById(R.id.create_room_view);
        shareLayout = (AddTopicShareLayout) findViewById(R.id.share_layout);
        connectLevelView = (TextView) findViewById(R.id.connect_level_view);
        connectExpensesLayout = findViewById(R.id.connect_expenses_layout);
        connectExpensesView = (EditText) findViewById(R.id.connect_expenses_view);
        backgroundSwitcher = (CreateRoomBackgroundSwitcher) findViewById(R.id.image_switcher);

        findViewById(R.id.weixin_button).setOnClickListener(this);
        findViewById(R.id.weixin_timeline_button).setOnClickListener(this);
        findViewById(R.id.weibo_button).setOnClickListener(this);
        findViewById(R.id.qq_button).setOnClickListener(this);
        findViewById(R.id.qq_zone_button).setOnClickListener(this);

        findViewById(R.id.connect_level_layout).setOnClickListener(this);
        cpView.setOnClickListener(this);
        pkView.setOnClickListener(this);
        createRoomView.setOnClickListener(this);

        // Sets the initial mode through the same path as the cp button, so the cp background,
        // texts, colors and button states are applied, and cpIndex also advances.
        setRoomMode("cp");
        // Preselects the timeline share child with channel 102 when available. Otherwise nothing
        // is preselected and shareChannel stays 0.
        if (weixinShare.isInstalled()) {
            shareLayout.toggleChild(R.id.weixin_timeline_button);
            shareChannel = 102;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weixin_button:
                // The weixin and weibo buttons toggle only when their app reports installed;
                // otherwise they toast and keep the previous channel. The two qq buttons toggle
                // without any check.
                if (weixinShare.isInstalled()) {
                    shareLayout.toggleChild(view.getId());
                    shareChannel = 101;
                } else {
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;
            case R.id.weixin_timeline_button:
                if (weixinShare.isInstalled()) {
                    shareLayout.toggleChild(view.getId());
                    shareChannel = 102;
                } else {
                    ToastUtils.showToast(R.string.weixin_not_installed);
                }
                break;
            case R.id.qq_button:
                shareLayout.toggleChild(view.getId());
                shareChannel = 105;
                break;
            case R.id.qq_zone_button:
                shareLayout.toggleChild(view.getId());
                shareChannel = 104;
                break;
            case R.id.weibo_button:
                if (weiboShare.isInstalled()) {
                    shareLayout.toggleChild(view.getId());
                    shareChannel = 103;
                } else {
                    ToastUtils.showToast(R.string.weibo_not_installed);
                }
                break;
            case R.id.cp_view:
                setRoomMode("cp");
                break;
            case R.id.pk_view:
                setRoomMode("pk");
                break;
            case R.id.connect_level_layout:
                // The themed wrapper styles the popup, which anchors to connectLevelView.
                // ConnectLevelMenuListener receives this activity to handle the picked item.
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(this, R.style.ConnectLevelPopupTheme),
                        connectLevelView, Gravity.TOP | Gravity.RIGHT);
                popupMenu.getMenuInflater().inflate(R.menu.menu_create_room, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new ConnectLevelMenuListener(this));
                popupMenu.show();
                break;
            case R.id.create_room_view:
                String title = topicEditText.getText().toString();
                // A title of only whitespace counts as empty, so the toast shows and no request is
                // sent. The untrimmed title is what gets posted.
                if (TextUtils.isEmpty(StringUtils.trim(title))) {
                    ToastUtils.showToast(App.getContext().getResources().getString(R.string.create_live_room_null),
                            0, 0);
                    return;
                }

                // An empty price field leaves price at 0; otherwise StringUtils.toInt converts the
                // trimmed text.
                int price = 0;
                String expenses = StringUtils.trim(connectExpensesView.getText().toString());
                if (!TextUtils.isEmpty(expenses)) {
                    price = StringUtils.toInt(expenses);
                }

                RequestParams params = new RequestParams();
                params.addStringParam("title", title);
                params.addStringParam("mode", roomMode);
                // Only cp rooms with a positive price send it, while pk rooms and zero or negative
                // prices send connect_price 0. For example, "15" in cp mode posts 15, and the same
                // text in pk mode posts 0.
                if (StringUtils.equals(roomMode, "cp") && price > 0) {
                    params.addIntParam("connect_price", price);
                } else {
                    params.addIntParam("connect_price", 0);
                }
                params.addIntParam("connect_level", connectLevel);
                // Each tap that passes the title check posts a new asynchronous request, and the
                // reply goes to topicAddCallback.
                HttpClient.postAsyncWithParams(ApiUrls.getUrl("v2/topic/add"), params, topicAddCallback);
                break;
        }
    }

    /**
     * Applies a mode to every mode-dependent part of the screen: background image, title and
     * description text, title color, which mode button is enabled, price row visibility and the
     * create button colors. Any mode other than "cp" is styled as pk.
     */
    private void setRoomMode(String mode) {
        roomMode = mode;

        // cycle through the background images of the chosen mode
        if (TextUtils.equals(mode, "cp")) {
            CreateRoomBackgroundSwitcher switcher = backgroundSwitcher;
            // Shows the image at the current index, then advances and wraps the index, so each
            // call for the same mode moves to the next image. With three cp images, the indexes
            // shown go 0, 1, 2, 0 across calls.
            switcher.setImageResource(CreateRoomBackgroundSwitcher.cpBackgrounds[switcher.cpIndex]);
            switcher.cpIndex++;
            switcher.cpIndex = switcher.cpIndex < CreateRoomBackgroundSwitcher.cpBackgrounds.length ? switcher.cpIndex : 0;
        } else {
            CreateRoomBackgroundSwitcher switcher = backgroundSwitcher;
            switcher.setImageResource(CreateRoomBackgroundSwitcher.pkBackgrounds[switcher.pkIndex]);
            switcher.pkIndex++;
            switcher.pkIndex = switcher.pkIndex < CreateRoomBackgroundSwitcher.pkBackgrounds.length ? switcher.pkIndex : 0;
        }

        typeTitle.setText(App.getContext().getResources().getText(TextUtils.equals(mode, "cp") ? R.string.room_type_cp : R.string.room_type_pk));
        typeDescription.setText(App.getContext().getResources().getText(TextUtils.equals(mode, "cp") ? R.string.room_type_cp_description : R.string.room_type_pk_description));
        typeTitle.setTextColor(App.getContext().getResources().getColor(TextUtils.equals(mode, "cp") ? R.color.theme_red : R.color.theme_blue));

        // The active mode's button is disabled, so tapping it again fires no click, while the
        // other stays enabled for switching.
        cpView.setEnabled(TextUtils.equals(mode, "pk"));
        pkView.setEnabled(TextUtils.equals(mode, "cp"));

        // The price row is hidden in pk mode, matching the request, which sends price 0 for pk.
        connectExpensesLayout.setVisibility(TextUtils.equals(mode, "pk") ? View.GONE : View.VISIBLE);

        createRoomView.setTextColor(App.getContext().getResources().getColorStateList(TextUtils.equals(mode, "cp") ? R.color.selector_red_white_pressed : R.color.selector_blue_white_pressed));
        createRoomView.setBackground(App.getContext().getResources().getDrawable(TextUtils.equals(mode, "cp") ? R.drawable.bg_button_border_red_42_selector : R.drawable.bg_button_border_blue_42_selector));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while in the foreground. onPause unregisters it, so the two calls must
        // stay paired.
        EventBus.getBus().register(shareHelper);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getBus().unregister(shareHelper);
    }
}
