// Part of the stand-in for the app's backend server: Robolectric calls this before each test's
// application is created, so the stand-in runs and the app's address setting points at it before
// any app class reads it (listed in META-INF/services).
package com.wellelin.backend;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class SandboxStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StubServer.shared();
    }
}
