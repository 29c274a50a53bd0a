/*
 * Tests PayResultParse's mapping of pre-pay, order-list and single-order answers to the codes and
 * fields posted to the game. Each check clears ShadowNativeSide.messages first, then reads the
 * first posted message.
 */
package com.telvonix.sdk.net.pay;

import static org.junit.Assert.assertEquals;

import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;
import com.telvonix.sdk.TPFSdk;

import org.json.JSONArray;
import org.junit.Test;

public class PayResultParseTest extends GameTest {
    @Test
    public void refusedPrePayCodes() throws Exception {
        // Each case is {HTTP status, retcode, expected code}. With status 200, retcodes 8 to 13
        // map in order to 10083 to 10088. Retcodes 7 and 14, and status 500 even with retcode 8,
        // give 48.
        int[][] cases = {{200, 8, 10083}, {200, 9, 10084}, {200, 10, 10085}, {200, 11, 10086}, {200, 12, 10087},
                {200, 13, 10088}, {200, 7, 48}, {200, 14, 48}, {500, 8, 48}};
        for (int[] c : cases) {
            ShadowNativeSide.messages.clear();
            PayResultParse.prePayResult(TPFSdk.getInstance(), "{\"retcode\":" + c[1] + "}", "0", c[0], "0");
            assertEquals(c[2], ShadowNativeSide.messages.get(0).getInt("code"));
        }
        ShadowNativeSide.messages.clear();
        // An answer with no retcode also gives 48.
        PayResultParse.prePayResult(TPFSdk.getInstance(), "{}", "0", 200, "0");
        assertEquals(48, ShadowNativeSide.messages.get(0).getInt("code"));
    }

    @Test
    public void orderStatusRule() throws Exception {
        ShadowNativeSide.messages.clear();
        // In these three orders, each posted Status equals the order's status, whatever its
        // can_send value.
        String orders = "[{\"status\":0,\"can_send\":1},{\"status\":1,\"can_send\":1},{\"status\":2,\"can_send\":0}]";
        PayResultParse.queryOrderListResult(TPFSdk.getInstance(), "{\"retcode\":0,\"order\":" + orders + "}", 200);
        JSONArray extra = ShadowNativeSide.messages.get(0).getJSONArray("Extra");
        assertEquals("0", extra.getJSONObject(0).getString("Status"));
        assertEquals("1", extra.getJSONObject(1).getString("Status"));
        assertEquals("2", extra.getJSONObject(2).getString("Status"));
    }

    @Test
    public void aSuccessWithoutOrdersIsReportedAsFailed() throws Exception {
        ShadowNativeSide.messages.clear();
        // A retcode of 0 with no order is still posted as code 50. The single-order answer keeps
        // the asked OrderId in Extra.
        PayResultParse.queryOrderResult(TPFSdk.getInstance(), "{\"retcode\":0}", 200, "o1");
        PayResultParse.queryOrderListResult(TPFSdk.getInstance(), "{\"retcode\":0}", 200);
        assertEquals(50, ShadowNativeSide.messages.get(0).getInt("code"));
        assertEquals("o1", ShadowNativeSide.messages.get(0).getJSONObject("Extra").getString("OrderId"));
        assertEquals(50, ShadowNativeSide.messages.get(1).getInt("code"));
    }
}
