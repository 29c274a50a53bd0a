/*
 * Sends a real-name verification request and turns its reply into an SDK callback. The header
 * carries appId and channelId. The body carries the user id, the extension text, a device id and
 * an MD5 signature built from appId, channelId, extension and the app key. The reply goes to
 * RealAuthCallback, which reads meta.errCode and copies the data fields into a JSON object. It
 * stores that object in TPFPay, adds the pay extension and reports it through TPFSdk. Its success
 * and failure codes are fixed at construction by whether callType is set.
 */
package com.telvonix.sdk.net.login;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.BaseRequest;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRealAuthRequest extends BaseRequest {

    private final String appId;
    private final String channelId;
    private final String loginAppKey;

    private RealAuthCallback callback;
    private TPFSdkInfo info;

    /**
     * The callback is built here, so callType is read once when the request is created, while info
     * is kept for postBody to read userId and extra later.
     */
    CheckRealAuthRequest(TPFSdkInfo info, String appId, String channelId, String loginAppKey) {
        this.info = info;
        this.appId = appId;
        this.channelId = channelId;
        this.loginAppKey = loginAppKey;
        this.callback = new RealAuthCallback(info);
    }

    @Override
    public String url() {
        return TPFUrl.Host.TPF_LOGIN_AUTH + "/channel/identityS";
    }

    @Override
    public Map<String, String> header() {
        Map<String, String> header = new HashMap<>();
        header.put("appId", appId);
        header.put("channelId", channelId);
        return header;
    }

    @Override
    public String postBody() {
        String userId = info.getString("userId");
        String ext = info.getString("extra");

        // An empty or null extra becomes "{}", so the text that is signed and the extension that
        // is sent are the same.
        ext = (TextUtils.isEmpty(ext)) ? "{}" : ext;
        // The parts are joined with no separator between extension and key; for example appId "7",
        // channelId "3", ext "{}" and key "k" give "appId=7channelId=3{}k", which is then hashed
        // by TPFMd5.crypt.
        String sign = "appId=" + appId + "channelId=" + channelId + ext + loginAppKey;

        TPFSdkInfo sdkInfo = new TPFSdkInfo();
        sdkInfo.put("id", userId);
        sdkInfo.put("extension", ext);
        sdkInfo.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        sdkInfo.put("sign", TPFMd5.crypt(sign));

        return sdkInfo.toJson();
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    /**
     * Builds an object with "extra" from getPayInfo and "user_info" from getPayRealNameInfo, using
     * an empty object when either string is empty, and stores it under "Extension". If either
     * string is not valid JSON, the exception is only printed and info gets no Extension.
     */
    private static void payExtra(JSONObject info) {
        try {
            JSONObject jsonObject = new JSONObject();
            String userInfo = TPFPay.getInstance().getPayRealNameInfo();

            String str = TPFPay.getInstance().getPayInfo();
            if (TextUtils.isEmpty(str)) {
                jsonObject.put("extra", new JSONObject());
            } else {
                jsonObject.put("extra", new JSONObject(str));
            }

            if (TextUtils.isEmpty(userInfo)) {
                jsonObject.put("user_info", new JSONObject());
            } else {
                jsonObject.put("user_info", new JSONObject(userInfo));
            }

            info.put("Extension", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class RealAuthCallback implements TPFHttpCallback {

        private int successCode;
        private int failCode;

        RealAuthCallback(TPFSdkInfo info) {
            String callType = info.getString("callType");
            // A null callType selects 10062/10063; any non-null value, even an empty string,
            // selects 10060/10061.
            successCode = (callType == null) ? 10062 : 10060;
            failCode = (callType == null) ? 10063 : 10061;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject jObject;
            int errCode;
            String errMsg;
            try {
                jObject = new JSONObject(result);
                JSONObject meta = jObject.optJSONObject("meta");
                // A body that is not JSON, has no meta object or has no errCode ends in the catch
                // below and reports failCode with the message "exception".
                errCode = meta.getInt("errCode");
                errMsg = meta.optString("errMsg");
            } catch (Exception e) {
                e.printStackTrace();
                TPFSdk.getInstance().onRealNameVerify(failCode, "exception", null);
                return;
            }
            if (errCode != 0) {
                TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, null);
                return;
            }
            JSONObject data = jObject.optJSONObject("data");
            JSONObject info = new JSONObject();
            try {
                // Age falls back to "-1" when absent, and the other fields fall back to an empty
                // string; the server's overS is exposed as LeftTime.
                info.put("Age", data.optString("age", "-1"));
                info.put("Status", data.optString("status"));
                info.put("RealName", data.optString("realName"));
                info.put("IdCard", data.optString("idCard"));
                info.put("CardType", data.optString("cardType"));
                info.put("LeftTime", data.optString("overS"));
            } catch (Exception e) {
                e.printStackTrace();
                TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, null);
                return;
            }
            // The string stored here is taken before payExtra runs, so it has no Extension key,
            // while the object passed to onRealNameVerifyEx does.
            TPFPay.getInstance().setRealNameInfo(info.toString());
            payExtra(info);
            TPFSdk.getInstance().onRealNameVerifyEx(successCode, errMsg, null, info);
        }

        @Override
        public void onFailure(int statusCode, String error) {
            TPFLog.d("tpf", "RealAuthCallback:" + statusCode + ",error" + error);
            // A transport failure reports failCode with the raw error text as the message.
            TPFSdk.getInstance().onRealNameVerify(failCode, error, null);
        }
    }
}
