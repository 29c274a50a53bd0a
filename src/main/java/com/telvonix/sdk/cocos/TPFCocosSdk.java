/*
 * A lazily created singleton that connects the host app to TPFSdk and the game-facing calls.
 * Application and Activity lifecycle callbacks are logged and forwarded to TPFSdk.getInstance().
 * Game actions such as login, pay, ads and event reports go to static methods on
 * TPFAndroidNDKHelper. onCreate(Activity) reaches initSDK, which registers a TPFCocosSdkListener
 * built on this instance before calling TPFSdk init and onCreate. Results return through
 * sendCallback and sendCallbackEx, and channel, device and environment values are read directly
 * from TPFSdk.
 */
package com.telvonix.sdk.cocos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONObject;

public class TPFCocosSdk implements ITPFActivity {

    private static final String TAG = TPFCocosSdk.class.getSimpleName();

    /**
     * The private constructor makes getInstance the only place an instance is created.
     */
    private static TPFCocosSdk sTpfCocosSdk;

    /**
     * The outer null check skips locking after the first creation. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     */
    public static TPFCocosSdk getInstance() {
        if (sTpfCocosSdk == null) {
            synchronized (TPFCocosSdk.class) {
                if (sTpfCocosSdk == null) {
                    sTpfCocosSdk = new TPFCocosSdk();
                }
            }
        }
        return sTpfCocosSdk;
    }

    private TPFCocosSdk() {
    }

    /**
     * The Application-level methods from here to onTrimMemory take the Application as an argument;
     * the Activity-level methods below take no Application.
     */
    public void onAttachBaseContext(Application application, Context baseContext){
        TPFLog.d(TAG, "onSdkAttachContext");
        TPFSdk.getInstance().attachBaseContext(application,baseContext);
    }

    /**
     * This overload passes the Application to TPFSdk.onCreate(application). The Activity overload
     * below does not forward directly and goes through initSDK instead.
     */
    public void onCreate( Application application){
        TPFLog.d(TAG, "onSdkAppCreate");
        TPFSdk.getInstance().onCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration configuration){
        TPFLog.d(TAG, "onSdkAppConfiguration");
        TPFSdk.getInstance().onConfigurationChanged(application,configuration);
    }

    public void onLowMemory(Application application){
        TPFLog.d(TAG, "onSdkLowMemory");
        TPFSdk.getInstance().onLowMemory(application);
    }

    /**
     * The level value is forwarded unchanged, with no filtering by memory level.
     */
    public void onTrimMemory(Application application, int level){
        TPFLog.d(TAG, "onSdkTrimMemory");
        TPFSdk.getInstance().onTrimMemory(application,level);
    }

    /**
     * The only lifecycle method that does more than forward. initSDK registers the listener, calls
     * init with this activity, and then calls the no-argument TPFSdk onCreate.
     */
    public void onCreate(Activity activity) {
        TPFLog.d(TAG, "onSdkCreate");
        initSDK(activity);
    }

    public void onStart() {
        TPFLog.d(TAG, "onSdkStart");
        TPFSdk.getInstance().onStart();
    }


    public void onResume() {
        TPFLog.d(TAG, "onSdkResume");
        TPFSdk.getInstance().onResume();
    }


    public void onPause() {
        TPFLog.d(TAG, "onSdkPause");
        TPFSdk.getInstance().onPause();
    }

    public void onStop() {
        TPFLog.d(TAG, "onSdkStop");
        TPFSdk.getInstance().onStop();
    }

    public void onDestroy() {
        TPFLog.d(TAG, "onSdkDestroy");
        TPFSdk.getInstance().onDestroy();
    }

    public void onRestart() {
        TPFLog.d(TAG, "onSdkRestart");
        TPFSdk.getInstance().onRestart();
    }

    public void onNewIntent(Intent intent) {
        TPFLog.d(TAG, "onNewIntent");
        TPFSdk.getInstance().onNewIntent(intent);
    }

    /**
     * The Activity-level overload; the Application variant above also passes the Application to
     * TPFSdk.
     */
    public void onConfigurationChanged(Configuration configuration) {
        TPFLog.d(TAG, "onSdkConfigurationChanged");
        TPFSdk.getInstance().onConfigurationChanged(configuration);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFLog.d(TAG, "onSdkActivityResult");
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TPFLog.d(TAG, "onRequestPermissionsResult");
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The listener is set before init and onCreate, so it is already registered while those calls
     * run. Calling onCreate(Activity) again registers a new listener and initializes again.
     */
    private void initSDK(Activity activity) {
        TPFLog.d(TAG, "initCocosSDK");
        TPFSdk.getInstance().setSdkListener(new TPFCocosSdkListener(this));
        TPFSdk.getInstance().init(activity);
        TPFSdk.getInstance().onCreate();
    }

    /**
     * 登录接口
     *
     */
    public void login() {
        TPFAndroidNDKHelper.login();
    }

    /**
     * 支付接口
     *
     * @param extension 扩展信息
     */
    public void pay(String extension) {
        TPFAndroidNDKHelper.pay(extension);
    }

    /**
     * 退出游戏接口
     */
    public boolean exit() {
        // Returns the helper's boolean result unchanged.
        return TPFAndroidNDKHelper.exit();
    }

    /**
     * 登出接口
     *
     */
    public void logout() {
        TPFAndroidNDKHelper.logout();
    }

    /**
     * 切换账号接口
     *
     */
    public void switchLogin() {
        TPFAndroidNDKHelper.switchLogin();
    }

    /**
     * 预支付接口
     *
     * @param extension 扩展信息
     */
    public void prePay(String extension) {
        TPFAndroidNDKHelper.prePay(extension);
    }

    /**
     * 实名认证
     */
    public void realNameVerify(String extension) {
        TPFAndroidNDKHelper.realNameVerify(extension);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        TPFAndroidNDKHelper.getUserInfo();
    }

    /**
     * 查询用户实名状态
     *
     * @param extension 扩展信息
     */
    public void queryRealName(String extension) {
        // The public name is queryRealName, but it calls the helper's queryAntiAddiction with the
        // extension unchanged.
        TPFAndroidNDKHelper.queryAntiAddiction(extension);
    }

    /**
     * 是否支持游戏启动获取授权
     */
    public boolean isSupportStartAuth() {
        // Returns the helper's answer directly, with no caching here.
        return TPFAndroidNDKHelper.isSupportStartAuth();
    }

    /**
     * 查询订单信息
     *
     * @param extension 扩展信息
     */
    public void queryOrder(String extension) {
        TPFAndroidNDKHelper.queryOrder(extension);
    }

    /**
     * 查询订单列表
     *
     * @param extension 扩展信息
     */
    public void queryOrderList(String extension) {
        TPFAndroidNDKHelper.queryOrderList(extension);
    }

    /**
     * 确认订单支付状态
     *
     * @param extensionInfo 扩展信息
     */
    public void confirmOrder(String extensionInfo) {
        TPFAndroidNDKHelper.confirmOrder(extensionInfo);
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public String getChannelId() {
        // Read directly from TPFSdk through getChannelIDEx, not through TPFAndroidNDKHelper.
        return TPFSdk.getInstance().getChannelIDEx();
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDeviceId() {
        return TPFSdk.getInstance().getDeviceId();
    }

    /**
     * 加载商业化广告SDK
     */
    public void loadAd(int service, String msg) {
        // The ad methods loadAd, showAd, closeAd and destroyAd all pass the service number and
        // message to the helper unchanged. clickAd takes only an extension string.
        TPFAndroidNDKHelper.loadAd(service, msg);
    }

    /**
     * 展示商业化广告SDK
     */
    public void showAd(int service, String msg) {
        TPFAndroidNDKHelper.showAd(service, msg);
    }

    /**
     * 广告点击事件
     */
    public void clickAd(String extension) {
        TPFAndroidNDKHelper.clickAd(extension);
    }

    /**
     * 关闭广告
     */
    public void closeAd(int service, String msg) {
        TPFAndroidNDKHelper.closeAd(service, msg);
    }

    /**
     * 销毁广告
     */
    public void destroyAd(int service, String msg) {
        TPFAndroidNDKHelper.destroyAd(service, msg);
    }
    /**
     * 获取广告渠道ID
     *
     * @return 广告渠道ID
     */
    public String getAdChannelId() {
        // The ad channel ID comes from TPFSdk.getSubChannelID, which is a different value from the
        // one getChannelId reads.
        return TPFSdk.getInstance().getSubChannelID();
    }
    /**
     * 提交额外信息
     *
     * @param msg 需要提交的额外信息
     */
    public void submitInfo(String msg) {
        // The method is named submitInfo, but the message goes to the helper's submitExtraData.
        TPFAndroidNDKHelper.submitExtraData(msg);
    }

    /**
     * 事件上报接口
     *
     * @param eventId         事件Id
     * @param defaultEventKey 事件key
     * @param attributes      事件值
     */
    public void eventReport(String eventId, String defaultEventKey, String attributes) {
        // All three strings are passed as-is and in the same order, with no parsing of the
        // attributes here.
        TPFAndroidNDKHelper.customEventReport(eventId, defaultEventKey, attributes);
    }

    /**
     * 货币交易事件上报
     *
     * @param currencyEvent 货币交易事件信息
     */
    public void coinTradeEvent(String currencyEvent) {
        TPFAndroidNDKHelper.coinTradeEvent(currencyEvent);
    }

    /**
     * 道具交易事件上报
     *
     * @param propsEvent 道具事件信息
     */
    public void propTradeEvent(String propsEvent) {
        TPFAndroidNDKHelper.propTradeEvent(propsEvent);
    }

    /**
     * 通过NDK发送回调消息
     *
     * @param type 消息的事件类型
     * @param msg  消息的事件内容
     */
    @Override
    public void sendCallback(String type, String msg) {
        // Implements the ITPFActivity contract by passing the type and text content to
        // SendMessageWithParametersEx, the same helper TPFCocosActivity.sendCallback uses.
        TPFAndroidNDKHelper.SendMessageWithParametersEx(type, msg);
    }

    /**
     * 通过NDK发送回调消息
     *
     * @param type 消息的事件类型
     * @param msg  JSONObject格式的消息的事件内容
     */
    @Override
    public void sendCallbackEx(String type, JSONObject msg) {
        // Passes the JSONObject itself to SendMessageWithParametersEx2, without turning it into a
        // string here.
        TPFAndroidNDKHelper.SendMessageWithParametersEx2(type, msg);
    }

    /**
     * 获取环境配置
     */
    public String getEnvironConfig() {
        // Returns TPFSdk's environment configuration string unchanged.
        return TPFSdk.getInstance().getEnvironmentConfig();
    }
}
