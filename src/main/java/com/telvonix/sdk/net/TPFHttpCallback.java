/*
 * Receives the outcome of one request: onSuccess with the body on HTTP 200, onFailure otherwise.
 */
package com.telvonix.sdk.net;

/**
 * 请求结果，在主线程回调。
 */
public interface TPFHttpCallback {
    void onSuccess(String result);

    void onFailure(int statusCode, String error);
}
