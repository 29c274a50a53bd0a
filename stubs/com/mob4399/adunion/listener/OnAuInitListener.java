package com.mob4399.adunion.listener;

/**
 * Stand-in for the 4399 ad SDK's init listener (ad service), see AdUnionSDK.
 */
public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String msg);
}
