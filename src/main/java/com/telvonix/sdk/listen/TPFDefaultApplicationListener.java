/*
 * All methods are empty. TPFSdk uses this default when no class named by "TPF_Application" can be
 * built through a public no-argument constructor, and it forwards every Application call to the
 * one instance it holds.
 */
package com.telvonix.sdk.listen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道的Application监听，默认什么都不做；TPFSdk把Application的每个调用转给它。
 */
public class TPFDefaultApplicationListener {
    public void attachBaseContext(Application application, Context baseContext) {
    }

    public void onCreate(Application application) {
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
    }

    public void onLowMemory(Application application) {
    }

    public void onTrimMemory(Application application, int level) {
    }
}
