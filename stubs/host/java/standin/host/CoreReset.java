// Test host piece: before each test, clears the static state of the stand-in Go core
// (ShadowTormedex: Robolectric runs no @Resetter for shadows registered in robolectric.properties)
// and of the proxy core (the SoProxy singleton, AppHelper's Application and tracked activities)
// and of the app's cached models and the default EventBus (earlier tests' screens stay subscribed),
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
        Class<?> appHelper = load("com.proxy.tormedex.AppHelper");
        ReflectionHelpers.setStaticField(appHelper, "application", null);
        Object tracker = ReflectionHelpers.getStaticField(appHelper, "tracker");
        ((List<?>) ReflectionHelpers.getField(tracker, "activities")).clear();
        ReflectionHelpers.setStaticField(load("org.greenrobot.eventbus.EventBus"), "defaultInstance", null);
        for (String model : new String[]{"AccountModel", "UserModel", "AppModel", "MDModel"}) {
            ReflectionHelpers.setStaticField(load("com.torvelix.droid.model." + model), "instance", null);
        }
    }

    private static Class<?> load(String name) {
        return ReflectionHelpers.loadClass(SoProxy.class.getClassLoader(), name);
    }
}
