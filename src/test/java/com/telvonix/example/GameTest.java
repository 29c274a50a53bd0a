/*
 * Base class for the Robolectric tests. Before each test it starts the local TPF server on the
 * port from TPF_LoginUrl and builds ExampleActivity. After each test it clears the recorded native
 * messages and nulls the SDK singletons. Tests drive the SDK, then wait with await or settle,
 * which run the main looper so queued HTTP answers and SDK callbacks reach ShadowNativeSide.
 */
package com.telvonix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.TPFCocosSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tpf.server.TPFServerStandIn;

/**
 * Starts the TPF server stand-in and the example game; the SDK's singletons start anew in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Names are relative to com.telvonix.sdk unless they begin with "cn.", which are taken as full
     * class names.
     */
    private static final String[] SINGLETONS = {"TPFSdk", "_4399SDK", "_4399AdSDK", "module.TPFUser",
            "module.TPFPay", "module.TPFAd", "module.TPFPluginPay", "net.login.TPFLogin", "net.pay.TPFSinglePay",
            "cocos.TPFCocosSdk", "cocos.module.TPFCocosUser", "cocos.module.TPFCocosPay",
            "cocos.module.TPFCocosPluginPay", "cocos.module.TPFCocosAd", "cocos.module.TPFCocosEvent",
            "cn.m4399.operate.OperateCenter"};

    protected static TPFServerStandIn server;
    protected ActivityController<ExampleActivity> game;
    /**
     * JUnit makes a new test object per test, so this is fetched after the previous test's reset
     * and refers to a fresh instance.
     */
    protected final TPFCocosSdk sdk = TPFCocosSdk.getInstance();

    @Before
    public void startGame() throws Exception {
        server = TPFServerStandIn.start(URI.create(TPFSdk.getInstance().getTpfConfig().getString("TPF_LoginUrl")).getPort());
        game = Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    @After
    public void resetSdk() throws Exception {
        ShadowNativeSide.messages.clear();
        resetSingletons();
    }

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name.startsWith("cn.") ? name : "com.telvonix.sdk." + name);
            for (Field field : type.getDeclaredFields()) {
                // Only static fields typed as their own class are cleared, such as
                // TPFUser.instance, so the next getInstance builds a new object; other static
                // state is kept.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Runs the main looper, 100 ms at a time, until the native side gets a message with this code.
     */
    protected static JSONObject await(int code) throws Exception {
        // Up to 200 rounds of 100 ms looper time plus a 20 ms real sleep, about 20 s simulated and
        // at least 4 s real, before failing; the real sleep gives OkHttp threads time to post
        // answers to the main looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every message received so far is searched, not only new ones, so callers clear
            // messages when an earlier message could carry the same code.
            for (JSONObject message : ShadowNativeSide.messages) {
                if (message.optInt("code") == code) {
                    return message;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no code " + code + " in " + ShadowNativeSide.messages);
    }

    /**
     * Runs the main looper until the native side has had nothing new for a while.
     */
    protected static void settle() throws Exception {
        int seen = -1;
        // quiet counts rounds in a row with no new message. Thirty such rounds, at least 3 s of
        // looper time, end the wait, and any new message starts the count again. The first round
        // never counts, since seen starts at -1.
        for (int quiet = 0; quiet < 30; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            int now = ShadowNativeSide.messages.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    protected static String login() throws Exception {
        TPFCocosSdk.getInstance().login();
        String userId = await(4).getString("userId");
        // Cleared so the login's own messages cannot satisfy a later await.
        ShadowNativeSide.messages.clear();
        return userId;
    }
}
