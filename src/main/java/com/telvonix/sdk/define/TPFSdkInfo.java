/*
 * Wraps one JSONObject, created empty or parsed from text, with getters that return null for
 * absent keys and puts that print and swallow JSON errors.
 */
package com.telvonix.sdk.define;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以字符串为键的参数集合，内部是一个JSONObject。
 */
public class TPFSdkInfo {
    /**
     * Never null, since both constructors assign it.
     */
    private JSONObject json;

    public TPFSdkInfo() {
        json = new JSONObject();
    }

    /**
     * null, empty or bad text gives an empty info.
     */
    public TPFSdkInfo(String text) {
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public String getString(String key) {
        // A present non-string value is turned into text by optString, e.g. {"a":5} gives "5";
        // only an absent key gives null.
        return json.has(key) ? json.optString(key) : null;
    }

    /**
     * Null when absent or not a number; "4" put as a string reads as 4.
     */
    public Integer getInt(String key) {
        try {
            return json.has(key) ? json.getInt(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJson(String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean contains(String key) {
        return json.has(key);
    }

    public String toJson() {
        return json.toString();
    }
}
