/*
 * Tests how CheckRealAuthRequest builds its signed body and how its callback maps server answers
 * to codes. The body sends the user id as "id", the info's "extra" as "extension" (or "{}" when
 * there is none), and the device id. A query's failures go to code 10063. An info with callType
 * "1" sends them to 10061.
 */
package com.telvonix.sdk.net.login;

import static org.junit.Assert.assertEquals;

import com.telvonix.example.GameTest;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFMd5;

import org.json.JSONObject;
import org.junit.Test;

public class CheckRealAuthRequestTest extends GameTest {
    @Test
    public void bodyIsSignedOverTheExtension() throws Exception {
        TPFSdkInfo info = new TPFSdkInfo("{\"userId\":\"7\"}");
        JSONObject body = new JSONObject(new CheckRealAuthRequest(info, "1", "2", "KEY").postBody());
        assertEquals("7", body.getString("id"));
        assertEquals("{}", body.getString("extension"));
        assertEquals(TPFDevice.getUniqueDeviceId(true), body.getString("deviceId"));
        // With no extra, the sign is pinned to a fixed digest for these inputs.
        assertEquals("d2a57715b5e9ff2f56d34b8615361874", body.getString("sign"));
        info.put("extra", "{\"status\":\"1\"}");
        body = new JSONObject(new CheckRealAuthRequest(info, "1", "2", "KEY").postBody());
        // The sign is the MD5 of "appId=" + appId + "channelId=" + channelId + extension + key,
        // joined with no separators.
        assertEquals(TPFMd5.crypt("appId=1channelId=2{\"status\":\"1\"}KEY"), body.getString("sign"));
    }

    @Test
    public void answersWithoutMetaOrDataGiveTheFailCode() throws Exception {
        TPFSdkInfo query = new TPFSdkInfo();
        // An answer with no meta counts as a failure with msg "exception".
        new CheckRealAuthRequest(query, "1", "2", "K").callback().onSuccess("{}");
        assertEquals("exception", await(10063).getString("msg"));
        TPFSdkInfo verify = new TPFSdkInfo("{\"callType\":\"1\"}");
        // Even with errCode 0, an answer without data fails, carrying the server's errMsg "ok".
        new CheckRealAuthRequest(verify, "1", "2", "K").callback().onSuccess("{\"meta\":{\"errCode\":0,\"errMsg\":\"ok\"}}");
        assertEquals("ok", await(10061).getString("msg"));
        new CheckRealAuthRequest(verify, "1", "2", "K").callback().onFailure(500, "down");
        // The transport failure adds a second 10061 message.
        assertEquals(2, countCode(10061));
    }

    /**
     * Counts the posted messages whose "code" equals the given one. A message with no code counts
     * as 0.
     */
    private static int countCode(int code) {
        int n = 0;
        for (JSONObject message : com.telvonix.example.ShadowNativeSide.messages) {
            n += message.optInt("code") == code ? 1 : 0;
        }
        return n;
    }
}
