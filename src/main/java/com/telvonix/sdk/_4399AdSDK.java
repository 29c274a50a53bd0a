/*
 * Lazy singleton that wraps AdUnionSDK: init runs from the activity's onCreate, and load and show
 * requests are routed by AdId to cached ad objects. Loads before init succeeds, unknown ad types
 * and shows with no cached object are reported as result 10037 through TPFSdk.onAdResult. The
 * cache is shared by load, show and the onDestroy cleanup.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.content.Context;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class _4399AdSDK {

    private static final String TAG = "TPF_4399_Ad";
    private static _4399AdSDK instance;
    /**
     * Set only by a successful init callback; it stays false if init fails, so every later load is
     * rejected with "not init".
     */
    private boolean mInit;
    /**
     * Holds one ad object per AdId. It is reused on later loads, and destroyed and dropped on activity
     * destroy, so the next load creates it anew.
     */
    private HashMap<String, _4399AbstractAd> mAdMap = new HashMap<>();

    private _4399AdSDK() {
    }

    static _4399AdSDK getInstance() {
        if (instance == null) {
            instance = new _4399AdSDK();
        }
        return instance;
    }

    void initSDK(TPFSdkInfo params, Context context) {
        String appId = params.getString("4399_Ad_AppId");
        // Init is asynchronous: loads issued before onSucceed runs are still rejected.
        AdUnionSDK.init(context, appId, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                TPFLog.d(TAG, "init suc");
                mInit = true;
            }

            @Override
            public void onFailed(String msg) {
                TPFLog.e(TAG, "init fail:" + msg);
            }
        });
    }

    void loadAd(int adType, TPFSdkInfo params) {
        String id = params.getString("AdId");
        if (!mInit) {
            loadAdFail(adType, id, "not init");
            return;
        }
        // A cached ad is reused whatever adType is passed, so an id first loaded as type 5 keeps
        // its reward video object.
        _4399AbstractAd ad = mAdMap.get(id);
        if (ad != null) {
            ad.loadAd(params);
            return;
        }
        // Only type 5 is handled, creating a reward video wrapper; it is cached before loading so
        // showAd can find it while the load is pending.
        switch (adType) {
            case 5:
                ad = new _4399RewardVideoAdImpl(id);
                mAdMap.put(id, ad);
                ad.loadAd(params);
                break;
            default:
                loadAdFail(adType, id, "not support ad");
        }
    }

    void showAd(int adType, TPFSdkInfo params) {
        String id = params.getString("AdId");
        _4399AbstractAd ad = mAdMap.get(id);
        if (ad != null) {
            ad.showAd();
        } else {
            // A show with no cached object reuses the load failure path, sending 10037 with "no
            // ads".
            loadAdFail(adType, id, "no ads");
        }
    }

    private void loadAdFail(int adType, String id, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("AdId", id);
            object.put("AdType", adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(10037, msg, null, object);
    }

    void setActivityListener(final Activity activity) {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onCreate() {
                initSDK(TPFSdk.getInstance().getTpfConfig(), activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // The map is cleared after the loop, not inside it, so it is never changed while
                // being iterated.
                for (Map.Entry<String, _4399AbstractAd> entry : mAdMap.entrySet()) {
                    entry.getValue().destroy();
                }
                mAdMap.clear();
            }
        });
    }
}
