/*
 * Verifies a channel login with the TPF login server and starts real-name queries. channelAuth
 * sends the channel's JSON and turns the answer into a TPFSdkInfo for TPFUser.loginCallback. It
 * runs on the main thread, because BaseRequest posts both outcomes there. Server refusals, parse
 * errors and HTTP failures all end in onFailure, so each answer leads to one loginCallback with
 * ErrorCode "4" or "5".
 */
package com.telvonix.sdk.net.login;

import com.alibaba.fastjson.JSON;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.okhttp.TPFRequest;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONObject;
import org.melviNex.MelviNexInfo;

/**
 * TPF服务器的登录校验与实名查询。
 */
public class TPFLogin {
    private static final String TAG = "TPF_Login";
    private static TPFLogin instance;

    private TPFLogin() {
    }

    public static TPFLogin getInstance() {
        if (instance == null) {
            instance = new TPFLogin();
        }
        return instance;
    }

    /**
     * 把渠道登录结果（含SdkLoginDetail）交给TPF服务器校验，结果经TPFUser.loginCallback回到渠道插件：
     * ErrorCode 4 为校验通过，带上服务器返回的用户信息。
     */
    public void channelAuth(String json) {
        new TPFRequest(TPFUrl.Host.TPF_LOGIN_AUTH + "/channel/login", json) {
            @Override
            public void onSuccess(String result) {
                TPFSdkInfo info;
                try {
                    JSONObject answer = new JSONObject(result);
                    JSONObject meta = answer.getJSONObject("meta");
                    // A non-zero errCode is a refusal even though HTTP said 200, so it goes down
                    // the failure path with the server's errMsg.
                    if (meta.getInt("errCode") != 0) {
                        onFailure(200, meta.optString("errMsg"));
                        return;
                    }
                    // The data object is parsed into MelviNexInfo and written back to JSON, so
                    // only the fields that class keeps reach the plugin.
                    MelviNexInfo user = JSON.parseObject(answer.getJSONObject("data").toString(), MelviNexInfo.class);
                    info = new TPFSdkInfo(JSON.toJSONString(user));
                } catch (Exception e) {
                    TPFLog.e(TAG, "login answer parse error", e);
                    onFailure(200, "answer parse error");
                    return;
                }
                // Set after parsing so the success code is added on top of the server's user
                // fields.
                info.put("ErrorCode", "4");
                TPFUser.getInstance().loginCallback(info);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                TPFLog.e(TAG, "channelAuth fail:" + statusCode + "," + error);
                TPFSdkInfo info = new TPFSdkInfo();
                info.put("ErrorCode", "5");
                info.put("ErrorMsg", error);
                TPFUser.getInstance().loginCallback(info);
            }
        }.send();
    }

    /**
     * 查询info中userId的实名状态，结果由CheckRealAuthRequest回调。
     */
    public void checkRealName(TPFSdkInfo info) {
        // App ID, channel ID and login key come from the TPF config at call time, so a config
        // change applies to the next query.
        TPFSdkInfo config = TPFSdk.getInstance().getTpfConfig();
        new CheckRealAuthRequest(info, config.getString("TPF_AppId"), config.getString("TPF_ChannelId"),
                config.getString("TPF_LoginAppKey")).send();
    }
}
