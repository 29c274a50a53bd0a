/*
 * Tests the real-name query and verification calls end to end. Each test logs in when it needs a
 * user, then passes a JSON userId to sdk.queryRealName or sdk.realNameVerify and reads the JSON
 * result that await returns under a code. On success the code is 10062 for a query and 10060 for a
 * verify, and on failure it is 10063 and 10061. The last test uses reflection to drive the private
 * id-card mapping of _4399SDK state by state.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;

import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;

public class RealNameTest extends GameTest {
    @Test
    public void queryRealNameGivesTheUsersStatus() throws Exception {
        String userId = login();
        sdk.queryRealName("{\"userId\":\"" + userId + "\"}");
        JSONObject result = await(10062);
        assertEquals("EVENT_TYPE_REAL_NAME", result.getString("type"));
        // A user who has not authenticated comes back as status "3". The server's identity answer
        // gives age -1 for any status other than "1" or "2".
        assertEquals("3", result.getString("Status"));
        assertEquals("-1", result.getString("Age"));
        JSONObject extension = result.getJSONObject("Extension");
        assertEquals("3", extension.getJSONObject("extra").getString("Status"));
        assertEquals("-1", extension.getJSONObject("user_info").getString("value"));
    }

    @Test
    public void queryRealNameOfAnUnknownUserFails() throws Exception {
        login();
        sdk.queryRealName("{\"userId\":\"nobody\"}");
        assertEquals("unknown user", await(10063).getString("msg"));
    }

    @Test
    public void officialQueryGoesStraightToTheServer() throws Exception {
        String userId = login();
        TPFSdk.getInstance().getTpfConfig().put("TPF_Official", "1");
        sdk.queryRealName("{\"userId\":\"" + userId + "\"}");
        // With TPF_Official set to "1", a query answers with an empty Status instead of "3". An
        // unknown id still fails.
        assertEquals("", await(10062).getString("Status"));
        sdk.queryRealName("{\"userId\":\"nobody\"}");
        await(10063);
    }

    @Test
    public void realNameVerifyAuthenticatesThenChecks() throws Exception {
        String userId = login();
        sdk.realNameVerify("{\"userId\":\"" + userId + "\"}");
        JSONObject result = await(10060);
        // OperateCenter.nameAuthentication reports id-card state 3. In the table below, state 3
        // maps to status "1" and pay value "0", and the server gives age 18 for status "1".
        assertEquals("1", result.getString("Status"));
        assertEquals("18", result.getString("Age"));
        JSONObject extension = result.getJSONObject("Extension");
        assertEquals("0", extension.getJSONObject("user_info").getString("value"));
        // Authentication succeeds first, so an unknown id only fails at the server check, with msg
        // "unknown user".
        sdk.realNameVerify("{\"userId\":\"nobody\"}");
        assertEquals("unknown user", await(10061).getString("msg"));
    }

    @Test
    public void aCancelledAuthenticationGivesCancel() throws Exception {
        // No one is logged in, so OperateCenter.nameAuthentication calls onCancel, which the game
        // sees as msg "cancel".
        sdk.realNameVerify("{}");
        assertEquals("cancel", await(10061).getString("msg"));
    }

    @Test
    public void idCardStatesMapToStatusAndPayRealNameInfo() throws Exception {
        // Both tables are indexed by id-card state 0 to 6. States 3 and 4 both count as adult,
        // giving status "1" and pay value "0".
        String[] syncStatus = {"3", "2", "2", "1", "1", "2", "2"};
        String[] payValue = {"-1", "1", "2", "0", "0", "3", "-1"};
        _4399SDK channel = _4399SDK.getInstance();
        // The method is private, so it is opened by reflection. It writes an "extra" JSON with a
        // lowercase "status" into the given info.
        Method sync = _4399SDK.class.getDeclaredMethod("syncRealNameInfo", TPFSdkInfo.class, int.class);
        sync.setAccessible(true);
        Field ageState = _4399SDK.class.getDeclaredField("ageState");
        ageState.setAccessible(true);
        for (int state = 0; state <= 6; state++) {
            TPFSdkInfo info = new TPFSdkInfo("{\"userId\":\"nobody\"}");
            sync.invoke(channel, info, state);
            assertEquals(syncStatus[state], new JSONObject(info.getString("extra")).getString("status"));
            // getPayRealNameInfo is read right after the private ageState is set, so each state is
            // checked without running an authentication.
            ageState.setInt(channel, state);
            String payInfo = TPFPay.getInstance().getPayRealNameInfo();
            assertEquals(payValue[state], new JSONObject(payInfo).getString("value"));
        }
        // Polls at most 250 times, sleeping 20 ms each time (about 5 s), until
        // ShadowNativeSide.messages holds 8 entries. It calls await(10063) on each round, and the
        // count must then be exactly 8.
        for (int i = 0; i < 250 && ShadowNativeSide.messages.size() < 8; i++) {
            Thread.sleep(20);
            await(10063);
        }
        assertEquals(8, ShadowNativeSide.messages.size());
    }
}
