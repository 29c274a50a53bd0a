/*
 * Base ad plugin: its Activity constructor is the one TPFSdk.init looks up by reflection, and
 * every method returns false until a subclass overrides it.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 广告插件基类，默认不支持任何方法。
 */
public class TPFDefaultAd {
    /**
     * The Activity passed to TPFSdk.init, kept for subclasses.
     */
    protected Activity activity;

    public TPFDefaultAd(Activity activity) {
        this.activity = activity;
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public boolean loadAd(int adType, TPFSdkInfo info) {
        return false;
    }

    public boolean showAd(int adType, TPFSdkInfo info) {
        return false;
    }

    public boolean clickAd(TPFSdkInfo info) {
        return false;
    }

    public boolean closeAd(int adType, TPFSdkInfo info) {
        return false;
    }

    public boolean destroyAd(int adType, TPFSdkInfo info) {
        return false;
    }
}
