/*
 * STAND-IN for the carworld server, which cannot be had here. It is not the real service: a small
 * server with nothing but the JDK that keeps its users, verification codes, vehicles, violations
 * and pay orders in memory, loaded from a plain data file (stubs/carworld-data.txt), and works out
 * each reply from the request and that state. Pay is a billing stand-in: an order's page always
 * shows it unpaid. Listens on 127.0.0.1 only.
 *
 * Start: java stubs/CarworldServer.java [port, default 8091] [data file, default stubs/carworld-data.txt]
 * The app's base URL is then http://127.0.0.1:<port>/carworld
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses each data-file line by its pipe-separated tag into users, vehicles, violations and a
 * profit value, then serves every path under /carworld/ through one synchronized handler, so
 * requests touch the shared state one at a time. The handler merges form-body and URL-query fields
 * (the query wins on a clash), picks a reply by path and writes it with its own small JSON writer;
 * an unknown path gets 404 with no body. A matching violation query binds the vehicle to the
 * caller's user number, which the vehicle list then returns. Pay keeps each request and answers
 * with a page URL whose id is its 1-based position.
 */
public class CarworldServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private String upProfit = "0";
    /** phone -> {password, user number} */
    private final Map<String, String[]> users = new LinkedHashMap<>();
    /** {plate, frame number, engine number, type code, bound user number} */
    private final List<String[]> vehicles = new ArrayList<>();
    /** {plate, order number, time, place, text, points, fine, service cost, canProcess, orderStatus} */
    private final List<String[]> violations = new ArrayList<>();
    /** phone -> the last code sent to it; no SMS goes out, so a tester reads it here. */
    public final Map<String, String> codes = new HashMap<>();
    /** Every pay request received, with its fields, in order. */
    public final List<Map<String, String>> payments = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        CarworldServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
                args.length > 1 ? args[1] : "stubs/carworld-data.txt");
        System.out.println("carworld stand-in at " + server.url());
    }

    public static CarworldServer start(int port, String dataFile) throws IOException {
        return new CarworldServer(port, dataFile);
    }

    private CarworldServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("upProfit")) {
                upProfit = f[1];
            } else if (f[0].equals("user")) {
                users.put(f[1], new String[]{f[2], f[3]});
            } else if (f[0].equals("vehicle")) {
                vehicles.add(new String[]{f[1], f[2], f[3], f[4], f[5]});
            } else if (f[0].equals("violation")) {
                String[] v = new String[10];
                System.arraycopy(f, 1, v, 0, 10);
                violations.add(v);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/carworld/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/carworld";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/carworld".length());
        Map<String, String> p = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (exchange.getRequestURI().getRawQuery() != null) {
            p.putAll(parse(exchange.getRequestURI().getRawQuery()));
        }
        String body;
        String type = "application/json;charset=UTF-8";
        switch (path) {
            case "/mchtBaseInf/mchtLogin": body = login(p); break;
            case "/mchtBaseInf/mchtRegister": body = register(p); break;
            case "/sendMsg/sendMsg": body = sendCode(p); break;
            case "/mchtBaseInf/udpMchtPwd": body = changePassword(p); break;
            case "/mchtVehicle/getVehicleInfByMchtNo": body = vehiclesOf(p); break;
            case "/violationQuery/query": body = query(p); break;
            case "/violationPay/pay": body = pay(p); break;
            case "/payPage": body = payPage(p); type = "text/html;charset=UTF-8"; break;
            default: body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("respCode", code);
        reply.put("respMsg", msg);
        return reply;
    }

    private String login(Map<String, String> p) {
        String[] user = users.get(p.get("oprName"));
        if (user == null) {
            return json(reply("10002", "用户不存在"));
        }
        if (!user[0].equals(p.get("oprPwd"))) {
            return json(reply("10001", "密码错误"));
        }
        Map<String, Object> reply = reply("00000", "登录成功");
        reply.put("mchtNo", user[1]);
        return json(reply);
    }

    private String register(Map<String, String> p) {
        if (missing(p, "oprName", "oprPwd")) {
            return json(reply("10004", "手机号和密码不能为空"));
        }
        if (users.containsKey(p.get("oprName"))) {
            return json(reply("10003", "该手机号已注册"));
        }
        long last = 1000000000L;
        for (String[] user : users.values()) {
            last = Math.max(last, Long.parseLong(user[1]));
        }
        String mchtNo = String.valueOf(last + 1);
        users.put(p.get("oprName"), new String[]{p.get("oprPwd"), mchtNo});
        Map<String, Object> reply = reply("00000", "注册成功");
        reply.put("mchtNo", mchtNo);
        return json(reply);
    }

    /** The app reads the code from respMsg. */
    private String sendCode(Map<String, String> p) {
        String phone = p.get("oprName");
        if (missing(p, "oprName")) {
            return json(reply("10004", "手机号不能为空"));
        }
        if ("changePwsMcht".equals(p.get("form")) && !users.containsKey(phone)) {
            return json(reply("10002", "该手机号未注册"));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return json(reply("00000", code));
    }

    private String changePassword(Map<String, String> p) {
        String[] user = users.get(p.get("oprName"));
        if (user == null || missing(p, "oprPwd")) {
            return json(reply("10002", "用户不存在"));
        }
        user[0] = p.get("oprPwd");
        return json(reply("00000", "修改成功"));
    }

    private String vehiclesOf(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (String[] v : vehicles) {
            if (v[4].equals(p.get("mchtNo"))) {
                Map<String, Object> car = new LinkedHashMap<>();
                car.put("vehicleNo", v[0]);
                car.put("vehicleIdentifyNo", v[1]);
                car.put("engineNo", v[2]);
                car.put("vehicleType", v[3]);
                list.add(car);
            }
        }
        Map<String, Object> reply = reply("00000", "查询成功");
        if (!list.isEmpty()) {
            reply.put("respData", list);
        }
        return json(reply);
    }

    private String query(Map<String, String> p) {
        if (missing(p, "mchtNo", "vehicleNo", "vehicleIdentifyNo", "engineNo")) {
            return json(reply("10004", "车辆信息不完整"));
        }
        Map<String, Object> reply = reply("0", "查询成功");
        String[] vehicle = null;
        for (String[] v : vehicles) {
            if (v[0].equals(p.get("vehicleNo")) && v[1].equals(p.get("vehicleIdentifyNo")) && v[2].equals(p.get("engineNo"))) {
                vehicle = v;
            }
        }
        if (vehicle == null) {
            reply.put("returnCode", "1");
            reply.put("returnDesc", "车牌号、车架号或发动机号不匹配");
            return json(reply);
        }
        vehicle[4] = p.get("mchtNo");
        int nums = 0, costs = 0, scores = 0;
        List<Object> list = new ArrayList<>();
        for (String[] v : violations) {
            if (v[0].equals(vehicle[0])) {
                nums++;
                scores += Integer.parseInt(v[5]);
                costs += Integer.parseInt(v[6]);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("violationPayOrderNo", v[1]);
                row.put("violationTime", v[2]);
                row.put("violationAddr", v[3]);
                row.put("violationDesc", v[4]);
                row.put("scores", v[5]);
                row.put("forfeit", v[6]);
                row.put("serviceCost", v[7]);
                row.put("canProcess", v[8]);
                row.put("orderStatus", v[9]);
                row.put("mchtNo", vehicle[4]);
                list.add(row);
            }
        }
        reply.put("returnCode", "0");
        reply.put("returnDesc", "查询成功");
        reply.put("allNums", nums);
        reply.put("allCosts", costs);
        reply.put("allScores", scores);
        reply.put("isBind", "true");
        reply.put("upProfit", upProfit);
        reply.put("returnValue", list);
        return json(reply);
    }

    private String pay(Map<String, String> p) {
        if (missing(p, "mchtNo", "tradeMoney", "orderNo", "payType")) {
            return json(reply("10004", "支付信息不完整"));
        }
        Map<String, String> payment = new HashMap<>(p);
        payments.add(payment);
        return json(reply("00000", url() + "/payPage?id=" + payments.size()));
    }

    private String payPage(Map<String, String> p) {
        int id = p.containsKey("id") ? Integer.parseInt(p.get("id")) : 0;
        if (id < 1 || id > payments.size()) {
            return "<html><body>订单不存在</body></html>";
        }
        Map<String, String> payment = payments.get(id - 1);
        return "<html><body><h3>违章缴费（支付替身）</h3><p>订单：" + escape(payment.get("orderNo"))
                + "</p><p>金额：" + escape(payment.get("tradeMoney")) + "</p><p>方式：" + escape(payment.get("payType"))
                + "</p><p>状态：未支付</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
