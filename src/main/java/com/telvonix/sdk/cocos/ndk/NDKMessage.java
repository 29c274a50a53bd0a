package com.telvonix.sdk.cocos.ndk;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * This class represents a NDKMessage, which means a method to call and its parameters in JSON format
 **/
public class NDKMessage {
    /**
     * Public mutable fields; this class performs no validation or invocation.
     */
    public Method methodToCall;
    public JSONObject methodParams;

}
