package com.telvonix.sdk.cocos.receiver;

/**
 * 游戏注册到Activity的接收者（registerTpfReceiver）。
 */
public interface ITPFReceiver {
}
