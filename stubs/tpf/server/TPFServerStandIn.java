// Stand-in for the TPF server (sign-in, real-name, order and event server), on this machine only.
// It keeps the users it logged in, the orders it created and the events it got, and computes each
// answer from them. Billing is not here: an order's status stays 0 (unpaid).
// Run alone: java tpf.server.TPFServerStandIn PORT

package tpf.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TPFServerStandIn {
    private static final String[] ORDER_FIELDS = {"user_id", "item_name", "item_id", "total_price", "item_price",
            "item_count"};
    private static TPFServerStandIn running;

    private final Map<String, JSONObject> usersByUid = new HashMap<>();
    private final Map<String, JSONObject> usersById = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();

    /**
     * Starts the stand-in on 127.0.0.1:port once; later calls return the running one.
     */
    public static synchronized TPFServerStandIn start(int port) throws IOException {
        if (running == null) {
            TPFServerStandIn standIn = new TPFServerStandIn();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", standIn::handle);
            server.start();
            System.out.println("TPF server stand-in on 127.0.0.1:" + port);
            running = standIn;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            String text = body.toString("UTF-8");
            System.out.println("TPF server: " + path + " " + text);
            answer = answer(path, JSON.parseObject(text));
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] out = (answer == null ? "bad request" : answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 400 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) {
        switch (path) {
            case "/channel/login":
                return login(JSON.parseObject(request.getString("SdkLoginDetail")));
            case "/channel/identityS":
                return identity(request);
            case "/order/prePay":
                return prePay(request);
            case "/order/query":
            case "/order/confirm":
                JSONObject order = orders.get(request.getString("order_id"));
                return order == null ? retcode(2, "order not found") : retcode(0, "ok").fluentPut("order", order);
            case "/order/list":
                return orderList(request.getString("user_id"));
            case "/event/report":
                if (isEmpty(request.getString("event"))) {
                    return retcode(1, "missing event");
                }
                events.add(request);
                return retcode(0, "ok");
            default:
                return null;
        }
    }

    /**
     * A channel account becomes a TPF user once; each login gives it a new token.
     */
    private JSONObject login(JSONObject detail) {
        String uid = detail == null ? null : detail.getString("Uid");
        if (isEmpty(uid) || isEmpty(detail.getString("SdkToken"))) {
            return meta(1, "invalid channel login");
        }
        JSONObject user = usersByUid.get(uid);
        if (user == null) {
            user = new JSONObject().fluentPut("id", uid).fluentPut("userId", String.valueOf(10001 + usersByUid.size()));
            usersByUid.put(uid, user);
            usersById.put(user.getString("userId"), user);
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return meta(0, "ok").fluentPut("data", user);
    }

    /**
     * Real-name status as the game reports it in extension: "1" adult, "2" minor (with play time
     * left), "3" not verified.
     */
    private JSONObject identity(JSONObject request) {
        if (!usersById.containsKey(request.getString("id"))) {
            return meta(1, "unknown user");
        }
        String status = JSON.parseObject(request.getString("extension")).getString("status");
        boolean verified = "1".equals(status) || "2".equals(status);
        JSONObject data = new JSONObject()
                .fluentPut("age", "1".equals(status) ? 18 : "2".equals(status) ? 12 : -1)
                .fluentPut("status", status)
                .fluentPut("realName", "")
                .fluentPut("idCard", "")
                .fluentPut("cardType", verified ? "1" : "")
                .fluentPut("overS", "2".equals(status) ? 3600 : 0);
        return meta(0, "ok").fluentPut("data", data);
    }

    private JSONObject prePay(JSONObject request) {
        for (String field : ORDER_FIELDS) {
            if (isEmpty(request.getString(field))) {
                return retcode(1, "missing " + field);
            }
        }
        JSONObject order = new JSONObject();
        for (String field : ORDER_FIELDS) {
            order.put(field, request.getString(field));
        }
        String orderId = "TPF" + (100001 + orders.size());
        order.fluentPut("order_id", orderId).fluentPut("cp_param", request.getString("cp_param"))
                .fluentPut("status", 0).fluentPut("can_send", 0);
        orders.put(orderId, order);
        // extra carries what the channel pay needs
        JSONObject extra = new JSONObject().fluentPut("ProductName", order.getString("item_name"))
                .fluentPut("ProductId", order.getString("item_id"))
                .fluentPut("Amount", order.getString("total_price"));
        return retcode(0, "ok").fluentPut("order_id", orderId).fluentPut("extra", extra.toJSONString());
    }

    private JSONObject orderList(String userId) {
        if (isEmpty(userId)) {
            return retcode(1, "missing user_id");
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.values()) {
            if (userId.equals(order.getString("user_id"))) {
                list.add(order);
            }
        }
        return retcode(0, "ok").fluentPut("order", list);
    }

    private static JSONObject meta(int errCode, String errMsg) {
        return new JSONObject().fluentPut("meta", new JSONObject().fluentPut("errCode", errCode).fluentPut("errMsg", errMsg));
    }

    private static JSONObject retcode(int retcode, String msg) {
        return new JSONObject().fluentPut("retcode", retcode).fluentPut("msg", msg);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
