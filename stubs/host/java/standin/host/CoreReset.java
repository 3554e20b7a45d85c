// Test host piece: before each test, clears the static state of the stand-in Go core
// (ShadowTormedex: Robolectric runs no @Resetter for shadows registered in robolectric.properties)
// and of the proxy core (the SoProxy singleton, AppHelper's Application and tracked activities),
// so each test's Application starts the core afresh, as a new process would.
package standin.host;

import com.proxy.tormedex.SoProxy;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class CoreReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowTormedex.listener = null;
        ReflectionHelpers.setStaticField(SoProxy.class, "instance", null);
        Class<?> appHelper = ReflectionHelpers.loadClass(SoProxy.class.getClassLoader(), "com.proxy.tormedex.AppHelper");
        ReflectionHelpers.setStaticField(appHelper, "application", null);
        Object tracker = ReflectionHelpers.getStaticField(appHelper, "tracker");
        ((List<?>) ReflectionHelpers.getField(tracker, "activities")).clear();
    }
}
