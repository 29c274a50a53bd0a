/*
 * A single instance posts the two plugin pay calls to the main thread and passes the info
 * unchanged. Unlike TPFCocosPay it checks no support and returns nothing. The outcome reaches the
 * game through TPFSdk.onPayResult, which TPFPluginPay calls.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPluginPay;

/**
 * Bridges Cocos WeChat and Alipay pay to TPFPluginPay on the main thread.
 */
public class TPFCocosPluginPay {
    private static TPFCocosPluginPay instance;

    public static TPFCocosPluginPay getInstance() {
        if (null == instance) {
            instance = new TPFCocosPluginPay();
        }
        return instance;
    }

    private TPFCocosPluginPay() {
    }

    /**
     * The info reference is captured, not copied, so changes made to it before the Runnable runs
     * are seen by the pay call.
     */
    public void payWechat(final TPFSdkInfo info) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFPluginPay.getInstance().payWechat(info);
            }
        });
    }

    public void payAli(final TPFSdkInfo info) {
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFPluginPay.getInstance().payAli(info);
            }
        });
    }
}
