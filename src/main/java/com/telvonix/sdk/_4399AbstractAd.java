/*
 * Base for ad wrappers that turns ad lifecycle events into results for TPFSdk.onAdResult.
 * Subclasses supply the load, show, destroy and type methods, and call the on* hooks from their
 * own listeners. Each hook logs and passes a fixed result code and message to sendCallback, which
 * tags the result with posId and getAdType().
 */
package com.telvonix.sdk;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract class _4399AbstractAd {
    private static final String TAG = "TPF_4399_Ad";
    /**
     * Set by subclass constructors and sent as AdId with every callback.
     */
    String posId;

    public abstract void loadAd(TPFSdkInfo info);

    public abstract void showAd();

    public abstract void destroy();

    abstract int getAdType();

    void onReady() {
        TPFLog.d(TAG, getAdType() + "ad ready");
        sendCallback(10030, "ad ready");
    }

    void onShow() {
        TPFLog.d(TAG, getAdType() + "ad show");
        sendCallback(10031, "ad show");
    }

    void onClick() {
        TPFLog.d(TAG, getAdType() + "ad click");
        sendCallback(10032, "ad click");
    }

    void onComplete() {
        TPFLog.d(TAG, getAdType() + "ad complete");
        sendCallback(10033, "ad complete");
    }

    void onClose() {
        TPFLog.d(TAG, getAdType() + "ad close");
        sendCallback(10035, "ad close");
    }

    void onFail(String err) {
        TPFLog.e(TAG, getAdType() + "ad load fail:" + err);
        // Load failures use the same code, 10037, that _4399AdSDK uses for its own load and show
        // failures, with the error text as the message.
        sendCallback(10037, err);
    }

    void onError(String err) {
        TPFLog.e(TAG, getAdType() + "ad ad error:" + err);
        sendCallback(10036, err);
    }

    void onReward() {
        TPFLog.d(TAG, posId + " onReward");
        sendCallback(10034, "ad reward");
    }

    private void sendCallback(int code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("AdId", posId);
            object.put("AdType", getAdType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(code, msg, null, object);
    }
}
