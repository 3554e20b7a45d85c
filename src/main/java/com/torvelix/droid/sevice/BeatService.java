/*
 * Keeps the current session alive from the background. onCreate starts a daemon Timer that runs
 * HeartbeatTask once after one second and then every hour. Each run sends the account's session id
 * through UserApi.sendHeartbeat and ignores the result. onDestroy cancels the timer. onBind
 * returns null, so the service can only be started, not bound.
 */
package com.torvelix.droid.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.a.a.e;
import com.torvelix.droid.api.UserApi;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.BaseResponse;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BeatService extends Service {

    protected Timer timer;
    protected HeartbeatTask heartbeatTask;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A daemon timer thread does not by itself keep the JVM running.
        timer = new Timer(true);
        heartbeatTask = new HeartbeatTask();
        // first beat after one second, then once an hour
        timer.schedule(heartbeatTask, 1000, 1000 * 60 * 60);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            e.a("关闭服务1");
            timer.cancel();
            // Nulling the field makes a repeated onDestroy skip the cancel.
            timer = null;
        }
    }


    protected class HeartbeatTask extends TimerTask {

        @Override
        public void run() {
            HashMap<String, String> map = new HashMap<>();
            // The session id is read on every run, so a session that changes between beats is
            // picked up by the next one.
            map.put("session_id", AccountModel.getInstance().getSessionId());

            // The task instance itself is passed as the request tag.
            UserApi.sendHeartbeat(map, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onResult(BaseResponse<Void> response) {

                }
            }, this);
        }
    }
}
