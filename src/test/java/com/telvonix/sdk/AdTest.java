/*
 * Checks the ad flow as the game's native side sees it: loading and showing reward videos of type
 * 5, and reloading after the activity is rebuilt. It checks failures for an unsupported type, for
 * an unknown ad, and for a call before the ad SDK is set up, and that click, close and destroy are
 * refused.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.example.ExampleActivity;
import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;
import com.telvonix.sdk.cocos.TPFCocosSdk;
import com.telvonix.sdk.cocos.TPFCocosSdkListener;
import com.telvonix.sdk.cocos.module.TPFCocosAd;
import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdTest extends GameTest {
    private static final String V1 = "{\"AdId\":\"v1\"}";

    @Test
    public void aRewardVideoLoadsAndPlays() throws Exception {
        sdk.loadAd(5, V1);
        JSONObject ready = await(10030);
        assertEquals("v1", ready.getString("AdId"));
        assertEquals(5, ready.getInt("AdType"));
        ShadowNativeSide.messages.clear();
        sdk.showAd(5, V1);
        settle();
        // Showing must produce exactly these four codes, in this order, and nothing else.
        int[] codes = {10031, 10034, 10033, 10035};
        assertEquals(codes.length, ShadowNativeSide.messages.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], ShadowNativeSide.messages.get(i).getInt("code"));
        }
    }

    @Test
    public void aRecreatedGameLoadsTheSlotAnew() throws Exception {
        sdk.loadAd(5, V1);
        await(10030);
        // The activity is destroyed and rebuilt while the SDK singletons stay, so the ad loaded
        // before must be loaded again and report 10030 anew.
        game.destroy();
        game = Robolectric.buildActivity(ExampleActivity.class).setup();
        ShadowNativeSide.messages.clear();
        sdk.loadAd(5, V1);
        await(10030);
        sdk.showAd(5, V1);
        await(10035);
    }

    @Test
    public void adsThatCannotBeServedFail() throws Exception {
        sdk.loadAd(3, V1);
        assertEquals("not support ad", await(10037).getString("msg"));
        ShadowNativeSide.messages.clear();
        sdk.showAd(5, "{\"AdId\":\"never\"}");
        assertEquals("no ads", await(10037).getString("msg"));
    }

    @Test
    public void loadBeforeTheAdSdkInitFails() throws Exception {
        // Nulls the singletons so _4399AdSDK is new and never set up; the listener is set again so
        // its failure still reaches the native side.
        resetSingletons();
        TPFSdk.getInstance().setSdkListener(new TPFCocosSdkListener(TPFCocosSdk.getInstance()));
        _4399AdSDK.getInstance().loadAd(5, new TPFSdkInfo(V1));
        assertEquals("not init", await(10037).getString("msg"));
    }

    @Test
    public void clickCloseAndDestroyAreUnsupported() {
        TPFCocosAd ads = TPFCocosAd.getInstance();
        assertFalse(ads.clickAd(V1));
        assertFalse(ads.closeAd(5, V1));
        assertFalse(ads.destroyAd(5, V1));
        // The refusals must not queue any work on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
