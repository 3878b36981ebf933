/*
 * Turns JSON text into an object of the given class with one shared Gson instance.
 */
package com.wu.caretc.citypicker.utils;

import com.google.gson.Gson;

public class JSONUtils {
    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
