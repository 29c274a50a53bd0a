/*
 * Each public method passes a TPFAd method-name constant and a Runnable to post. post checks
 * support synchronously on the calling thread and only then queues the Runnable on the main
 * thread. That Runnable parses data into a TPFSdkInfo and calls TPFAd. The returned boolean
 * reflects only the support check; the ad call's own result is discarded.
 */
package com.telvonix.sdk.cocos.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAd;

/**
 * Bridges Cocos ad calls to TPFAd, like TPFCocosUser: each call asks TPFAd whether the method is
 * supported, then posts it to the main thread. False means nothing was posted.
 */
public class TPFCocosAd {
    private static TPFCocosAd instance;

    public static TPFCocosAd getInstance() {
        if (null == instance) {
            instance = new TPFCocosAd();
        }
        return instance;
    }

    private TPFCocosAd() {
    }

    /**
     * The support check happens at call time on the caller's thread; the actual call runs later,
     * after the current main-thread work.
     */
    private boolean post(String methodName, Runnable call) {
        if (!TPFAd.getInstance().isSupportMethod(methodName)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(call);
        return true;
    }

    public boolean loadAd(final int adType, final String data) {
        return post(TPFAd.METHOD_NAME_LOAD_AD, new Runnable() {
            @Override
            public void run() {
                // data is parsed inside the Runnable, so null or malformed text reaches the plugin
                // as an empty info.
                TPFAd.getInstance().loadAd(adType, new TPFSdkInfo(data));
            }
        });
    }

    public boolean showAd(final int adType, final String data) {
        return post(TPFAd.METHOD_NAME_SHOW_AD, new Runnable() {
            @Override
            public void run() {
                TPFAd.getInstance().showAd(adType, new TPFSdkInfo(data));
            }
        });
    }

    /**
     * clickAd has no ad type; only the data is forwarded.
     */
    public boolean clickAd(final String data) {
        return post(TPFAd.METHOD_NAME_CLICK_AD, new Runnable() {
            @Override
            public void run() {
                TPFAd.getInstance().clickAd(new TPFSdkInfo(data));
            }
        });
    }

    public boolean closeAd(final int adType, final String data) {
        return post(TPFAd.METHOD_NAME_CLOSE_AD, new Runnable() {
            @Override
            public void run() {
                TPFAd.getInstance().closeAd(adType, new TPFSdkInfo(data));
            }
        });
    }

    public boolean destroyAd(final int adType, final String data) {
        return post(TPFAd.METHOD_NAME_DESTROY_AD, new Runnable() {
            @Override
            public void run() {
                TPFAd.getInstance().destroyAd(adType, new TPFSdkInfo(data));
            }
        });
    }
}
