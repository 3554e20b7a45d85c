/*
 * Shares one Gson instance for all JSON parsing, created on first use through a nested holder
 * class.
 */
package com.torvelix.droid.net;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * 懒汉式单例模式
     */
    private static class GsonHolder {
        /**
         * The holder class is initialised on the first getGson() call, and JVM class
         * initialisation makes that creation happen once.
         */
        private static Gson INSTANCE = new Gson();
    }

    private static Gson getGson() {
        return GsonHelper.GsonHolder.INSTANCE;
    }

    public static <T> T fromJsonString(String jsonString, Type typeOfT) {
        // Passing a Type rather than a Class keeps generic arguments such as BaseResponse<List<X>>
        // for the parse.
        return getGson().fromJson(jsonString, typeOfT);
    }

    public static <T> T fromJsonReader(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(jsonReader, typeOfT);
    }
}
