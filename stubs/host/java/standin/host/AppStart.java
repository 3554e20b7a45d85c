// The app's start under its stand-in host: `mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
package standin.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host host = new Host(true);
        host.launch();
        host.run(Long.getLong("app.seconds", 10) * 1000);
        Activity top = host.top();
        host.log("now showing " + (top == null ? "nothing" : top.getClass().getSimpleName()
                + ": " + Host.texts(top.getWindow().getDecorView())));
        host.stop();
    }
}
