/*
 * Each SDK result is turned into one flat JSON object and passed to the ITPFActivity. Results
 * without extra go through sendCallback as a string, and the Ex variants go through sendCallbackEx
 * as a JSONObject. The type tag comes from ITPFActivity constants, so a result and its Ex variant
 * share a type.
 */
package com.telvonix.sdk.cocos;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.util.TPFLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把SDK结果转成发往native的回调。内容是一个JSON对象：info与extra的键，加上
 * type（回调类型）、code、msg，通用结果还有eventKey。
 */
public class TPFCocosSdkListener implements ITPFSdkListener {
    private static final String TAG = TPFCocosSdkListener.class.getSimpleName();
    private final ITPFActivity activity;

    public TPFCocosSdkListener(ITPFActivity activity) {
        this.activity = activity;
    }

    /**
     * Keys from info are copied first, then extra, so extra wins on a clash; type, code and msg
     * are written last and override keys of the same name, e.g. info {"uid":"1","code":"x"} with
     * extra {"uid":"2"} and code 0 gives uid "2" and code 0.
     */
    private static JSONObject content(String type, int code, String msg, TPFSdkInfo info, JSONObject extra) {
        JSONObject content = new JSONObject();
        try {
            // info is parsed again from its text, so content gets its own object; a null info or
            // extra is simply skipped.
            JSONObject[] parts = {info == null ? null : new JSONObject(info.toJson()), extra};
            for (JSONObject part : parts) {
                if (part == null) {
                    continue;
                }
                Iterator<String> keys = part.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    content.put(key, part.get(key));
                }
            }
            content.put("type", type);
            content.put("code", code);
            content.put("msg", msg);
        } catch (JSONException e) {
            TPFLog.e(TAG, "callback content error", e);
        }
        return content;
    }

    private void send(String type, int code, String msg, TPFSdkInfo info) {
        activity.sendCallback(type, content(type, code, msg, info, null).toString());
    }

    private void sendEx(String type, int code, String msg, TPFSdkInfo info, JSONObject extra) {
        activity.sendCallbackEx(type, content(type, code, msg, info, extra));
    }

    @Override
    public void onInitResult(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_INIT, code, msg, info);
    }

    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_LOGIN, code, msg, info);
    }

    @Override
    public void onLoginResultEx(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        sendEx(ITPFActivity.CALLBACK_LOGIN, code, msg, info, extra);
    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_LOGOUT, code, msg, info);
    }

    @Override
    public void onExitResult(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_EXIT, code, msg, info);
    }

    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_PAY, code, msg, info);
    }

    @Override
    public void onRealNameVerify(int code, String msg, TPFSdkInfo info) {
        send(ITPFActivity.CALLBACK_REAL_NAME, code, msg, info);
    }

    @Override
    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        sendEx(ITPFActivity.CALLBACK_REAL_NAME, code, msg, info, extra);
    }

    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        sendEx(ITPFActivity.CALLBACK_AD, code, msg, info, extra);
    }

    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo info) {
        // The info is copied before eventKey is added, so the caller's info is left unchanged; a
        // null info becomes an empty copy.
        TPFSdkInfo withKey = new TPFSdkInfo(info == null ? null : info.toJson());
        withKey.put("eventKey", eventKey);
        send(ITPFActivity.CALLBACK_COMMON, code, msg, withKey);
    }

    @Override
    public void onCommonResultEx(int code, String msg, String eventKey, JSONObject extra) {
        // Because extra keys are merged after info, an "eventKey" inside extra replaces this one.
        TPFSdkInfo withKey = new TPFSdkInfo();
        withKey.put("eventKey", eventKey);
        sendEx(ITPFActivity.CALLBACK_COMMON, code, msg, withKey, extra);
    }
}
