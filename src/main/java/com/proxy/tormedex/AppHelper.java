/*
 * Keeps the process's Application and an activity tracker registered on it, so static callers can
 * reach the Application, the topmost activity and the app label. The Application is set from
 * initFromContext or, when nothing set it, read from android.app.ActivityThread by reflection.
 * Both paths go through setApplication, which keeps the first value and registers the tracker
 * once. The tracker orders activities by their last create, start or resume, and counts starts and
 * stops to raise foreground and background events.
 */
package com.proxy.tormedex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AppHelper {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Created eagerly but gets callbacks only after setApplication registers it; until then
     * findTopActivity relies on reflection.
     */
    static final ActivityTracker tracker = new ActivityTracker();

    /**
     * The application context is cast to Application; any other type throws ClassCastException.
     */
    static void initFromContext(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        setApplication((Application) appContext);
    }

    static void setApplication(Application app) {
        // Only the first application is kept, so the tracker is registered once and no callback
        // arrives twice.
        if (application == null) {
            application = app;
            application.registerActivityLifecycleCallbacks(tracker);
        }
    }

    static Application getApplication() {
        if (application != null){
            return application;
        }

        // No init happened: ask the current ActivityThread for its Application, then cache it
        // through setApplication.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            setApplication((Application) app);
            return application;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any reflection failure is printed, so callers get a NullPointerException,
        // never null.
        throw new NullPointerException("u should init first");
    }

    static ActivityTracker getTracker() {
        return tracker;
    }

    interface ForegroundListener {

        void onForeground();

        void onBackground();

    }

    static Activity getTopActivity() {
        return getTracker().findTopActivity();
    }

    /**
     * Returns the application label, null if no package info comes back, or an empty string after
     * logging a NameNotFoundException.
     */
    static String getAppName() {
        try {
            PackageManager packageManager = getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            } else {
                return packageInfo.applicationInfo.loadLabel(packageManager).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            SoLog.print(e.getMessage());
            return "";
        }
    }

    static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        final LinkedList<Activity> activities = new LinkedList<>();
        final HashMap<Object, ForegroundListener> listeners = new HashMap<>();

        /**
         * startedCount counts started, unstopped activities; configChangeCount goes negative for
         * each activity stopped by a configuration change. Rotating one activity: the stop sets
         * configChangeCount to -1 with startedCount still 1, the new instance's start sees 1 so no
         * foreground event fires, and configChangeCount returns to 0 while startedCount stays 1.
         */
        private int startedCount = 0;
        private int configChangeCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            trackActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            trackActivity(activity);

            // Foreground fires on the first start after all started activities stopped, including
            // the very first start.
            if (startedCount <= 0) {
                dispatchVisibility(true);
            }

            if (configChangeCount < 0) {
                configChangeCount++;
            } else {
                startedCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                configChangeCount--;
            } else {
                startedCount--;
                // Only a normal stop lowers the count, so a rotation alone never reports
                // background.
                if (startedCount <= 0) {
                    dispatchVisibility(false);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        private void dispatchVisibility(boolean foreground) {
            // HashMap order decides who is called first; a null value ends the dispatch there,
            // skipping the rest.
            if (listeners.isEmpty()) {
                return;
            }

            for (ForegroundListener listener : listeners.values()) {
                if (listener == null) return;
                if (foreground) listener.onForeground();
                else listener.onBackground();
            }
        }

        /**
         * Moves an existing activity to the end unless it is already last, else appends, so the
         * last element is the most recent.
         */
        private void trackActivity(Activity activity) {
            if (activities.contains(activity)) {
                if (!activities.getLast().equals(activity)) {
                    activities.remove(activity);
                    activities.addLast(activity);
                }
            } else {
                activities.addLast(activity);
            }
        }

        Activity findTopActivity() {
            if (!activities.isEmpty()) {
                Activity topActivity = activities.getLast();
                if (topActivity != null) {
                    return topActivity;
                }
            }

            // Empty list: read ActivityThread's mActivityList field by reflection.
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object ct = activityThread.getMethod("currentActivityThread").invoke(null);
                Field mActivityList = activityThread.getDeclaredField("mActivityList");
                mActivityList.setAccessible(true);

                Object list = mActivityList.get(ct);
                if (list == null) return null;

                // The first record whose paused field is false gives the result, which is also
                // tracked so later calls skip reflection; otherwise, or on any reflection failure,
                // null is returned.
                for (Object activity : ((Map) list).values()) {
                    Class<?> activityClass = activity.getClass();
                    Field pausedField = activityClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);

                    if (!pausedField.getBoolean(activity)) {
                        Field activityField = activityClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Activity top = (Activity) activityField.get(activity);
                        trackActivity(top);

                        return top;
                    }
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
