/*
 * Holds at most one channel user plugin in a lazily created singleton and forwards each account
 * call to it, returning the plugin's boolean answer. Until setPlugin is given a plugin, or after
 * it is given null, every call returns false and nothing is done, because each method checks the
 * plugin before calling it. TPFLogin.channelAuth passes server login results back through
 * loginCallback, so a plugin must be set before then or the result is dropped.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;

/**
 * 持有渠道的用户插件，把每个调用交给它；没有插件时什么都不做。
 */
public class TPFUser {
    public static final String METHOD_NAME_LOGIN = "login";
    public static final String METHOD_NAME_LOGOUT = "logout";
    public static final String METHOD_NAME_EXIT = "exit";
    public static final String METHOD_NAME_SWITCHLOGIN = "switchLogin";
    public static final String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";
    public static final String METHOD_NAME_QUERYANTIADDICTION = "queryAntiAddiction";
    public static final String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";
    public static final String METHOD_NAME_START_AUTH = "startAuth";
    public static final String METHOD_NAME_REGISTER = "register";
    public static final String METHOD_NAME_VERIFY_CODE = "verifyCode";
    public static final String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";
    public static final String METHOD_NAME_POSTGIFTCODE = "postGiftCode";
    public static final String METHOD_NAME_STARTVIDEOACTIVITY = "startVideoActivity";
    public static final String METHOD_NAME_STARTVIDEOSHOW = "startVideoShow";
    public static final String METHOD_NAME_GETUSERINFO = "getUserInfo";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TPFUser instance;
    /**
     * Null until setPlugin; a later setPlugin replaces it, so the latest plugin gets all following
     * calls.
     */
    private TPFDefaultUser plugin;

    private TPFUser() {
    }

    public static TPFUser getInstance() {
        if (instance == null) {
            instance = new TPFUser();
        }
        return instance;
    }

    public void setPlugin(TPFDefaultUser plugin) {
        this.plugin = plugin;
    }

    public boolean isSupportMethod(String methodName) {
        // The && stops before the plugin is touched when none is set, so a missing plugin gives
        // false instead of a NullPointerException.
        return plugin != null && plugin.isSupportMethod(methodName);
    }

    public boolean login() {
        return plugin != null && plugin.login();
    }

    public boolean login(TPFSdkInfo info) {
        return login();
    }

    public boolean loginCallback(TPFSdkInfo info) {
        // Reached from TPFLogin.channelAuth with ErrorCode "4" on a verified login, or "5" with
        // ErrorMsg on any failure; the plugin's loginCallbackEx decides what happens next.
        return plugin != null && plugin.loginCallbackEx(info);
    }

    public boolean logout() {
        return plugin != null && plugin.logout();
    }

    public boolean switchLogin() {
        return plugin != null && plugin.switchLogin();
    }

    public boolean exit() {
        return plugin != null && plugin.exit();
    }

    public boolean submitExtraData(TPFSdkInfo info) {
        return plugin != null && plugin.submitExtraData(info);
    }

    public boolean queryAntiAddiction(TPFSdkInfo info) {
        return plugin != null && plugin.queryAntiAddiction(info);
    }

    public boolean realNameVerify(TPFSdkInfo info) {
        // The game-facing name realNameVerify maps to the plugin's realNameRegister.
        return plugin != null && plugin.realNameRegister(info);
    }

    public boolean register(TPFSdkInfo info) {
        return plugin != null && plugin.register(info);
    }

    public boolean verifyCode(TPFSdkInfo info) {
        return plugin != null && plugin.verifyCode(info);
    }

    public boolean showAccountCenter() {
        return plugin != null && plugin.showAccountCenter();
    }

    public boolean postGiftCode(TPFSdkInfo info) {
        return plugin != null && plugin.postGiftCode(info);
    }

    public boolean startVideoActivity() {
        return plugin != null && plugin.startVideoActivity();
    }

    public boolean startVideoShow() {
        return plugin != null && plugin.startVideoShow();
    }

    public boolean getUserInfo() {
        return plugin != null && plugin.getUserInfo();
    }
}
