/*
 * A single shared instance reads tpf_config.json from the app's assets and keeps the parsed
 * result. It creates the channel plugins by reflection from class names in that config, and
 * forwards Application and Activity lifecycle calls to those objects. Game results go to one
 * ITPFSdkListener. Order matters: attachBaseContext or onCreate(Application) supplies the context
 * that the config read needs, and init(Activity) clears the activity listener list before it
 * creates the plugins. Order calls go straight to TPFSinglePay.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.pay.TPFSinglePay;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * SDK核心：读取assets里的配置，创建配置中指定的渠道插件，转发生命周期，并把各结果交给游戏的监听。
 */
public class TPFSdk {
    private static final String TAG = "TPF_SDK";
    private static final String CONFIG_FILE = "tpf_config.json";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TPFSdk instance;

    /**
     * Stays null until a read succeeds, so a read with no context or an IOException is tried again
     * on the next call.
     */
    private TPFSdkInfo config;
    /**
     * Set by attachBaseContext, then replaced by the Application in onCreate(Application).
     */
    private Context appContext;
    private Activity activity;
    private TPFDefaultApplicationListener appListener;
    /**
     * Emptied by every init call, so only listeners added after the latest init receive lifecycle
     * calls.
     */
    private final List<TPFDefaultActivityListener> activityListeners = new ArrayList<>();
    /**
     * May be null; each result is then logged and dropped in hasListener.
     */
    private ITPFSdkListener sdkListener;

    private TPFSdk() {
    }

    public static TPFSdk getInstance() {
        if (instance == null) {
            instance = new TPFSdk();
        }
        return instance;
    }

    /**
     * 配置只读一次；读不到时返回空配置，下次再试。
     */
    public TPFSdkInfo getTpfConfig() {
        if (config != null) {
            return config;
        }
        // Before any Application hook or init has run there is no context, so an empty, uncached
        // info is returned and getString gives null for every key.
        Context context = getApplicationContext();
        if (context == null) {
            TPFLog.e(TAG, "no context to read " + CONFIG_FILE);
            return new TPFSdkInfo();
        }
        // The stream is closed by try-with-resources, and data is copied in 4096-byte chunks until
        // read returns -1; a 10000-byte file takes reads of 4096, 4096 and 1808.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Text that is not valid JSON still yields an empty TPFSdkInfo here, and that empty
            // config is cached, so it is not read again.
            config = new TPFSdkInfo(out.toString("UTF-8"));
            return config;
        } catch (IOException e) {
            TPFLog.e(TAG, "read " + CONFIG_FILE + " fail", e);
            return new TPFSdkInfo();
        }
    }

    public String getTpfLogin() {
        return getTpfConfig().getString("TPF_Login");
    }

    public boolean isOfficial() {
        // True only for the exact string "1"; an absent key (null), "true" or " 1" all give false.
        return "1".equals(getTpfConfig().getString("TPF_Official"));
    }

    public String getChannelIDEx() {
        return getTpfConfig().getString("TPF_ChannelId");
    }

    public String getSubChannelID() {
        return getTpfConfig().getString("TPF_SubChannelId");
    }

    public String getEnvironmentConfig() {
        return getTpfConfig().getString("TPF_Environment");
    }

    public String getDeviceId() {
        return TPFDevice.getUniqueDeviceId(true);
    }

    public Context getApplicationContext() {
        // Falls back to the Activity's application context when no Application hook has run;
        // returns null when neither the context nor the Activity is set.
        if (appContext == null && activity != null) {
            return activity.getApplicationContext();
        }
        return appContext;
    }

    public Activity getContext() {
        return activity;
    }

    // ---------- Application ----------

    public void attachBaseContext(Application application, Context baseContext) {
        // Assigned before getAppListener because creating the listener reads the config, which
        // needs this context.
        appContext = baseContext;
        getAppListener().attachBaseContext(application, baseContext);
    }

    public void onCreate(Application application) {
        appContext = application;
        getAppListener().onCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        getAppListener().onConfigurationChanged(application, configuration);
    }

    public void onLowMemory(Application application) {
        getAppListener().onLowMemory(application);
    }

    public void onTrimMemory(Application application, int level) {
        getAppListener().onTrimMemory(application, level);
    }

    /**
     * Made once from the "TPF_Application" class name through its public no-argument constructor;
     * a missing key, an unknown class or a failing constructor leaves the do-nothing default
     * instead.
     */
    private TPFDefaultApplicationListener getAppListener() {
        if (appListener == null) {
            appListener = (TPFDefaultApplicationListener) create("TPF_Application", new Class<?>[0]);
            if (appListener == null) {
                appListener = new TPFDefaultApplicationListener();
            }
        }
        return appListener;
    }

    // ---------- Activity ----------

    /**
     * 保存Activity并创建配置中的用户、支付、广告插件；插件在构造时注册各自的Activity监听。
     */
    public void init(Activity activity) {
        // Kept for getContext and as the fallback source of the application context.
        this.activity = activity;
        activityListeners.clear();
        // getConstructor matches exact parameter types, so each plugin class needs a public
        // constructor taking exactly one Activity.
        Class<?>[] types = new Class<?>[]{Activity.class};
        // When create returns null the module holds no plugin, and TPFAd and TPFPay then answer
        // false to every call.
        TPFUser.getInstance().setPlugin((TPFDefaultUser) create("TPF_User", types, activity));
        TPFPay.getInstance().setPlugin((TPFDefaultPay) create("TPF_Pay", types, activity));
        TPFAd.getInstance().setPlugin((TPFDefaultAd) create("TPF_Ad", types, activity));
    }

    /**
     * Returns null, after logging, when the key is empty or absent, or when loading the class,
     * finding the constructor or constructing throws.
     */
    private Object create(String key, Class<?>[] types, Object... args) {
        String name = getTpfConfig().getString(key);
        if (TextUtils.isEmpty(name)) {
            TPFLog.w(TAG, "no " + key + " in config");
            return null;
        }
        try {
            return Class.forName(name).getConstructor(types).newInstance(args);
        } catch (Exception e) {
            TPFLog.e(TAG, "create " + name + " fail", e);
            return null;
        }
    }

    public void setActivityListener(TPFDefaultActivityListener listener) {
        // Duplicates are not filtered, so a listener added twice receives each call twice.
        activityListeners.add(listener);
    }

    private List<TPFDefaultActivityListener> activityListeners() {
        // A copy is iterated, so a listener that registers another during dispatch causes no
        // ConcurrentModificationException; the new one gets only later calls.
        return new ArrayList<>(activityListeners);
    }

    public void onCreate() {
        // Listeners are called in the order they were added.
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onCreate();
        }
    }

    public void onStart() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onStart();
        }
    }

    public void onResume() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onResume();
        }
    }

    public void onPause() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onPause();
        }
    }

    public void onStop() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onStop();
        }
    }

    public void onRestart() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onRestart();
        }
    }

    public void onDestroy() {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onConfigurationChanged(configuration);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (TPFDefaultActivityListener listener : activityListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 投递到主线程执行（不会立即执行）。
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---------- 订单 ----------

    public void prePay(TPFSdkInfo info) {
        // The info is passed through as given; this method does no validation.
        TPFSinglePay.getInstance().prePay(info);
    }

    public void queryOrder(TPFSdkInfo info) {
        TPFSinglePay.getInstance().queryOrder(info);
    }

    public void queryOrderList(TPFSdkInfo info) {
        TPFSinglePay.getInstance().queryOrderList(info);
    }

    public void confirmOrder(TPFSdkInfo info) {
        TPFSinglePay.getInstance().confirmOrder(info);
    }

    // ---------- 结果回调 ----------

    public void setSdkListener(ITPFSdkListener listener) {
        // Replaces any earlier listener; passing null stops delivery.
        sdkListener = listener;
    }

    /**
     * Logs every result with its code and message, even when it is delivered, and reports whether
     * a listener is set.
     */
    private boolean hasListener(String name, int code, String msg) {
        TPFLog.d(TAG, name + " code=" + code + " msg=" + msg);
        if (sdkListener == null) {
            TPFLog.w(TAG, "no sdk listener for " + name);
        }
        return sdkListener != null;
    }

    /**
     * Each result method delivers on the calling thread with its arguments unchanged; there is no
     * switch to the main thread.
     */
    public void onInitResult(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onInitResult", code, msg)) {
            sdkListener.onInitResult(code, msg, info);
        }
    }

    public void onLoginResult(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onLoginResult", code, msg)) {
            sdkListener.onLoginResult(code, msg, info);
        }
    }

    public void onLoginResultEx(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        if (hasListener("onLoginResultEx", code, msg)) {
            sdkListener.onLoginResultEx(code, msg, info, extra);
        }
    }

    public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onLogoutResult", code, msg)) {
            sdkListener.onLogoutResult(code, msg, info);
        }
    }

    public void onExitResult(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onExitResult", code, msg)) {
            sdkListener.onExitResult(code, msg, info);
        }
    }

    public void onPayResult(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onPayResult", code, msg)) {
            sdkListener.onPayResult(code, msg, info);
        }
    }

    public void onRealNameVerify(int code, String msg, TPFSdkInfo info) {
        if (hasListener("onRealNameVerify", code, msg)) {
            sdkListener.onRealNameVerify(code, msg, info);
        }
    }

    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        if (hasListener("onRealNameVerifyEx", code, msg)) {
            sdkListener.onRealNameVerifyEx(code, msg, info, extra);
        }
    }

    public void onAdResult(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        if (hasListener("onAdResult", code, msg)) {
            sdkListener.onAdResult(code, msg, info, extra);
        }
    }

    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo info) {
        if (hasListener("onCommonResult", code, msg)) {
            sdkListener.onCommonResult(code, msg, eventKey, info);
        }
    }

    public void onCommonResultEx(int code, String msg, String eventKey, JSONObject extra) {
        if (hasListener("onCommonResultEx", code, msg)) {
            sdkListener.onCommonResultEx(code, msg, eventKey, extra);
        }
    }
}
