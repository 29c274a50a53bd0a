/*
 * Holds the server base URLs, read from the config once when Host is first loaded and fixed after
 * that; a key missing from the config leaves its URL null.
 */
package com.telvonix.sdk.define;

import com.telvonix.sdk.TPFSdk;

/**
 * TPF服务器地址，取自配置文件（tpf_config.json）。
 */
public class TPFUrl {
    public static class Host {
        // 登录校验与实名认证
        public static final String TPF_LOGIN_AUTH = TPFSdk.getInstance().getTpfConfig().getString("TPF_LoginUrl");
        // 订单
        public static final String TPF_PAY = TPFSdk.getInstance().getTpfConfig().getString("TPF_PayUrl");
        // 事件上报
        public static final String TPF_EVENT = TPFSdk.getInstance().getTpfConfig().getString("TPF_EventUrl");
    }
}
