// Stand-in for the 4399 operate SDK (a sign-in and billing service, not rebuilt here). It answers
// at once: login and account switch give a new account, logout drops it, quit is allowed, and
// name authentication gives the adult id-card state 3 (cancelled when nobody is logged in).
// Billing always answers unpaid.

package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class OperateCenter {
    private static final String TAG = "OperateCenter";
    private static final int ID_CARD_STATE_ADULT = 3;
    private static OperateCenter instance;
    private static int accountCount;

    private OperateCenterConfig config;
    private OnInitGloabListener initListener;
    private User currentAccount;

    private OperateCenter() {
    }

    public static OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        Log.i(TAG, "init gameKey=" + config.gameKey + " orientation=" + config.orientation);
        initListener = listener;
        listener.onInitFinished(false, null);
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        // Unlike the real SDK, which signs in through its own login screen, each call makes a
        // fresh account: uid 43990001, then 43990002 and so on, with a random UUID as its state.
        currentAccount = new User(String.valueOf(43990000 + ++accountCount), UUID.randomUUID().toString());
        listener.onLoginFinished(true, 0, currentAccount);
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        login(activity, listener);
    }

    public void logout() {
        currentAccount = null;
        if (initListener != null) {
            initListener.onUserAccountLogout(false);
        }
    }

    public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
        listener.onQuitGame(true);
    }

    public void setServer(String server) {
        Log.i(TAG, "server=" + server);
    }

    public void recharge(Activity activity, int yuan, String orderId, String productName,
                         OnRechargeFinishedListener listener) {
        Log.i(TAG, "recharge " + yuan + " for " + orderId + ": unpaid");
        // No payment screen opens, as it would in the real SDK; the listener always gets failure
        // with code 1 and the message unpaid.
        listener.onRechargeFinished(false, 1, "unpaid");
    }

    public User getCurrentAccount() {
        return currentAccount;
    }

    public void nameAuthentication(Activity activity, NameAuthSuccessListener listener) {
        if (currentAccount == null) {
            listener.onCancel();
            return;
        }
        currentAccount.setIdCardState(ID_CARD_STATE_ADULT);
        listener.onAuthSuccess(ID_CARD_STATE_ADULT);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        currentAccount = null;
        initListener = null;
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User userInfo);

        void onUserAccountLogout(boolean fromUserCenter);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    public interface NameAuthSuccessListener {
        void onAuthSuccess(int idCardState);

        void onCancel();
    }
}
