package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;

/**
 * Bridges Cocos pay calls to TPFPay, like TPFCocosUser: support check, then the call posted to the
 * main thread.
 */
public class TPFCocosPay {
    private static TPFCocosPay instance;

    public static TPFCocosPay getInstance() {
        if (null == instance) {
            instance = new TPFCocosPay();
        }
        return instance;
    }

    private TPFCocosPay() {
    }

    public boolean pay(final String data) {
        if (!TPFPay.getInstance().isSupportMethod("pay")) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFPay.getInstance().pay(new TPFSdkInfo(data));
            }
        });
        return true;
    }
}
