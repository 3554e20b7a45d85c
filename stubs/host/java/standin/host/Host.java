// Stand-in for the Android host around the app under Robolectric: it starts the stand-in server and points the
// app's fixed hosts at it, creates each activity and service the app starts (Robolectric only records them),
// allows the permissions the app asks for (as a user tapping Allow would) and tells what each screen shows.
package standin.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelix.droid.module.start.activity.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public final StandInServer server = new StandInServer();
    public final List<Activity> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The answer a person gives to a screen outside the app that asks for a result (the VPN dialog). */
    public int outsideResult = Activity.RESULT_OK;
    /** What the app started outside itself (the VPN dialog, the WeChat app), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final boolean verbose;
    private Dialog lastDialog;
    private CharSequence lastToast;

    public Host(boolean verbose) {
        this.verbose = verbose;
        server.verbose = verbose;
        try {
            server.start();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Ends the run as the process ends: its services are destroyed (their timers stop) and the server stops. */
    public void stop() {
        for (ServiceController<? extends Service> c : services.values()) {
            c.destroy();
        }
        services.clear();
        server.stop();
    }

    /** Starts the app as the launcher icon does. */
    public Activity launch() {
        return show(Robolectric.buildActivity(LauncherActivity.class).setup());
    }

    /** Lets the app run for ms, in virtual and real time alike, following everything it starts. */
    public Host run(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return this;
    }

    /** Runs until the top activity is of the class given, or ms passed. */
    public Activity runUntil(Class<? extends Activity> cls, long ms) {
        for (long t = 0; t < ms && !cls.isInstance(top()); t += 50) {
            run(50);
        }
        return top();
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : c.get();
    }

    private void follow() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            startActivity(intent);
        }
        while ((intent = app.getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            if (c.get().isFinishing()) {
                controllers.remove(c);
                c.pause().stop().destroy();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            log("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            log("toast: " + toast);
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        if (intent.getComponent() == null) {
            answerOutside(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            answerOutside(intent);
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            log("permissions allowed: " + Arrays.toString(request.requestedPermissions));
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        show(controller);
    }

    /** A screen outside the app (the VPN dialog): a person answers it with outsideResult. */
    private void answerOutside(Intent intent) {
        log("outside the app: " + intent);
        outside.add(intent);
        Activity top = top();
        if (top != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            try {
                shadowOf(top).receiveResult(intent, outsideResult, null);
                log("answered " + outsideResult);
            } catch (RuntimeException notAwaitingResult) {
                // started without asking for a result
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, 1);
            log("service started: " + name);
        } catch (ClassNotFoundException | NullPointerException e) {
            log("service outside the app: " + intent);
        }
    }

    private Activity show(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        controllers.add(controller);
        activities.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        log("screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    public void log(String line) {
        if (verbose) {
            System.out.println("[app] " + line);
        }
    }

    /** The texts a person sees in a view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
