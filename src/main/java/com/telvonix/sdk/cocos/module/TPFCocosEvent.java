/*
 * Each public method maps one event name to report, together with alternating key and value
 * strings. report builds a JSON body from the event name, the device id and those pairs, then
 * sends it through TPFRequest to the configured event host plus "/event/report". The outcome is
 * only logged; nothing is reported back to the game.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.okhttp.TPFRequest;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报：游戏信息、自定义事件、货币交易、道具交易，每个事件一次请求发往TPF服务器。
 */
public class TPFCocosEvent {
    private static final String TAG = TPFCocosEvent.class.getSimpleName();
    private static TPFCocosEvent instance;

    public static TPFCocosEvent getInstance() {
        if (null == instance) {
            instance = new TPFCocosEvent();
        }
        return instance;
    }

    private TPFCocosEvent() {
    }

    public void submitGameInfo(String data) {
        report("gameInfo", "data", data);
    }

    public void customEventReport(String eventId, String eventKey, String attributes) {
        // Three pairs are passed, so report's loop takes i = 0, 2 and 4 and puts eventId, eventKey
        // and attributes.
        report("custom", "eventId", eventId, "eventKey", eventKey, "attributes", attributes);
    }

    public void coinTradeEventReport(String data) {
        report("coinTrade", "data", data);
    }

    public void propTradeEvent(String data) {
        report("propTrade", "data", data);
    }

    /**
     * 上报体：event为事件名，其后键值成对，另带deviceId。
     */
    private void report(final String event, String... fields) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            body.put("deviceId", TPFSdk.getInstance().getDeviceId());
            // Pairs are read as key fields[i] and value fields[i + 1].
            for (int i = 0; i < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            TPFLog.e(TAG, "event body error", e);
        }
        // The host comes from TPFUrl.Host, which reads "TPF_EventUrl" from the config when Host is
        // first loaded.
        new TPFRequest(TPFUrl.Host.TPF_EVENT + "/event/report", body.toString()) {
            @Override
            public void onSuccess(String result) {
                TPFLog.d(TAG, event + " reported:" + result);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                TPFLog.e(TAG, event + " report fail:" + statusCode + "," + error);
            }
        }.send();
    }
}
