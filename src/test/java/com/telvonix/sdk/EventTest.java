/*
 * Checks that eventReport, coinTradeEvent, propTradeEvent and submitInfo each send one event to
 * the local TPF server, and that submitInfo also logs its server ID under the OperateCenter tag.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvonix.example.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EventTest extends GameTest {
    @Test
    public void eachEventReachesTheServer() throws Exception {
        int before = server.events().size();
        sdk.eventReport("e1", "level_up", "{\"level\":3}");
        sdk.coinTradeEvent("{\"coin\":100}");
        sdk.propTradeEvent("{\"prop\":\"sword\"}");
        sdk.submitInfo("{\"ServerId\":\"s1\",\"RoleId\":\"r1\"}");
        // Polls for up to 250 × 20 ms, about 5 s, since the events reach the server without the
        // main looper being run.
        for (int i = 0; i < 250 && server.events().size() < before + 4; i++) {
            Thread.sleep(20);
        }
        String events = server.events().subList(before, server.events().size()).toString();
        assertEquals(before + 4, server.events().size());
        // Payloads appear with escaped quotes because each is carried as a JSON string inside the
        // event.
        for (String part : new String[]{"\"custom\"", "\"e1\"", "\"level_up\"", "{\\\"level\\\":3}", "\"coinTrade\"",
                "{\\\"coin\\\":100}", "\"propTrade\"", "sword", "\"gameInfo\"", "r1"}) {
            assertTrue(part, events.contains(part));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("server=s1", ShadowLog.getLogsForTag("OperateCenter").get(1).msg);
    }
}
