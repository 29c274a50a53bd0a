/*
 * Holds the same launcher info, receiver, quick-callback and pay-activity state as the
 * plain-Activity base, but extends Cocos2dxActivity. Each lifecycle callback is logged and then
 * passed to the Cocos2d-x base. onCreate calls initSDK only after super.onCreate returns.
 * sendCallback passes its action and info unchanged to
 * TPFAndroidNDKHelper.SendMessageWithParametersEx, which is how results leave this activity.
 */
package com.telvonix.sdk.cocos;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TPFCocosActivity extends Cocos2dxActivity {
    private static final String TAG = TPFCocosActivity.class.getSimpleName();

    /**
     * Empty string by default, so getAppLauncherInfo returns "" rather than null unless a subclass
     * assigns something else.
     */
    protected String strAppLauncherInfo = "";
    protected ITPFReceiver itpfReceiver = null;
    protected ITPFQuickCallback itpfQuickCallback = null;
    protected Class<?> payActivity;

    public String getAppLauncherInfo() {
        return strAppLauncherInfo;
    }

    public Class<?> getPayActivity() {
        return payActivity;
    }

    public ITPFQuickCallback getTpfQuickCallback() {
        return itpfQuickCallback;
    }

    public ITPFReceiver getTpfReceiver() {
        return itpfReceiver;
    }

    public void initPayActivity(Class<?> payActivity) {
        this.payActivity = payActivity;
    }

    /**
     * Runs from onCreate once the Cocos2d-x base has set up. Here it only logs, so subclasses
     * override it.
     */
    public void initSDK() {
        Log.d(TAG, "initSDK");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult begin");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed begin");
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters: Cocos2dxActivity must finish its own onCreate before initSDK runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        initSDK();
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
    }

    public void onPause() {
        Log.e(TAG, "onPause begin");
        super.onPause();
    }

    /**
     * Passes the same request code, permissions and results to the base class with no logging,
     * unlike the other callbacks.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
    }

    public void onResume() {
        Log.d(TAG, "onResume begin");
        super.onResume();
    }

    public void onStart() {
        Log.e(TAG, "onStart begin");
        super.onStart();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Assignment replaces any earlier callback; the field starts null, so getTpfQuickCallback
     * returns null until this is called.
     */
    public void registerTpfQuickCallback(ITPFQuickCallback itpfQuickCallback) {
        this.itpfQuickCallback = itpfQuickCallback;
    }

    /**
     * Replaces any earlier receiver; passing null clears it.
     */
    public void registerTpfReceiver(ITPFReceiver receiver) {
        this.itpfReceiver = receiver;
    }

    /**
     * Unlike the empty method on the plain-Activity base, this forwards the action and info
     * unchanged to SendMessageWithParametersEx.
     */
    public void sendCallback(String action, String info) {
        TPFAndroidNDKHelper.SendMessageWithParametersEx(action, info);
    }
}
