// Stand-in for the 4399 ad SDK (an ad service, not rebuilt here): init succeeds at once.

package com.mob4399.adunion;

import android.content.Context;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    public static void init(Context context, String appId, OnAuInitListener listener) {
        Log.i("AdUnionSDK", "init appId=" + appId);
        listener.onSucceed();
    }
}
