/*
 * Sends one JSON POST per post() call on a new background thread and reports the outcome through
 * HttpCallback. A Handler made on the calling thread carries onStart, onSuccess and onError back
 * to that thread. request does the blocking work: it checks connectivity, writes the body and
 * reads the reply. A missing network, a 503 or any other non-200 code becomes a
 * HttpStatusException, and fail passes its status to onError.
 */
package com.telvotec.online.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Posts a JSON body on a thread of its own and hands the outcome to the Looper of the thread that
 * called post(), which must have prepared one.
 */
public class HttpClient {

    /**
     * In milliseconds. It is applied to connecting and to reading separately.
     */
    private static final int TIMEOUT = 15000;

    private Context context;

    public HttpClient(Context context) {
        this.context = context;
    }

    public void post(final String url, final String json, final HttpCallback callback) {
        // Bound to the Looper of the calling thread; new Handler() throws a RuntimeException if
        // that thread has none.
        final Handler handler = new Handler();
        // onStart is posted rather than called, so it runs after post() returns. It still comes
        // before any result, because the worker posts its result later to the same queue.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread() {
            @Override
            public void run() {
                try {
                    final String body = request(url, json);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (HttpStatusException e) {
                    // HttpStatusException and SocketTimeoutException are both IOExceptions, so
                    // they must be caught before the general IOException below.
                    fail(handler, callback, e.status);
                } catch (SocketTimeoutException e) {
                    // A timeout reports -3, the same status a 503 reply gives.
                    fail(handler, callback, -3);
                } catch (IOException e) {
                    // Logged at level 2 (warn) together with the url, then reported as -2.
                    Logger.log(2, "HttpClient", url + " - " + e);
                    fail(handler, callback, -2);
                }
            }
        }.start();
    }

    private String request(String url, String json) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Thrown as a status exception, so post reports -1 without trying to connect.
            throw new HttpStatusException(-1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The body is written as UTF-8 bytes to match the charset in Content-Type. Closing the
            // stream ends the upload before the response code is read.
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // A 503 becomes -3, and any other non-200 code, e.g. 404, is reported as it is. Only a
            // 200 reply has its body read.
            if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
                throw new HttpStatusException(-3);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            conn.disconnect();
        }
    }

    private static void fail(Handler handler, final HttpCallback callback, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(status);
            }
        });
    }

    /**
     * Carries a status out of request along its IOException paths. Because it is an IOException,
     * request needs to declare only IOException.
     */
    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            this.status = status;
        }
    }
}
