/*
 * Robolectric shadow that replaces TPFAndroidNDKHelper.CPPNativeCallHandler, printing each message
 * and keeping its calling_method_params object in order of arrival.
 */
package com.telvonix.example;

import com.telvonix.sdk.cocos.ndk.TPFAndroidNDKHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's C++ side: prints and keeps the content of each message it gets.
 */
@Implements(TPFAndroidNDKHelper.class)
public class ShadowNativeSide {
    /**
     * A copy-on-write list lets await and settle iterate while new messages are added; GameTest
     * clears it after each test.
     */
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String data) throws JSONException {
        System.out.println("native <- " + data);
        // A message without calling_method_params throws JSONException here.
        messages.add(new JSONObject(data).getJSONObject("calling_method_params"));
    }
}
