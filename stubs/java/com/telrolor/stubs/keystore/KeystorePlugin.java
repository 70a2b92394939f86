/*
 * Part of the Android Keystore stand-in: installs AndroidKeyStoreProvider when Robolectric sets
 * up its Android environment, before the app's Application runs.
 */
package com.telrolor.stubs.keystore;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class KeystorePlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    AndroidKeyStoreProvider.install();
  }
}
