/*
 * Ad facade handed to the framework. It registers the SDK's activity listener when constructed and
 * forwards load and show requests to the _4399AdSDK singleton.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.util.TPFArray;
import com.telvonix.sdk.util.TPFLog;

public class _4399Ad extends TPFDefaultAd {
    private static final String TAG = "TPF_4399_Ad";

    private static final String[] SUPPORT_METHODS = new String[]{
            TPFAd.METHOD_NAME_LOAD_AD, TPFAd.METHOD_NAME_SHOW_AD
    };


    public _4399Ad(Activity context) {
        super(context);
        // Registering here ties SDK init to the activity's onCreate and ad cleanup to its
        // onDestroy.
        _4399AdSDK.getInstance().setActivityListener(context);
    }

    @Override
    public boolean loadAd(int adType, TPFSdkInfo info) {
        TPFLog.d(TAG, "loadAd type=" + adType + "info:" + info.toJson());
        _4399AdSDK.getInstance().loadAd(adType, info);
        // Returns true once the request is forwarded; the outcome arrives later through
        // onAdResult.
        return true;
    }

    @Override
    public boolean showAd(int adType, TPFSdkInfo info) {
        TPFLog.d(TAG, "showAd type=" + adType + ",info=" + info.toJson());
        _4399AdSDK.getInstance().showAd(adType, info);
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFArray.contain(SUPPORT_METHODS, methodName);
    }
}
