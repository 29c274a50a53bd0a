/*
 * Gives a per-install device ID: a random UUID saved in the app's private preferences on first use
 * and returned unchanged afterwards, either as is or as its MD5 hex.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvonix.sdk.TPFSdk;

import java.util.UUID;

public class TPFDevice {
    private static final String PREFS = "tpf_device";
    private static final String KEY_ID = "device_id";

    /**
     * 设备唯一ID：首次生成后保存在本机，之后每次都相同。md5为true时返回其MD5。
     */
    public static synchronized String getUniqueDeviceId(boolean md5) {
        SharedPreferences prefs = TPFSdk.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        // synchronized keeps two first calls from each creating and storing a different UUID;
        // apply writes to disk later, but the preferences object holds the new value at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return md5 ? TPFMd5.crypt(id) : id;
    }
}
