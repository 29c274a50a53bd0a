/*
 * Sends one POST per send call through a shared OkHttp client and delivers the outcome to the
 * request's callback on the main thread. Subclasses supply the URL, headers, body and callback.
 * send reads them, enqueues the call, and lets OkHttp's background thread read the whole answer.
 * It then posts a Runnable through TPFSdk.runOnMainThread, which calls onSuccess or onFailure.
 */
package com.telvonix.sdk.okhttp;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一个发往TPF服务器的POST请求：postBody()以JSON发送，带header()；结果在主线程交给callback()。
 */
public abstract class BaseRequest {
    private static final String TAG = "TPF_Http";
    /**
     * 没有收到应答（连接失败、超时）时给onFailure的状态码。
     */
    public static final int NO_ANSWER = -1;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every request, so all requests share its connection pool and default
     * timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public abstract String url();

    public abstract Map<String, String> header();

    public abstract String postBody();

    public abstract TPFHttpCallback callback();

    public void send() {
        // The callback and SDK are fetched on the calling thread and captured, so the background
        // callbacks below use these same objects.
        final TPFHttpCallback callback = callback();
        final TPFSdk sdk = TPFSdk.getInstance();
        Request.Builder builder = new Request.Builder().url(url()).post(RequestBody.create(JSON, postBody()));
        for (Map.Entry<String, String> entry : header().entrySet()) {
            // Headers whose value is null are left out rather than sent.
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        TPFLog.d(TAG, "post " + url());
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                TPFLog.e(TAG, "no answer from " + call.request().url(), e);
                sdk.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(NO_ANSWER, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read and closed on the OkHttp thread, so no network reading happens
                // on the main thread; only the status and text cross over.
                final String body = response.body().string();
                response.close();
                sdk.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success: a 201 or 204 goes to onFailure with
                        // its body as the error text.
                        if (code == 200) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }
        });
    }
}
