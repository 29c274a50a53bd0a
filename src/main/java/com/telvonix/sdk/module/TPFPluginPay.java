/*
 * A single instance whose two pay methods ignore the info, log a warning and report a failed
 * payment at once through TPFSdk.onPayResult with an empty info.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

/**
 * 微信、支付宝插件支付。本渠道没有这两个插件，支付结果为失败（11）。
 */
public class TPFPluginPay {
    private static final String TAG = "TPF_PluginPay";
    private static TPFPluginPay instance;

    private TPFPluginPay() {
    }

    public static TPFPluginPay getInstance() {
        if (instance == null) {
            instance = new TPFPluginPay();
        }
        return instance;
    }

    public void payWechat(TPFSdkInfo info) {
        notSupported("wechat");
    }

    public void payAli(TPFSdkInfo info) {
        notSupported("alipay");
    }

    private void notSupported(String name) {
        TPFLog.w(TAG, name + " pay not supported");
        // Delivered on the current thread; when reached through TPFCocosPluginPay that is the main
        // thread.
        TPFSdk.getInstance().onPayResult(11, name + " pay not supported", new TPFSdkInfo());
    }
}
