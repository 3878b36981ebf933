/*
 * Sends form-encoded POST requests through one shared OkHttpClient. post copies each map entry
 * into the form body and enqueues the call. OkHttp answers on its own thread, and the result is
 * posted to the main looper. An IOException arrives as onFailed with code -1, a 200 reply as
 * onSuccess with the body text, and any other status as onFailed with that status and its body.
 */
package com.wu.caretc.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form and hands the reply to the callback on the main thread, since callers touch views.
 */
public class Okhttp {
    /**
     * One client for all calls, so connections and threads are shared across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Objectcallback {
        void onSuccess(String jsonString);

        void onFailed(int faildCode, String failedString);
    }

    public static void post(String url, Map<String, String> params, final Objectcallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's thread, and only the finished String is passed
                // on to the main thread.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 is success; a 201 or 204, for example, goes to
                        // onFailed.
                        if (code == 200) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailed(code, body);
                        }
                    }
                });
            }
        });
    }
}
