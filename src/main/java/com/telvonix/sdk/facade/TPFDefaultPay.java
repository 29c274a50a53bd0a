/*
 * Base pay plugin built by TPFSdk.init from "TPF_Pay" with the Activity; by default it pays
 * nothing and has no real-name info.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 支付插件基类，默认不支持任何方法。
 */
public class TPFDefaultPay {
    protected Activity activity;

    public TPFDefaultPay(Activity activity) {
        this.activity = activity;
    }

    public boolean pay(TPFSdkInfo info) {
        return false;
    }

    /**
     * Read by TPFPay.getPayRealNameInfo only when the plugin reports "payRealNameInfo" as
     * supported.
     */
    public String getRealNameInfo() {
        return "";
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
