/*
 * A single instance holds the pay plugin set by TPFSdk.init and a real-name string that
 * setRealNameInfo stores and getPayInfo returns. getPayRealNameInfo asks the plugin instead, and
 * only when the plugin supports it.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;

/**
 * 持有渠道的支付插件，并保存最近一次实名认证的结果。
 */
public class TPFPay {
    private static final String METHOD_NAME_PAY_REAL_NAME_INFO = "payRealNameInfo";
    private static TPFPay instance;
    private TPFDefaultPay plugin;
    /**
     * Starts empty and holds whatever setRealNameInfo last stored, null included.
     */
    private String realNameInfo = "";

    private TPFPay() {
    }

    public static TPFPay getInstance() {
        if (instance == null) {
            instance = new TPFPay();
        }
        return instance;
    }

    public void setPlugin(TPFDefaultPay plugin) {
        this.plugin = plugin;
    }

    public boolean isSupportMethod(String methodName) {
        return plugin != null && plugin.isSupportMethod(methodName);
    }

    public boolean pay(TPFSdkInfo info) {
        return plugin != null && plugin.pay(info);
    }

    public void setRealNameInfo(String info) {
        realNameInfo = info;
    }

    public String getPayInfo() {
        return realNameInfo;
    }

    public String getPayRealNameInfo() {
        // isSupportMethod is false with no plugin, so the plugin is only dereferenced when it
        // exists and reports "payRealNameInfo" as supported.
        return isSupportMethod(METHOD_NAME_PAY_REAL_NAME_INFO) ? plugin.getRealNameInfo() : "";
    }
}
