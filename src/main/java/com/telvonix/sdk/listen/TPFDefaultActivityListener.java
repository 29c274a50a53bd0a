/*
 * All methods are empty, so a subclass overrides only what it needs. Instances added through
 * TPFSdk.setActivityListener receive calls in the order they were added, until the next
 * TPFSdk.init clears the list.
 */
package com.telvonix.sdk.listen;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 插件的Activity生命周期监听，默认什么都不做；TPFSdk把每个生命周期调用转给它。
 */
public class TPFDefaultActivityListener {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
