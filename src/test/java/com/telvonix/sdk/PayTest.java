/*
 * Checks the pay flow end to end through the native side. It covers channel pay, with
 * ShadowPaidBilling deciding paid or unpaid, along with bad parameters, Extra overriding fields,
 * and the unsupported WeChat and Alipay methods. It also covers the server-backed prePay,
 * queryOrder, queryOrderList and confirmOrder, with their result codes 47 to 52.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.telvonix.example.GameTest;
import com.telvonix.example.ShadowNativeSide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class PayTest extends GameTest {
    /**
     * Left without its closing brace so each test can append more fields, such as AutoPay, or just
     * "}".
     */
    private static final String ORDER = "{\"UserId\":\"10001\",\"ProductName\":\"Gem\",\"ProductId\":\"g1\","
            + "\"Amount\":\"600\",\"Price\":\"600\",\"BuyNum\":\"1\"";

    @After
    public void unpaid() {
        // Reset after each test so every test starts unpaid unless it sets paid itself.
        ShadowPaidBilling.paid = false;
    }

    @Test
    public void payIsUnpaidByTheBillingStandIn() throws Exception {
        sdk.pay("{\"OrderId\":\"o1\",\"ProductName\":\"Gem\",\"Amount\":\"600\",\"RoleId\":\"r1\"}");
        assertEquals("EVENT_TYPE_PAY", await(11).getString("type"));
    }

    @Test
    public void aPaidRechargeGivesTheOrder() throws Exception {
        ShadowPaidBilling.paid = true;
        sdk.pay("{\"OrderId\":\"o1\",\"ProductName\":\"Gem\",\"Amount\":\"650\",\"RoleId\":\"r1\"}");
        JSONObject result = await(10);
        assertEquals("o1", result.getString("OrderId"));
        assertEquals("r1", result.getString("RoleId"));
        // Only ProductName was given, yet ProductId in the result is "Gem".
        assertEquals("Gem", result.getString("ProductId"));
        assertEquals("650", result.getString("Amount"));
    }

    @Test
    public void payParametersAndExtra() throws Exception {
        sdk.pay("{\"OrderId\":\"o1\",\"Amount\":\"600\"}");
        assertEquals("pay param error", await(-4).getString("msg"));
        ShadowPaidBilling.paid = true;
        // Extra is itself a JSON string; its ProductName fills the missing field and its OrderId
        // o2 replaces o1 in the result.
        sdk.pay("{\"OrderId\":\"o1\",\"Amount\":\"600\",\"Extra\":\"{\\\"ProductName\\\":\\\"Gem\\\",\\\"OrderId\\\":\\\"o2\\\"}\"}");
        assertEquals("o2", await(10).getString("OrderId"));
        // A non-numeric Amount makes the pay fail with an exception, reported as code 11.
        sdk.pay("{\"OrderId\":\"o1\",\"ProductName\":\"Gem\",\"Amount\":\"six\"}");
        assertTrue(await(11).getString("msg").startsWith("pay failed with exception"));
    }

    @Test
    public void wechatAndAlipayAreReportedUnsupportedBeforeTheChannelPay() throws Exception {
        ShadowNativeSide.messages.clear();
        sdk.pay("{\"PayMethod\":\"1\",\"OrderId\":\"o1\",\"ProductName\":\"Gem\",\"Amount\":\"600\"}");
        settle();
        // The unsupported-method notice comes first, and the channel pay still runs afterwards,
        // ending unpaid since paid is false.
        assertEquals("wechat pay not supported", ShadowNativeSide.messages.get(0).getString("msg"));
        assertEquals("unpaid", ShadowNativeSide.messages.get(1).getString("msg"));
        ShadowNativeSide.messages.clear();
        sdk.pay("{\"PayMethod\":\"2\",\"OrderId\":\"o1\",\"ProductName\":\"Gem\",\"Amount\":\"600\"}");
        assertEquals("alipay pay not supported", await(11).getString("msg"));
    }

    @Test
    public void prePayCreatesAnOrderAndAutoPaysIt() throws Exception {
        ShadowPaidBilling.paid = true;
        sdk.prePay(ORDER + ",\"AutoPay\":\"1\"}");
        JSONObject result = await(47);
        assertEquals("CommonEventKey_PrePay", result.getString("eventKey"));
        String orderId = result.getJSONObject("Extra").getString("OrderId");
        // await returns the first code-10 message both times, so both asserts read the same
        // result.
        assertEquals(orderId, await(10).getString("OrderId"));
        assertEquals("600", await(10).getString("Amount"));
    }

    @Test
    public void aRefusedPrePayGivesTheServersCode() throws Exception {
        sdk.prePay("{\"ProductName\":\"Gem\"}");
        // With only ProductName the server refuses, and its refusal comes back as SdkErrCode and
        // SdkErrMsg.
        JSONObject result = await(48);
        assertEquals("fail", result.getString("SdkErrMsg"));
        assertEquals("1", result.getString("SdkErrCode"));
    }

    @Test
    public void anUnpaidOrderIsQueriedAgainOnceAfterASecond() throws Exception {
        sdk.prePay(ORDER + "}");
        String orderId = await(47).getJSONObject("Extra").getString("OrderId");
        ShadowNativeSide.messages.clear();
        long start = SystemClock.uptimeMillis();
        sdk.queryOrder("{\"OrderId\":\"" + orderId + "\"}");
        JSONObject result = await(49);
        // Measured in looper time, which await advances, so the one-second delay shows without a
        // real wait.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertEquals("0", result.getJSONObject("Extra").getString("Status"));
        sdk.queryOrder("{\"OrderId\":\"nothing\"}");
        assertEquals("nothing", await(50).getJSONObject("Extra").getString("OrderId"));
        settle();
        // Each query reports to the native side once: 49 for the unpaid order and 50 for the
        // unknown one.
        assertEquals(2, ShadowNativeSide.messages.size());
    }

    @Test
    public void orderListAndConfirm() throws Exception {
        sdk.prePay(ORDER + "}");
        String orderId = await(47).getJSONObject("Extra").getString("OrderId");
        sdk.queryOrderList("{\"UserId\":\"10001\"}");
        JSONObject list = await(49);
        assertEquals("CommonEventKey_QueryOrderList", list.getString("eventKey"));
        assertTrue(list.getJSONArray("Extra").toString().contains(orderId));
        sdk.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        // The confirm result carries Extra as a JSON string, not an object, so it is parsed again.
        assertEquals(orderId, new JSONObject(await(51).getString("Extra")).getString("OrderId"));
        // An empty filter yields code 50 rather than a list.
        sdk.queryOrderList("{}");
        await(50);
        sdk.confirmOrder("{\"OrderId\":\"nothing\"}");
        await(52);
    }
}
