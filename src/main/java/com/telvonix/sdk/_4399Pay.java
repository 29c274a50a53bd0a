/*
 * Payment facade that forwards pay and real-name lookups to the _4399SDK singleton and reports
 * support for the two method names listed below.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.util.TPFArray;

public class _4399Pay extends TPFDefaultPay {
    private String[] supportedMethods = new String[]{
            "pay",
            "payRealNameInfo"
    };

    public _4399Pay(Activity context) {
        super(context);
    }

    @Override
    public boolean pay(TPFSdkInfo tpfSdkInfo) {
        _4399SDK.getInstance().pay(tpfSdkInfo);
        // Returns true regardless of what _4399SDK.pay does.
        return true;
    }

    @Override
    public String getRealNameInfo() {
        return _4399SDK.getInstance().getRealNameInfo();
    }

    @Override
    public boolean isSupportMethod(String s) {
        return TPFArray.contain(supportedMethods, s);
    }
}
