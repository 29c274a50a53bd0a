/*
 * Defines the event-type strings and the two callback methods through which results are passed
 * back to the game. The type argument takes one of these constants, and the content is sent either
 * as text or as a JSONObject.
 */
package com.telvonix.sdk.cocos;

import org.json.JSONObject;

public interface ITPFActivity {
    public static final String CALLBACK_ON_PERMISSIONS_RESULT = "OnPermissionsResult";
    public static final String CALLBACK_ON_DOWNLOAD_RESULT = "OnDownloadResult";
    public static final String CALLBACK_ON_DOWNLOAD_PROGRESS = "OnDownloadProgress";
    //验证码
    public static final String CALLBACK_VERIFY_CODE = "EVENT_TYPE_VERIFY_CODE";
    //初始化
    public static final String CALLBACK_INIT = "EVENT_TYPE_INIT";
    //登录
    public static final String CALLBACK_LOGIN = "EVENT_TYPE_LOGIN";
    //登出
    public static final String CALLBACK_LOGOUT = "EVENT_TYPE_LOGOUT";
    //退出游戏
    public static final String CALLBACK_EXIT = "EVENT_TYPE_EXIT";
    //支付
    public static final String CALLBACK_PAY = "EVENT_TYPE_PAY";
    //通用
    public static final String CALLBACK_COMMON = "EVENT_TYPE_COMMON";
    //注册
    public static final String CALLBACK_REGISTER = "EVENT_TYPE_REGISTER";
    //实名认证
    public static final String CALLBACK_REAL_NAME = "EVENT_TYPE_REAL_NAME";
    //切换账号
    public static final String CALLBACK_SWITCH_ACCOUNT = "EVENT_TYPE_SWITCH_ACCOUNT";
    //分享
    public static final String CALLBACK_SHARE = "EVENT_TYPE_SHARE";
    //商业化广告
    public static final String CALLBACK_AD = "EVENT_TYPE_AD";

    /**
     * Takes one of the type constants above, with the content already serialized to a string.
     */
    void sendCallback(String type, String content);

    /**
     * Same contract as sendCallback, but the content is a JSONObject rather than text.
     */
    void sendCallbackEx(String type, JSONObject content);
}
