// Stand-in for the 4399 ad SDK's init listener (ad service), see AdUnionSDK.

package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String msg);
}
