/*
 * Application hook that initialises the _4399SDK singleton with the framework config when the
 * application is created.
 */
package com.telvonix.sdk;

import android.app.Application;

import com.telvonix.sdk.listen.TPFDefaultApplicationListener;

public class _4399ProxyApplication extends TPFDefaultApplicationListener {
    @Override
    public void onCreate(Application application) {
        _4399SDK.getInstance().init(TPFSdk.getInstance().getTpfConfig());
    }
}
