/*
 * Hosts the connecting flow as a fragment inside FragmentContainerActivity and is started through
 * one of two static launchers. One shows ConnectingLoginFragment, built from topic data and a
 * ConnectInfo. The other shows ConnectingFragment, built from tokens and a room key. Both put the
 * fragment's class name and argument bundle into the intent under the base class's keys. A later
 * intent that names ConnectingFragment refreshes the fragment already shown, and the back key is
 * swallowed.
 */
package com.velvoto.onion.ui.connecting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.velvoto.onion.model.ConnectInfo;
import com.velvoto.onion.model.ConnectingTarget;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.ui.base.FragmentContainerActivity;

public class ConnectingActivity extends FragmentContainerActivity {
    /**
     * Both launchers use animation type 2 and NEW_TASK plus CLEAR_TOP; NEW_TASK is what lets them
     * start the activity from a context that is not an Activity.
     */
    public static void startConnectingWithInfo(Context context, String topicUuid, String topicTag, ConnectingTarget target, ConnectInfo connectInfo) {
        Intent intent = new Intent(context, ConnectingActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_EXTRAS_FRAGMENT_CLASS_NAME, ConnectingLoginFragment.class.getName());
        intent.putExtra(INTENT_EXTRAS_FRAGMENT_BUNDLE, ConnectingLoginFragment.buildArguments(topicUuid, topicTag, target, connectInfo));
        context.startActivity(intent);
    }

    public static void startConnectingWithTokens(Context context, String token, String audienceToken, String topicUuid, String roomKey) {
        Intent intent = new Intent(context, ConnectingActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(INTENT_EXTRAS_FRAGMENT_CLASS_NAME, ConnectingFragment.class.getName());
        intent.putExtra(INTENT_EXTRAS_FRAGMENT_BUNDLE, ConnectingFragment.buildArguments(token, audienceToken, topicUuid, roomKey));
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String className = intent.getStringExtra(INTENT_EXTRAS_FRAGMENT_CLASS_NAME);

        // The refresh happens only when the new intent names ConnectingFragment and the hosted
        // fragment is one; in every other case the new intent is ignored here.
        if (StringUtils.equals(className, ConnectingFragment.class.getName()) && fragment != null && fragment instanceof ConnectingFragment) {
            ((ConnectingFragment) fragment).refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppUtils.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        //不允许返回
    }
}
