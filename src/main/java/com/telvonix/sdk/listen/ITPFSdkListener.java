/*
 * Receives eleven kinds of result from TPFSdk, each delivered only when this listener is set, on
 * the thread that reported the result. The Ex variants add a JSONObject extra, and common results
 * carry an eventKey. TPFCocosSdkListener is one implementation.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;

/**
 * 游戏接收SDK结果的监听，由TPFSdk.setSdkListener设置。
 */
public interface ITPFSdkListener {
    void onInitResult(int code, String msg, TPFSdkInfo info);

    void onLoginResult(int code, String msg, TPFSdkInfo info);

    void onLoginResultEx(int code, String msg, TPFSdkInfo info, JSONObject extra);

    void onLogoutResult(int code, String msg, TPFSdkInfo info);

    void onExitResult(int code, String msg, TPFSdkInfo info);

    void onPayResult(int code, String msg, TPFSdkInfo info);

    void onRealNameVerify(int code, String msg, TPFSdkInfo info);

    void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extra);

    void onAdResult(int code, String msg, TPFSdkInfo info, JSONObject extra);

    void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo info);

    void onCommonResultEx(int code, String msg, String eventKey, JSONObject extra);
}
