/*
 * A Robolectric lifecycle plugin that switches SoLoader to test mode as each test's application
 * state is set up.
 */
package com.velvoto.onion;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Fresco's SoLoader finds no native library folder under Robolectric: it runs in its test mode. */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
