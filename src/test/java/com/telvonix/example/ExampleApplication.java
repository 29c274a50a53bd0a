/*
 * Forwards the application's own callbacks to TPFCocosSdk, passing the application itself with
 * each, and always after the superclass has run.
 */
package com.telvonix.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.telvonix.sdk.cocos.TPFCocosSdk;

/**
 * The example game's Application: forwards each call to TPFCocosSdk.
 */
public class ExampleApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both the application and the raw base context are passed after super has attached base,
        // because getBaseContext only returns it from then on.
        TPFCocosSdk.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TPFCocosSdk.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TPFCocosSdk.getInstance().onConfigurationChanged(this, configuration);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TPFCocosSdk.getInstance().onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TPFCocosSdk.getInstance().onTrimMemory(this, level);
    }
}
