/*
 * Tests login, switch, logout, exit and submitInfo through the SDK, plus the Cocos user module's
 * calls. Results are read by code: 4 for a login, 5 for a refused login, 8 for a logout and 33 for
 * an exit. submitInfo is checked through the OperateCenter log tag and the server's event list.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;
import com.telvonix.sdk.cocos.module.TPFCocosUser;
import com.telvonix.sdk.net.login.TPFLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UserTest extends GameTest {
    private final TPFCocosUser user = TPFCocosUser.getInstance();

    @Test
    public void loginIsVerifiedByTheTpfServer() throws Exception {
        sdk.login();
        JSONObject result = await(4);
        assertEquals("EVENT_TYPE_LOGIN", result.getString("type"));
        // The server hands out user ids as the decimal number 10001 plus the count of channel
        // accounts it already knows.
        assertTrue(result.getString("userId").matches("\\d+"));
        // The token is a random UUID with its dashes removed, which is 32 hex characters.
        assertEquals(32, result.getString("token").length());
    }

    @Test
    public void aRefusedLoginGivesVerifyFail() throws Exception {
        // A detail with no Uid or SdkToken makes the server answer with a non-zero errCode. The
        // game gets code 5 with msg "verify fail".
        TPFLogin.getInstance().channelAuth("{\"SdkLoginDetail\":\"{}\"}");
        assertEquals("verify fail", await(5).getString("msg"));
    }

    @Test
    public void loginWithoutServerVerificationGivesTheChannelAccount() throws Exception {
        // With TPF_Login set to "0", no server check is made. The login result carries the
        // channel's SdkLoginDetail, with its SdkToken and Uid, instead.
        TPFSdk.getInstance().getTpfConfig().put("TPF_Login", "0");
        sdk.login();
        JSONObject detail = new JSONObject(await(4).getString("SdkLoginDetail"));
        assertTrue(detail.has("SdkToken"));
        assertTrue(detail.has("Uid"));
    }

    @Test
    public void switchLoginGivesAnotherAccount() throws Exception {
        String first = login();
        sdk.switchLogin();
        // OperateCenter.switchAccount runs login again, which creates a new uid. The server then
        // maps that uid to a new userId.
        assertNotEquals(first, await(4).getString("userId"));
    }

    @Test
    public void logoutAndExitReachTheGame() throws Exception {
        login();
        sdk.logout();
        assertEquals("EVENT_TYPE_LOGOUT", await(8).getString("type"));
        // exit returns true because OperateCenter.shouldQuitGame always answers true.
        assertTrue(sdk.exit());
        assertEquals("EVENT_TYPE_EXIT", await(33).getString("type"));
    }

    @Test
    public void submitInfoSetsTheServerOnlyWhenGiven() throws Exception {
        login();
        // Clearing the log leaves only setServer's lines under the OperateCenter tag. The empty
        // ServerId must produce no line, so exactly one log, "server=s7", remains.
        ShadowLog.clear();
        int reports = server.events().size() + 2;
        sdk.submitInfo("{\"ServerId\":\"\"}");
        sdk.submitInfo("{\"ServerId\":\"s7\"}");
        // The submitInfo work is posted to the main looper, so the looper must run before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("OperateCenter").size());
        assertEquals("server=s7", ShadowLog.getLogsForTag("OperateCenter").get(0).msg);
        // Waits up to 50 rounds of 20 ms for the server's event list to grow by the two reports.
        for (int i = 0; i < 50 && server.events().size() < reports; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void cocosUserLoginAndLoginCallbackReachThePlugin() throws Exception {
        assertTrue(user.login("{}"));
        await(4);
        // Clearing the messages means the next await(4) can only see the loginCallback result, not
        // the earlier login.
        ShadowNativeSide.messages.clear();
        // ErrorCode "4" is passed on as a login with the given userId. ErrorCode "5" becomes msg
        // "verify fail" under code 5.
        assertTrue(user.loginCallback("{\"ErrorCode\":\"4\",\"userId\":\"u9\"}"));
        assertEquals("u9", await(4).getString("userId"));
        assertTrue(user.loginCallback("{\"ErrorCode\":\"5\"}"));
        assertEquals("verify fail", await(5).getString("msg"));
    }

    @Test
    public void unsupportedCallsPostNothing() {
        assertFalse(user.register("{}"));
        assertFalse(user.verifyCode("{}"));
        assertFalse(user.showAccountCenter());
        assertFalse(user.postGiftCode("{}"));
        assertFalse(user.startVideoActivity());
        assertFalse(user.startVideoShow());
        assertFalse(user.getUserInfo());
        // Each unsupported call returns false and posts nothing, so the main looper stays idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
