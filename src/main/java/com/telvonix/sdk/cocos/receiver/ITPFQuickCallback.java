package com.telvonix.sdk.cocos.receiver;

/**
 * 游戏注册到Activity的快捷回调（registerTpfQuickCallback）。
 */
public interface ITPFQuickCallback {
}
