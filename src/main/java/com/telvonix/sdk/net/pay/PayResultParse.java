/*
 * Parses pay server replies for prepay, single order query, order list query and order
 * confirmation, and turns them into TPFSdk result events. Each event key uses a paired success and
 * failure code: 47 with 48 or 10083–10088 from getErrCode, 49 with 50, and 51 with 52. A
 * successful prepay can start payment on the main thread when autoPay is "1". A single-order query
 * whose order is still pending (status 0) is held back once: TimeHandler re-sends the query one
 * second later, and queryOrderRetryMap records that the retry was made. JSON parse errors are only
 * logged, so those replies produce no event.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.util.TPFLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayResultParse {

    /**
     * Keyed by order id: no entry means no retry has been scheduled, and a false entry means one
     * is pending. The entry is removed only when the retried result is still status 0.
     */
    private static HashMap<String, Boolean> queryOrderRetryMap = new HashMap<>();
    /**
     * Bound to the main looper, so each delayed re-query starts on the main thread.
     */
    private static TimeHandler sTimeHandler = new TimeHandler(Looper.getMainLooper());

    // 支付预订单回调
    static void prePayResult(TPFSdk tpfSdk, String result, final String autoPay, int statusCode, final String payMethod) {
        // Success needs both HTTP 200 and retcode 0. A missing retcode defaults to -1, so such a
        // reply is treated as a failure.
        try {
            JSONObject jObject = new JSONObject(result);
            int retcode = jObject.optInt("retcode", -1);
            if (statusCode == 200 && retcode == 0) {
                JSONObject obj = new JSONObject();
                JSONObject object = new JSONObject();
                String order_id = jObject.optString("order_id");
                object.put("OrderId", order_id);
                String extra = jObject.optString("extra");
                object.put("Extra", extra);
                obj.put("Extra", object);
                tpfSdk.onCommonResultEx(47, "prePay success", "CommonEventKey_PrePay", obj);
                autoPay(autoPay, payMethod, object, extra);
            } else {
                // SdkErrCode carries the raw server retcode as text; for example retcode -1 gives
                // "-1", while the event code comes from getErrCode.
                int code = getErrCode(statusCode, retcode);
                TPFSdkInfo sdkInfo = new TPFSdkInfo();
                sdkInfo.put("SdkErrMsg", "fail");
                sdkInfo.put("SdkErrCode", Integer.toString(retcode));
                tpfSdk.onCommonResult(code, "fail", "CommonEventKey_PrePay", sdkInfo);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF","prePay result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Runs only when autoPay is "1". payMethod "1" goes to payWechat and "2" goes to payAli, both
     * with a copy of extra added as SdkExtra. Any other value goes to TPFPay.pay with just OrderId
     * and Extra.
     */
    private static void autoPay(final String autoPay, final String payMethod, final JSONObject object, final String extra) {
        if ("1".equals(autoPay)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(payMethod) || "2".equals(payMethod)) {
                        try {
                            object.put("SdkExtra", extra);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The object is serialized after SdkExtra is added, so the payment call sees
                    // it.
                    TPFSdkInfo sdkInfo = new TPFSdkInfo(object.toString());
                    if ("1".equals(payMethod)) {
                        TPFPluginPay.getInstance().payWechat(sdkInfo);
                    } else if ("2".equals(payMethod)) {
                        TPFPluginPay.getInstance().payAli(sdkInfo);
                    } else {
                        TPFPay.getInstance().pay(sdkInfo);
                    }
                }
            });
        }
    }

    // 订单查询回调
    static void queryOrderResult(TPFSdk tpfSdk, String result, int statusCode, String orderId) {
        try {
            JSONObject jObject = new JSONObject(result);
            // Unlike prePayResult, a missing retcode defaults to 0 here, so HTTP 200 with an order
            // object counts as success.
            int retcode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            JSONObject orderObj = jObject.optJSONObject("order");
            // A reply without an order object is reported as failure 50 even with HTTP 200 and
            // retcode 0.
            if (statusCode == 200 && retcode == 0 && orderObj != null) {
                int status = orderObj.optInt("status");
                // When the retry is scheduled, no event is sent now; only the re-sent query can
                // report this order.
                if (retryQueryOrder(orderId, status)) {
                    return;
                }
                JSONObject obj = new JSONObject();
                JSONObject object = parseOrderJson(orderObj);
                obj.put("Extra", object);
                tpfSdk.onCommonResultEx(49, msg, "CommonEventKey_QueryOrder", obj);
            } else {
                // The failure event echoes the requested order id, since the reply may have no
                // order to read it from.
                JSONObject object = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
                    object.put("OrderId", orderId);
                    obj.put("Extra", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tpfSdk.onCommonResultEx(50, msg, "CommonEventKey_QueryOrder", obj);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrder result parse error");
            e.printStackTrace();
        }
    }

    // 未完成订单首次查询时延迟一秒重查一次
    private static boolean retryQueryOrder(String orderId, int status) {
        if (status == 0) {
            Boolean retry = queryOrderRetryMap.get(orderId);
            // On the first pending result, the handler gets a message whose obj is the order id,
            // with a 1000 ms delay. Returning true stops the caller from reporting it.
            if (retry == null) {
                queryOrderRetryMap.put(orderId, false);
                Message message = new Message();
                message.obj = orderId;
                sTimeHandler.sendMessageDelayed(message, 1000L);
                return true;
            }
            // On the second pending result, the entry is cleared and false is returned, so that
            // pending status is reported as it is.
            queryOrderRetryMap.remove(orderId);
        }
        return false;
    }

    // 订单列表查询回调
    static void queryOrderListResult(TPFSdk tpfSdk, String result, int statusCode) {
        try {
            JSONObject jObject = new JSONObject(result);
            int retcode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            JSONArray orderArray = jObject.optJSONArray("order");
            // An empty array still counts as success and sends event 49 with an empty Extra array.
            if (statusCode == 200 && retcode == 0 && orderArray != null) {
                JSONObject obj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < orderArray.length(); i++) {
                    // An element that is not an object makes getJSONObject throw, so the whole
                    // list falls into the catch and sends no event.
                    JSONObject orderObj = orderArray.getJSONObject(i);
                    JSONObject object = parseOrderJson(orderObj);
                    jsonArray.put(object);
                }
                obj.put("Extra", jsonArray);
                tpfSdk.onCommonResultEx(49, msg, "CommonEventKey_QueryOrderList", obj);
            } else {
                tpfSdk.onCommonResult(50, msg, "CommonEventKey_QueryOrderList", null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrderList result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Maps the server's field names to the SDK's keys. Every value is read with optString, so
     * missing fields become "".
     */
    private static JSONObject parseOrderJson(JSONObject orderObj) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("OrderId", orderObj.optString("order_id"));
        object.put("ProductName", orderObj.optString("item_name"));
        object.put("ProductId", orderObj.optString("item_id"));
        object.put("Amount", orderObj.optString("total_price"));
        object.put("Price", orderObj.optString("item_price"));
        object.put("BuyNum", orderObj.optString("item_count"));
        object.put("CpExtra", orderObj.optString("cp_param"));
        int status = orderObj.optInt("status");
        int canSend = orderObj.optInt("can_send");
        // Status is checked before can_send: status 0 gives "0" even when can_send is 1; status 2
        // with can_send 1 gives "1"; status 2 with can_send 0 gives "2".
        if (status == 0) {
            object.put("Status", "0");
        } else if (canSend == 1) {
            object.put("Status", "1");
        } else {
            object.put("Status", "2");
        }
        return object;
    }

    // 确认订单回调
    static void confirmOrder(TPFSdk tpfSdk, String result, int statusCode) {
        // On success, Extra carries only four order fields and is left out when the reply has no
        // order object. A failure sends 52 with no info.
        try {
            JSONObject jObject = new JSONObject(result);
            int retcode = jObject.optInt("retcode");
            String msg = jObject.optString("msg");
            if (statusCode == 200 && retcode == 0) {
                TPFSdkInfo sdkInfo = new TPFSdkInfo();
                JSONObject orderObj = jObject.optJSONObject("order");
                if (orderObj != null) {
                    JSONObject object = new JSONObject();
                    object.put("OrderId", orderObj.optString("order_id"));
                    object.put("ProductName", orderObj.optString("item_name"));
                    object.put("ProductId", orderObj.optString("item_id"));
                    object.put("Amount", orderObj.optString("total_price"));
                    sdkInfo.putJson("Extra", object);
                }
                tpfSdk.onCommonResult(51, msg, "CommonEventKey_ConfirmOrder", sdkInfo);
            } else {
                tpfSdk.onCommonResult(52, msg, "CommonEventKey_ConfirmOrder", null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF","confirmOrder result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 48. Only HTTP 200 with retcode 8 to 13 maps to 10083 through 10088; for example
     * retcode 10 gives 10085, while HTTP 500 gives 48 whatever the retcode.
     */
    private static int getErrCode(int statusCode, int retcode) {
        int errCode = 48;
        if (statusCode == 200) {
            switch (retcode) {
                case 8:
                    errCode = 10083;
                    break;
                case 9:
                    errCode = 10084;
                    break;
                case 10:
                    errCode = 10085;
                    break;
                case 11:
                    errCode = 10086;
                    break;
                case 12:
                    errCode = 10087;
                    break;
                case 13:
                    errCode = 10088;
                    break;
                default:
                    break;
            }
        }
        return errCode;
    }

    private static class TimeHandler extends Handler {

        TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String orderId = (String) msg.obj;
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("OrderId", orderId);
            TPFSinglePay.getInstance().queryOrder(info);
        }
    }
}
