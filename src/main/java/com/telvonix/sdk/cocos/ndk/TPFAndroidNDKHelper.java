/*
 * Bridges string-based calls into the SDK's modules and sends JSON results back to native code. On
 * the way out, both SendMessageWithParameters methods nest a parameter object under
 * calling_method_params beside a fixed calling_method_name of OnCallback, then pass the serialized
 * text to the native CPPNativeCallHandler. On the way in, the order methods wrap their payload in
 * TPFSdkInfo and post the TPFSdk call to the main thread. User calls go through TPFCocosUser,
 * which checks support and posts to the main thread, while ad, event and pay calls are handed to
 * their TPFCocos module singletons.
 */
package com.telvonix.sdk.cocos.ndk;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.module.TPFCocosAd;
import com.telvonix.sdk.cocos.module.TPFCocosEvent;
import com.telvonix.sdk.cocos.module.TPFCocosPay;
import com.telvonix.sdk.cocos.module.TPFCocosPluginPay;
import com.telvonix.sdk.cocos.module.TPFCocosUser;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONObject;

public class TPFAndroidNDKHelper {
    /**
     * Key for the method name in every outbound envelope; both send methods always write
     * OnCallback under it.
     */
    private static String __CALLED_METHOD__ = "calling_method_name";
    /**
     * Key under which the caller's parameter object is nested.
     */
    private static String __CALLED_METHOD_PARAMS__ = "calling_method_params";
    private static final String TAG = TPFAndroidNDKHelper.class.getSimpleName();


    /**
     * Passes the JSON message to the native side
     */
    private static native void CPPNativeCallHandler(String data);

    /**
     * paramList must be JSON object text. For example, {"code":0} is sent as an object holding
     * calling_method_name OnCallback and calling_method_params {"code":0}. If the text does not
     * parse, the JSONException is caught, its stack trace printed, and nothing reaches native
     * code.
     */
    public static void SendMessageWithParametersEx(String methodToCall, String paramList) {
        JSONObject jsonMethodToCall = new JSONObject();

        try {
            jsonMethodToCall.put(__CALLED_METHOD__, "OnCallback");
            JSONObject jsonParamList = new JSONObject(paramList);
            jsonMethodToCall.put(__CALLED_METHOD_PARAMS__, jsonParamList);
            TPFLog.d(TAG, "SendMessageWithParametersEx:" + jsonMethodToCall.toString());

            CPPNativeCallHandler(jsonMethodToCall.toString());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Takes an already-built JSONObject, so no parsing step can fail here; the object is nested as
     * given.
     */
    public static void SendMessageWithParametersEx2(String methodToCall, JSONObject paramList) {
        JSONObject json = new JSONObject();

        try {
            json.put(__CALLED_METHOD__, "OnCallback");
            json.put(__CALLED_METHOD_PARAMS__, paramList);
            TPFLog.d(TAG, "SendMessageWithParametersEx2 end:" + json.toString());
            CPPNativeCallHandler(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns true once the call is queued, so the caller cannot learn the prepay result
     * from it. The string is converted on the calling thread before posting.
     */
    public static boolean prePay(final String sdkInfoString) {
        TPFLog.d(TAG, "prePay");
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(sdkInfoString);
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().prePay(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Same pattern as prePay, forwarding to TPFSdk.queryOrder.
     */
    public static boolean queryOrder(final String sdkInfoString) {
        TPFLog.d(TAG, "queryOrder");
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(sdkInfoString);
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().queryOrder(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Same pattern as prePay, forwarding to TPFSdk.queryOrderList.
     */
    public static boolean queryOrderList(final String sdkInfoString) {
        TPFLog.d(TAG, "queryOrderList");
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(sdkInfoString);
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().queryOrderList(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Same pattern as prePay, forwarding to TPFSdk.confirmOrder.
     */
    public static boolean confirmOrder(final String sdkInfoString) {
        TPFLog.d(TAG, "confirmOrder");
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(sdkInfoString);
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().confirmOrder(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Returns false when login is unsupported, and true once it has been queued.
     */
    public static boolean login() {
        TPFLog.d(TAG, "login");
        return TPFCocosUser.getInstance().login();
    }

    public static boolean isSupportStartAuth() {
        return TPFCocosUser.getInstance().isSupportStartAuth();
    }

    /**
     * Unlike its neighbours this is an instance method, so a caller needs a TPFAndroidNDKHelper
     * object to reach it.
     */
    public boolean loginCallback(String loginDataString) {
        return TPFCocosUser.getInstance().loginCallback(loginDataString);
    }

    public static boolean switchLogin() {
        TPFLog.d(TAG, "switchLogin");
        return TPFCocosUser.getInstance().switchLogin();
    }

    public static boolean showAccountCenter() {
        return TPFCocosUser.getInstance().showAccountCenter();
    }

    public static boolean logout() {
        TPFLog.d(TAG, "logout");
        return TPFCocosUser.getInstance().logout();
    }

    /**
     * The game-info event is submitted first, whatever the user module's support answer turns out
     * to be.
     */
    public static boolean submitExtraData(String data) {
        TPFLog.d(TAG, "submitExtraData");
        TPFCocosEvent.getInstance().submitGameInfo(data);
        return TPFCocosUser.getInstance().submitExtraData(data);
    }

    public static boolean exit() {
        TPFLog.d(TAG, "exit");
        return TPFCocosUser.getInstance().exit();
    }

    /**
     * Picks a plugin pay path from the integer PayMethod in the payload: 1 goes to WeChat and 2 to
     * Ali, while other values or a missing key choose neither.
     */
    public static void pay(String data) {
        TPFLog.d(TAG, "pay");
        TPFSdkInfo sdkInfo = new TPFSdkInfo(data);
        Integer payMethod = sdkInfo.getInt("PayMethod");
        // getInt can return null, and switching on a null Integer would throw when it is unboxed.
        if (null != payMethod) {
            switch (payMethod) {
                case 1:
                    TPFCocosPluginPay.getInstance().payWechat(sdkInfo);
                    break;
                case 2:
                    TPFCocosPluginPay.getInstance().payAli(sdkInfo);
                    break;
                default:
                    break;
            }
        }
        // Runs on every call, whether or not a plugin pay method ran above.
        TPFCocosPay.getInstance().pay(data);
    }

    /**
     * The ad methods pass their arguments unchanged and return whatever TPFCocosAd returns.
     */
    public static boolean loadAd(int type, String data) {
        TPFLog.d(TAG, "loadAd");
        return TPFCocosAd.getInstance().loadAd(type, data);
    }

    public static boolean showAd(int type, String data) {
        TPFLog.d(TAG, "showAd");
        return TPFCocosAd.getInstance().showAd(type, data);
    }

    public static boolean clickAd(String callbackId) {
        TPFLog.d(TAG, "clickAd");
        return TPFCocosAd.getInstance().clickAd(callbackId);
    }

    public static boolean closeAd(int type, String data) {
        TPFLog.d(TAG, "closeAd");
        return TPFCocosAd.getInstance().closeAd(type, data);
    }

    public static boolean destroyAd(int type, String unionId) {
        TPFLog.d(TAG, "destroyAd");
        return TPFCocosAd.getInstance().destroyAd(type, unionId);
    }

    /**
     * Event reporting methods return nothing, so callers get no success signal.
     */
    public static void customEventReport(String eventName, String eventType, String level) {
        TPFLog.d(TAG, "customEventReport");
        TPFCocosEvent.getInstance().customEventReport(eventName, eventType, level);
    }

    public static void coinTradeEvent(String data) {
        TPFCocosEvent.getInstance().coinTradeEventReport(data);
    }

    public static void propTradeEvent(String data) {
        TPFCocosEvent.getInstance().propTradeEvent(data);
    }

    /**
     * The boolean from TPFCocosUser is dropped, so an unsupported request is silent here.
     */
    public static void getUserInfo() {
        TPFLog.d(TAG, "getUserInfo");
        TPFCocosUser.getInstance().getUserInfo();
    }

    /**
     * The choice between an official real-name check and the user module's query is made later,
     * inside TPFCocosUser on the main thread.
     */
    public static void queryAntiAddiction(final String data) {
        TPFLog.d(TAG, "queryAntiAddiction");
        TPFCocosUser.getInstance().queryAntiAddiction(data);
    }

    public static void realNameVerify(final String data) {
        TPFLog.d(TAG, "realNameVerify");
        TPFCocosUser.getInstance().realNameVerify(data);
    }
}
