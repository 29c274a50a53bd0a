/*
 * Forwards the example game activity's lifecycle to TPFCocosSdk: initSDK hands the activity to
 * TPFCocosSdk.onCreate, and each override calls the superclass first and then passes on the same
 * event and arguments. GameTest builds it with Robolectric's setup, which drives create, start and
 * resume. AdTest destroys and rebuilds it to check that ads load again for a new activity.
 */
package com.telvonix.example;

import android.content.Intent;
import android.content.res.Configuration;

import com.telvonix.sdk.cocos.TPFCocosActivity;
import com.telvonix.sdk.cocos.TPFCocosSdk;

/**
 * The example game's activity: starts the SDK in initSDK and forwards its lifecycle.
 */
public class ExampleActivity extends TPFCocosActivity {
    @Override
    public void initSDK() {
        TPFCocosSdk.getInstance().onCreate(this);
    }

    @Override
    public void onStart() {
        // super runs first so the activity has handled the event before the SDK sees it; every
        // override below keeps the same order.
        super.onStart();
        TPFCocosSdk.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        TPFCocosSdk.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TPFCocosSdk.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        TPFCocosSdk.getInstance().onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        TPFCocosSdk.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TPFCocosSdk.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TPFCocosSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        TPFCocosSdk.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TPFCocosSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPFCocosSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
