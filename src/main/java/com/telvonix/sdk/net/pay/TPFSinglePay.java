/*
 * Sends the game's order requests to the TPF pay host and hands each answer to the matching
 * PayResultParse method on the main thread. Each public method builds an OrderRequest, whose body
 * holds only the fields listed in ORDER_FIELDS under the server's names, and whose onAnswer picks
 * the parser. Success arrives with status 200 and the server's body. Failure arrives with the HTTP
 * status, or BaseRequest.NO_ANSWER, and the error text, so each parser must handle both.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.okhttp.TPFRequest;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TPF服务器的订单接口：预下单、查询订单、查询订单列表、确认订单。应答交给PayResultParse。
 */
public class TPFSinglePay {
    private static final String TAG = "TPF_SinglePay";
    /**
     * 游戏参数名与服务器字段名，成对出现；与PayResultParse.parseOrderJson读取的字段相同。
     */
    private static final String[] ORDER_FIELDS = {
            "OrderId", "order_id",
            "UserId", "user_id",
            "ProductName", "item_name",
            "ProductId", "item_id",
            "Amount", "total_price",
            "Price", "item_price",
            "BuyNum", "item_count",
            "CpExtra", "cp_param",
    };
    private static TPFSinglePay instance;

    private TPFSinglePay() {
    }

    public static TPFSinglePay getInstance() {
        if (instance == null) {
            instance = new TPFSinglePay();
        }
        return instance;
    }

    public void prePay(TPFSdkInfo info) {
        // AutoPay and PayMethod are not in ORDER_FIELDS and so never reach the server; they are
        // read before sending so prePayResult can still act on them when the answer comes.
        final String autoPay = info.getString("AutoPay");
        final String payMethod = info.getString("PayMethod");
        new OrderRequest("/order/prePay", info) {
            @Override
            void onAnswer(String result, int statusCode) {
                PayResultParse.prePayResult(TPFSdk.getInstance(), result, autoPay, statusCode, payMethod);
            }
        }.send();
    }

    public void queryOrder(TPFSdkInfo info) {
        // The queried OrderId is kept so queryOrderResult knows which order an answer belongs to,
        // even when a failure carries no order data.
        final String orderId = info.getString("OrderId");
        new OrderRequest("/order/query", info) {
            @Override
            void onAnswer(String result, int statusCode) {
                PayResultParse.queryOrderResult(TPFSdk.getInstance(), result, statusCode, orderId);
            }
        }.send();
    }

    public void queryOrderList(TPFSdkInfo info) {
        new OrderRequest("/order/list", info) {
            @Override
            void onAnswer(String result, int statusCode) {
                PayResultParse.queryOrderListResult(TPFSdk.getInstance(), result, statusCode);
            }
        }.send();
    }

    public void confirmOrder(TPFSdkInfo info) {
        new OrderRequest("/order/confirm", info) {
            @Override
            void onAnswer(String result, int statusCode) {
                PayResultParse.confirmOrder(TPFSdk.getInstance(), result, statusCode);
            }
        }.send();
    }

    /**
     * 请求体为info中出现的订单字段（换成服务器字段名）；应答连同HTTP状态交给onAnswer。
     */
    private abstract static class OrderRequest extends TPFRequest {
        OrderRequest(String path, TPFSdkInfo info) {
            super(TPFUrl.Host.TPF_PAY + path, orderBody(info));
        }

        abstract void onAnswer(String result, int statusCode);

        @Override
        public void onSuccess(String result) {
            // Only HTTP 200 reaches onSuccess, so 200 is passed as the status and parsers can tell
            // success from failure by it.
            onAnswer(result, 200);
        }

        @Override
        public void onFailure(int statusCode, String error) {
            TPFLog.e(TAG, url() + " fail:" + statusCode + "," + error);
            // The error text takes the place of the body, with the real status or -1 when nothing
            // came back.
            onAnswer(error, statusCode);
        }
    }

    private static String orderBody(TPFSdkInfo info) {
        JSONObject body = new JSONObject();
        try {
            // Walks the name pairs two at a time and copies only the keys present in info. For
            // example, {"OrderId":"o1","Amount":"600","RoleId":"r1"} gives
            // {"order_id":"o1","total_price":"600"}, and an info with none of the keys gives "{}".
            for (int i = 0; i < ORDER_FIELDS.length; i += 2) {
                if (info.contains(ORDER_FIELDS[i])) {
                    body.put(ORDER_FIELDS[i + 1], info.getString(ORDER_FIELDS[i]));
                }
            }
        } catch (JSONException e) {
            // On a JSON error the fields put so far are still sent.
            TPFLog.e(TAG, "order body error", e);
        }
        return body.toString();
    }
}
