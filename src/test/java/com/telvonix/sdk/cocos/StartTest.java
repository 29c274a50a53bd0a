/*
 * Tests SDK start-up and teardown in the Cocos activity, plus config-backed SDK facts and a
 * fastjson round trip of MelviNexInfo. Init is checked through code 1 and the first OperateCenter
 * log line, which records the configured gameKey and orientation. Teardown is checked by
 * destroying the activity and confirming that both the account and the loaded ad are gone.
 */
package com.telvonix.sdk.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.m4399.operate.OperateCenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;

import org.junit.Test;
import org.melviNex.MelviNexInfo;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {
    @Test
    public void initReachesTheGameWithTheConfiguredOperateSdk() throws Exception {
        assertEquals("EVENT_TYPE_INIT", await(1).getString("type"));
        // OperateCenter.init writes "init gameKey=... orientation=..." as its first log line, so
        // index 0 holds the values the SDK configured.
        assertTrue(ShadowLog.getLogsForTag("OperateCenter").get(0).msg
                .contains("gameKey=example-game-key orientation=1"));
    }

    @Test
    public void destroyReachesBothPluginListeners() throws Exception {
        login();
        sdk.loadAd(5, "{\"AdId\":\"v1\"}");
        await(10030);
        // Running the activity through pause, stop and destroy reaches OperateCenter.destroy,
        // which clears the current account.
        game.pause().stop().destroy();
        assertNull(OperateCenter.getInstance().getCurrentAccount());
        ShadowNativeSide.messages.clear();
        // The video loaded before the destroy can no longer be shown, so the game gets code 10037
        // with msg "no ads".
        sdk.showAd(5, "{\"AdId\":\"v1\"}");
        assertEquals("no ads", await(10037).getString("msg"));
    }

    @Test
    public void sdkFactsComeFromTheConfig() {
        assertEquals("4399", sdk.getChannelId());
        assertEquals("4399_ad", sdk.getAdChannelId());
        assertEquals("test", sdk.getEnvironConfig());
        assertNotNull(sdk.getDeviceId());
        // Two calls must give the same device id, not a new one each time.
        assertEquals(sdk.getDeviceId(), sdk.getDeviceId());
        assertTrue(sdk.isSupportStartAuth());
    }

    @Test
    public void melviNexInfoRoundTripsThroughFastjson() {
        MelviNexInfo info = new MelviNexInfo();
        info.setUserId("10001");
        info.setTokenL("long");
        // The JSON keys come from the getter and setter names, so tokenL must survive both
        // serialising and parsing back into a MelviNexInfo.
        JSONObject json = JSON.parseObject(JSON.toJSONString(info));
        assertEquals("10001", json.getString("userId"));
        assertEquals("long", json.getString("tokenL"));
        assertEquals("long", JSON.parseObject(json.toJSONString(), MelviNexInfo.class).getTokenL());
    }

    /**
     * A bare TPFActivity subclass that only records whether initSDK ran.
     */
    public static class PlainGame extends TPFActivity {
        boolean initialized;

        @Override
        public void initSDK() {
            initialized = true;
        }
    }

    @Test
    public void plainActivityRunsInitSdkInOnCreate() {
        ActivityController<PlainGame> plain = Robolectric.buildActivity(PlainGame.class);
        // Building the controller alone does not run initSDK; only create(), which runs onCreate,
        // does.
        assertFalse(plain.get().initialized);
        assertTrue(plain.create().get().initialized);
    }
}
