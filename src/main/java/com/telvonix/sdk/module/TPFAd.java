/*
 * A single instance holds the ad plugin that TPFSdk.init sets, and each call is forwarded to that
 * plugin. The name constants are the strings TPFCocosAd passes to isSupportMethod.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;

/**
 * 持有渠道的广告插件，把每个调用交给它。
 */
public class TPFAd {
    public static final String METHOD_NAME_LOAD_AD = "loadAd";
    public static final String METHOD_NAME_SHOW_AD = "showAd";
    public static final String METHOD_NAME_CLICK_AD = "clickAd";
    public static final String METHOD_NAME_CLOSE_AD = "closeAd";
    public static final String METHOD_NAME_DESTROY_AD = "destroyAd";

    private static TPFAd instance;
    /**
     * Null until TPFSdk.init runs, and after init when the "TPF_Ad" plugin could not be created.
     */
    private TPFDefaultAd plugin;

    private TPFAd() {
    }

    public static TPFAd getInstance() {
        if (instance == null) {
            instance = new TPFAd();
        }
        return instance;
    }

    public void setPlugin(TPFDefaultAd plugin) {
        this.plugin = plugin;
    }

    public boolean isSupportMethod(String methodName) {
        // The && short-circuits, so a null plugin is never dereferenced; false then means either
        // no plugin or a plugin that said no, and callers cannot tell which.
        return plugin != null && plugin.isSupportMethod(methodName);
    }

    public boolean loadAd(int adType, TPFSdkInfo info) {
        return plugin != null && plugin.loadAd(adType, info);
    }

    public boolean showAd(int adType, TPFSdkInfo info) {
        return plugin != null && plugin.showAd(adType, info);
    }

    public boolean clickAd(TPFSdkInfo info) {
        return plugin != null && plugin.clickAd(info);
    }

    public boolean closeAd(int adType, TPFSdkInfo info) {
        return plugin != null && plugin.closeAd(adType, info);
    }

    public boolean destroyAd(int adType, TPFSdkInfo info) {
        return plugin != null && plugin.destroyAd(adType, info);
    }
}
