/*
 * Fixes a request's URL and JSON body at construction and acts as its own callback. An anonymous
 * subclass only overrides onSuccess and onFailure, then calls send. The appId and channelId
 * headers are read from the TPF config each time send asks for them, and a null value among them
 * is dropped by BaseRequest.send.
 */
package com.telvonix.sdk.okhttp;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 发往TPF服务器的JSON请求，带配置中的appId、channelId头；子类即其回调。
 */
public abstract class TPFRequest extends BaseRequest implements TPFHttpCallback {
    private final String url;
    private final String body;

    public TPFRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public Map<String, String> header() {
        TPFSdkInfo config = TPFSdk.getInstance().getTpfConfig();
        Map<String, String> header = new HashMap<>();
        header.put("appId", config.getString("TPF_AppId"));
        header.put("channelId", config.getString("TPF_ChannelId"));
        return header;
    }

    @Override
    public String postBody() {
        return body;
    }

    @Override
    public TPFHttpCallback callback() {
        return this;
    }
}
