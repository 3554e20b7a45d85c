package com.torvelix.droid.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelix.droid.AppContext;

import java.lang.reflect.Type;
import java.util.List;

public class BaseUrlManager {

    private static Context appContext = AppContext.getInstance();

    public static void switchBaseUrl(int failureCount) {
        String listStr = appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE).
                getString("sp_base_url_list", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        List<String> list = gson.fromJson(listStr, type);
        int random = (int) (Math.random() * list.size());
        currentUrl = "http://" + list.get(failureCount) + "/";
    }

    public static void saveUrlList(List<String> list) {
        SharedPreferences sp = appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE);
        sp.edit().putString("sp_base_url_list", new Gson().toJson(list)).apply();
    }

    private static String currentUrl = null;

    public static String getBaseUrl() {
        if (currentUrl == null) {
            synchronized (BaseUrlManager.class) {
                String listStr = appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE).
                        getString("sp_base_url_list", "");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                List<String> list = gson.fromJson(listStr, type);
                int random = (int) (Math.random() * list.size());
                // Later calls return the cached value without reading preferences until
                // switchBaseUrl replaces it.
                currentUrl = "http://" + list.get(0) + "/";
            }
        }

        return currentUrl;

    }
}
