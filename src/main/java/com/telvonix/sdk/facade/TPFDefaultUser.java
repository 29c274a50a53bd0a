/*
 * TPFSdk.init builds the user plugin from the "TPF_User" class name through this Activity
 * constructor, and a subclass overrides the methods it implements. Every default here, including
 * isSupportMethod for any name, returns false. The stored Activity is the one passed to init.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 用户插件基类：渠道插件覆盖它支持的方法，其余默认返回false。
 */
public class TPFDefaultUser {
    protected Activity activity;

    public TPFDefaultUser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false for every name, so a caller that checks support first skips every call when
     * the plugin does not override this.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public boolean login() {
        return false;
    }

    public boolean loginCallbackEx(TPFSdkInfo info) {
        return false;
    }

    public boolean switchLogin() {
        return false;
    }

    public boolean logout() {
        return false;
    }

    public boolean exit() {
        return false;
    }

    public boolean submitExtraData(TPFSdkInfo info) {
        return false;
    }

    public boolean queryAntiAddiction(TPFSdkInfo info) {
        return false;
    }

    public boolean realNameRegister(TPFSdkInfo info) {
        return false;
    }

    public boolean register(TPFSdkInfo info) {
        return false;
    }

    public boolean verifyCode(TPFSdkInfo info) {
        return false;
    }

    public boolean showAccountCenter() {
        return false;
    }

    public boolean postGiftCode(TPFSdkInfo info) {
        return false;
    }

    public boolean startVideoActivity() {
        return false;
    }

    public boolean startVideoShow() {
        return false;
    }

    public boolean getUserInfo() {
        return false;
    }
}
