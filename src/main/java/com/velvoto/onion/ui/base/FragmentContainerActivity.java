/*
 * Hosts a single fragment chosen by class name in the launching intent. It adds that fragment to
 * the content view on first creation and passes every activity result on to it.
 */
package com.velvoto.onion.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows the fragment whose class name and arguments come in the extras
 * INTENT_EXTRAS_FRAGMENT_CLASS_NAME and INTENT_EXTRAS_FRAGMENT_BUNDLE.
 */
public class FragmentContainerActivity extends BaseActivity {
  public static final String INTENT_EXTRAS_FRAGMENT_CLASS_NAME = "INTENT_EXTRAS_FRAGMENT_CLASS_NAME";
  public static final String INTENT_EXTRAS_FRAGMENT_BUNDLE = "INTENT_EXTRAS_FRAGMENT_BUNDLE";

  protected Fragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // After recreation the fragment manager has already restored the fragment, so it is only
      // looked up here; adding a new one would stack a second copy.
      fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
      return;
    }
    String className = getIntent().getStringExtra(INTENT_EXTRAS_FRAGMENT_CLASS_NAME);
    if (className == null) {
      // Without a class name there is nothing to show, so the activity closes at once.
      finish();
      return;
    }
    // The bundle extra becomes the fragment's arguments; when it is missing, the fragment gets
    // none.
    fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(INTENT_EXTRAS_FRAGMENT_BUNDLE));
    getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results of the activity's own requests (FragmentLauncher's 54) go to the fragment too.
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }
}
