/*
 * A plain Activity base that holds launcher info, a receiver, a quick callback and a pay-activity
 * class for subclasses to set and read. It logs around each lifecycle call and then defers to
 * Activity. onCreate runs initSDK only after the superclass has finished, so subclasses put their
 * own setup in an initSDK override. The receiver and callback stay null until the register methods
 * are called.
 */
package com.telvonix.sdk.cocos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.cocos.receiver.ITPFReceiver;

public class TPFActivity extends Activity {
    private static final String TAG = TPFActivity.class.getSimpleName();

    /**
     * Starts as an empty string rather than null, and getAppLauncherInfo returns it unchanged;
     * subclasses can assign it because it is protected.
     */
    protected String strAppLauncherInfo = "";
    protected ITPFReceiver itpfReceiver = null;
    protected ITPFQuickCallback itpfQuickCallback = null;
    protected Class<?> payActivity;
    private int requestCode = 0;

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

    /**
     * Stores the class object only; nothing here creates or starts that activity.
     */
    public void initPayActivity(Class<?> payActivity) {
        this.payActivity = payActivity;
    }

    /**
     * Hook called from onCreate. Here it only logs, so any real SDK setup belongs in a subclass
     * override.
     */
    public void initSDK() {
        Log.d(TAG, "initSDK");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult begin");
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult end");
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed begin");
        super.onBackPressed();
        Log.e(TAG, "onBackPressed end");
    }

    /**
     * super.onCreate runs first, so an initSDK override sees an Activity that is already created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSDK();
    }

    public void onDestroy() {
        Log.e(TAG, "onDestroy begin");
        super.onDestroy();
        Log.e(TAG, "onDestroy end");

    }

    public void onNewIntent(Intent intent) {
        Log.e(TAG, "onNewIntent begin");
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent end");
    }

    public void onPause() {
        Log.e(TAG, "onPause begin");
        super.onPause();
        Log.e(TAG, "onPause end");

    }

    public void onRestart() {
        Log.e(TAG, "onRestart begin");
        super.onRestart();
        Log.e(TAG, "onRestart end");

    }

    public void onResume() {
        Log.e(TAG, "onResume begin");
        super.onResume();
        Log.e(TAG, "onResume end");
    }

    public void onStart() {
        Log.e(TAG, "onStart begin");
        super.onStart();
        Log.e(TAG, "onStart end");
    }

    public void onStop() {
        Log.e(TAG, "onStop begin");
        super.onStop();
        Log.e(TAG, "onStop end");
    }

    /**
     * Replaces any earlier callback, and passing null clears it; getTpfQuickCallback returns
     * whatever was stored last.
     */
    public void registerTpfQuickCallback(ITPFQuickCallback itpfQuickCallback){
        this.itpfQuickCallback = itpfQuickCallback;
    }

    /**
     * Replaces any earlier receiver; until this is called, getTpfReceiver returns null.
     */
    public void registerTpfReceiver(ITPFReceiver receiver) {
        this.itpfReceiver = receiver;
    }

    /**
     * The body is empty, so calling this on the base class does nothing unless a subclass
     * overrides it.
     */
    public void sendCallback(String type, String content){

    }
}
