/*
 * Builds the URL on the calling thread, runs each request on a new thread of its own, and posts
 * exactly one result back to the main thread. Any failure, including a non-200 status, ends in
 * onFail.
 */
package com.galvovex.longtouxinwen.util;

import android.os.Handler;
import android.os.Looper;

import com.galvovex.longtouxinwen.R;
import com.galvovex.longtouxinwen.ReaderApplication;
import com.galvovex.longtouxinwen.digital.callback.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * GETs a path of the news server (its address is the server_url setting) with the given query
 * pairs on a worker thread and answers on the main thread.
 */
public class HttpUtils {
    /**
     * This Handler is bound to the main looper, so both outcomes run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String path, final RequestCallback<String> callback, String... params) {
        // This needs the application's onCreate to have run, since it reads the static Context.
        final StringBuilder url = new StringBuilder(ReaderApplication.applicationContext.getString(R.string.server_url)).append(path);
        // Params are key, value pairs. An odd trailing key is dropped; ("cid","5","x") gives
        // ?cid=5.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Keys go in as given; only values are encoded in UTF-8, and a space becomes '+'.
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        // onStart runs on the calling thread, before the worker starts.
        callback.onStart();
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                int code = conn.getResponseCode();
                // Every status other than 200, including 204 or 304, fails with the text "HTTP
                // <code>".
                if (code != 200) {
                    throw new Exception("HTTP " + code);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(out);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                String body = out.toString(StandardCharsets.UTF_8);
                MAIN.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                // An exception with no message arrives as the text "null".
                MAIN.post(() -> callback.onFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
