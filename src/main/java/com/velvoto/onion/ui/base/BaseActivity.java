/*
 * Gives every app activity two behaviours. onCreate reads the animation type from the launching
 * intent and keeps it, so finish can play the matching exit transition. Between onResume and
 * onPause the activity listens on the local broadcast bus for the unauthorized and logout actions.
 * It shows a dialog for the first and opens the landing screen for the second.
 */
package com.velvoto.onion.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.velvoto.onion.R;
import com.velvoto.onion.ui.landing.LandingActivity;
import com.velvoto.onion.util.FragmentUtils;
import com.velvoto.onion.view.dialog.UnauthorizedDialogFragment;

/**
 * Base of the app's activities: open/close animation from the intent, and the app-wide
 * unauthorized (code 1) and logout broadcasts while in the foreground.
 */
public class BaseActivity extends AppCompatActivity {
  /**
   * Int extra: 1 slides in from the right, 2 from the bottom, 5 fades; other values keep the
   * default animation.
   */
  public static final String INTENT_ANIMATION_TYPE = "BaseActivity.INTENT_ANIMATION_TYPE";
  public static final String INTENT_ACTION_UNAUTHORIZED = "BaseActivity.INTENT_ACTION_UNAUTHORIZED";
  public static final String INTENT_ACTION_LOGOUT = "BaseActivity.INTENT_ACTION_LOGOUT";

  /**
   * Zero when the extra is absent, which matches no branch in onCreate or finish, so both keep the
   * system animation.
   */
  private int animationType;

  private final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (INTENT_ACTION_UNAUTHORIZED.equals(intent.getAction())) {
        FragmentUtils.addFragmentIfAbsent(UnauthorizedDialogFragment.newInstance(), UnauthorizedDialogFragment.class, getSupportFragmentManager());
      } else {
        // The filter admits only the two actions, so reaching this branch means logout.
        LandingActivity.start(BaseActivity.this);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    animationType = getIntent().getIntExtra(INTENT_ANIMATION_TYPE, 0);
    if (animationType == 1) {
      overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    } else if (animationType == 2) {
      overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    } else if (animationType == 5) {
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    IntentFilter filter = new IntentFilter(INTENT_ACTION_UNAUTHORIZED);
    filter.addAction(INTENT_ACTION_LOGOUT);
    // Registration is paired with onResume and removal with onPause, so activities in the
    // background do not react to these broadcasts.
    LocalBroadcastManager.getInstance(this).registerReceiver(sessionReceiver, filter);
  }

  @Override
  protected void onPause() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReceiver);
    super.onPause();
  }

  @Override
  public void finish() {
    super.finish();
    // overridePendingTransition runs after super.finish so that it applies to this closing. Type
    // 1, for example, holds the screen underneath while this one slides out to the right,
    // reversing its entrance.
    if (animationType == 1) {
      overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    } else if (animationType == 2) {
      overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    } else if (animationType == 5) {
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }
}
