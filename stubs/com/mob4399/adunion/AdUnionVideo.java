// Stand-in for the 4399 ad SDK's reward video (an ad service, not rebuilt here): it loads at once,
// and a show plays it through (show, complete, close). A released video shows nothing.

package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final String posId;
    private final OnAuVideoAdListener listener;
    private boolean released;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
        listener.onVideoAdLoaded();
    }

    public void show() {
        if (released) {
            Log.w("AdUnionVideo", posId + " released");
            return;
        }
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }

    public void release() {
        released = true;
    }
}
