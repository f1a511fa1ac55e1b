/*
 * Shows the result of one session, identified by a uuid passed in the intent. On create and on
 * every new intent it issues a GET for that session's result and hands the response to
 * LoadResultCallback. The three share buttons of TopicShareLayout call back into this activity. It
 * then posts a ShareEvent on the bus with the topic uuid and the share text from sessionResult.
 * ShareHelper is set up in onCreate and is registered with the bus only between onResume and
 * onPause.
 */
package com.velvoto.onion.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.SessionResult;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.SystemUiUtils;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.room.component.SessionResultView;
import com.velvoto.onion.ui.room.event.ShareEvent;
import com.velvoto.onion.ui.room.session.ShareHelper;
import com.velvoto.onion.view.widget.ShareClickListener;
import com.velvoto.onion.view.widget.TopicShareLayout;

import li.etc.http.HttpClient;

public class SessionResultActivity extends BaseActivity implements ShareClickListener {
    TextView audienceCountView;
    TextView topicDurationView;
    SessionResultView redResultView;
    SessionResultView blueResultView;

    /**
     * Each share click checks this for null, so clicks while it is unset post nothing.
     */
    SessionResult sessionResult;

    private ShareHelper shareHelper;

    private String sessionUuid;

    public static void startSessionResult(Context context, String sessionUuid) {
        Intent intent = new Intent(context, SessionResultActivity.class);
        intent.putExtra(BaseActivity.INTENT_ANIMATION_TYPE, 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("session_uuid", sessionUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_result);

        // The same "session_uuid" key is written by startSessionResult and read again in
        // onNewIntent.
        sessionUuid = getIntent().getStringExtra("session_uuid");

        audienceCountView = (TextView) findViewById(R.id.audience_count_view);
        topicDurationView = (TextView) findViewById(R.id.topic_duration_view);

        redResultView = new SessionResultView(findViewById(R.id.red_session_result_layout), 0);
        blueResultView = new SessionResultView(findViewById(R.id.blue_session_result_layout), 1);

        TopicShareLayout shareLayout = (TopicShareLayout) findViewById(R.id.share_layout);
        shareLayout.setShareClickListener(this);

        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

        shareHelper = new ShareHelper();
        shareHelper.initShareSdk(this);

        loadResult(sessionUuid);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // This runs on every regain of focus, so the system UI is hidden again each time, not
            // only once.
            AppUtils.hideSystemUi(getWindow());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sessionUuid = intent.getStringExtra("session_uuid");
        loadResult(sessionUuid);
    }

    private void loadResult(String sessionUuid) {
        // With a null uuid, String.format writes the text "null" into the path.
        HttpClient.get(ApiUrls.getUrl(String.format("v1/session/result/%s", sessionUuid)), new LoadResultCallback(this));
    }

    @Override
    public final void onWeiboShareClick() {
        if (sessionResult != null) {
            EventBus.getBus().post(new ShareEvent(103, sessionResult.topicUuid, sessionResult.share.getWeibo_share_text()));
        }
    }

    @Override
    public final void onWeixinShareClick() {
        if (sessionResult != null) {
            // Both Weixin buttons send the same Weixin text and differ only in the event's type
            // code.
            EventBus.getBus().post(new ShareEvent(101, sessionResult.topicUuid, sessionResult.share.getWeixin_share_text()));
        }
    }

    @Override
    public final void onWeixinTimelineShareClick() {
        if (sessionResult != null) {
            EventBus.getBus().post(new ShareEvent(102, sessionResult.topicUuid, sessionResult.share.getWeixin_share_text()));
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard first, then finishes without calling super.
        SystemUiUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause pairs each register with exactly one
        // unregister, even across repeated pause and resume cycles.
        EventBus.getBus().register(shareHelper);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getBus().unregister(shareHelper);
    }
}
