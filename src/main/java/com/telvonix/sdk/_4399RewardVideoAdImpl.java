/*
 * Reward video ad that creates an AdUnionVideo on first load and maps that object's listener
 * callbacks onto the base class hooks, so each video event becomes a TPFSdk ad result tagged with
 * type 5.
 */
package com.telvonix.sdk;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.telvonix.sdk.define.TPFSdkInfo;

public class _4399RewardVideoAdImpl extends _4399AbstractAd implements OnAuVideoAdListener {
    private AdUnionVideo videoAd;

    _4399RewardVideoAdImpl(String adId) {
        posId = adId;
    }

    @Override
    public void loadAd(TPFSdkInfo params) {
        if (videoAd == null) {
            // Only the first load creates the video object, with this wrapper as its listener;
            // later loads on the same wrapper do nothing here.
            videoAd = new AdUnionVideo(TPFSdk.getInstance().getContext(), posId, this);
        }
    }

    @Override
    public void showAd() {
        if (videoAd != null) {
            videoAd.show();
        }
    }

    @Override
    public void destroy() {
        if (videoAd != null) {
            videoAd.release();
        }
    }

    @Override
    int getAdType() {
        return 5;
    }

    @Override
    public void onVideoAdLoaded() {
        super.onReady();
    }

    @Override
    public void onVideoAdShow() {
        super.onShow();
    }

    @Override
    public void onVideoAdFailed(String s) {
        super.onFail(s);
    }

    @Override
    public void onVideoAdClicked() {
        super.onClick();
    }

    @Override
    public void onVideoAdClosed() {
        super.onClose();
    }

    @Override
    public void onVideoAdComplete() {
        // Completion reports the reward (10034) before the completion (10033).
        super.onReward();
        super.onComplete();
    }
}
