package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's back end (the /webapi/ HTTP API that HttpApiService calls; the real server is not
 * available here). A small HTTP server on loopback, all data in memory: users and tokens, SMS codes (printed
 * to this log, there is no SMS gateway), config and free cities, friends and friend requests, location
 * requests and answers, location records, products and orders. Billing never pays: an order stays unpaid
 * (status 1), and nothing here makes a user a member. Pushes are addressed to the user name (the app's
 * JPush alias) and logged; there is no push channel to a device.
 * Start: {@code main(port)}, port 0 = any free one.
 */
public class ApiServer {
    public static final int OK = 200;
    public static final int FAIL = 400;
    public static final int UNAUTHORIZED = 401;

    /** The app's config: "1" asks for an SMS code at registration. */
    public volatile String isVerification = "0";
    /** Cities (province + city, as the app sends them) where nothing is charged; none by default. */
    public final Set<String> freeCities = new HashSet<>();
    /** Every user: keyed by user name (the phone number). */
    public final Map<String, User> users = new HashMap<>();
    /** Pushes sent: alias, title, message. */
    public final List<String[]> pushes = new ArrayList<>();

    /** SMS codes sent and not yet used: keyed by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final List<FriendRequest> friendRequests = new ArrayList<>();
    private final List<Friend> friends = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    /** Orders: keyed by id. */
    public final Map<Long, Order> orders = new HashMap<>();
    private final List<Product> products = Arrays.asList(
            new Product("1", "月度会员", 18.0, "30天内可添加好友、查看好友位置和轨迹"),
            new Product("2", "季度会员", 45.0, "90天内可添加好友、查看好友位置和轨迹"),
            new Product("3", "年度会员", 128.0, "365天内可添加好友、查看好友位置和轨迹"));
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private HttpServer http;

    public static class User {
        public long id;
        public String username;
        public String password;
        public String token;
        /** 0 shares the position, 1 does not. */
        public int isShare;
        /** Membership end in ms; 0 = not a member. */
        public long expireTime;
    }

    static class FriendRequest {
        long id;
        String fromUsername;
        String toUsername;
        /** 0 waiting, 1 accepted, 2 refused. */
        int status;
        String createTime;
        String updateTime;
    }

    static class Friend {
        long id;
        String username;
        long friendId;
        String friendUsername;
        long friendRequestId;
        String createTime;
        /** The friend lets this user see the live position. */
        boolean location;
    }

    static class Record {
        transient String username;
        transient long time;
        String lat;
        String lon;
        String address;
        String recordTime;
    }

    public static class Order {
        long id;
        transient String username;
        String productId;
        /** 1 WeChat, 0 Alipay. */
        public int payType;
        /** 1 unpaid, 2 paid, 3 refunded, 4 closed. */
        int status = 1;
    }

    static class Product {
        final String id;
        final String productName;
        final double price;
        final String productDesc;

        Product(String id, String productName, double price, String productDesc) {
            this.id = id;
            this.productName = productName;
            this.price = price;
            this.productDesc = productDesc;
        }
    }

    /** A refused request: its message goes back to the app. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Request {
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, String> headers = new HashMap<>();
        User user;

        String body(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
        }
    }

    interface Endpoint {
        Object handle(Request request) throws Fail;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("back end stand-in listening on " + server.baseUrl());
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/webapi/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private ApiServer() {
        open("/webapi/config/findConfig", r -> map("resultMap", map("isVerification", isVerification)));
        open("/webapi/user/sendMessageCode", this::sendMessageCode);
        open("/webapi/user/register", this::register);
        open("/webapi/user/login", this::login);
        auth("/webapi/user/logoutUser", this::logoutUser);
        auth("/webapi/user/findUser", r -> map("isShare", user(r.body("username")).isShare));
        auth("/webapi/user/updateUser", this::updateUser);
        auth("/webapi/config/findConfigAddress", r -> map("configAddress",
                map("address", r.body("address"), "isCharge", freeCities.contains(r.body("address")) ? "0" : "1")));
        auth("/webapi/friend/checkSendFriendRequest", this::checkSendFriendRequest);
        auth("/webapi/friend/sendFriendRequest", this::sendFriendRequest);
        auth("/webapi/friend/queryFriendRequest", this::queryFriendRequest);
        auth("/webapi/friend/dealFriendRequest", this::dealFriendRequest);
        auth("/webapi/friend/queryFriend", r -> page(r, friendsOf(r.user.username)));
        auth("/webapi/friend/deleteFriend", this::deleteFriend);
        auth("/webapi/friend/requestFriendLocation", this::requestFriendLocation);
        auth("/webapi/friend/dealFriendLocationRequest", this::dealFriendLocationRequest);
        auth("/webapi/location/addLocationRecord", this::addLocationRecord);
        auth("/webapi/location/queryFriendLocationRecord", r -> map("list", recordsOf(r, r.query.get("startDate"), r.query.get("endDate"))));
        auth("/webapi/location/findRecentLocationRecord", this::findRecentLocationRecord);
        auth("/webapi/product/queryProduct", r -> map("list", products));
        auth("/webapi/order/createOrder", this::createOrder);
        auth("/webapi/order/orderStatus", this::orderStatus);
    }

    private void open(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void auth(String path, Endpoint endpoint) {
        endpoints.put(path, request -> {
            String token = request.headers.get("authentication");
            request.user = users.values().stream()
                    .filter(u -> u.token != null && u.token.equals(token)).findFirst()
                    .orElseThrow(() -> new Fail(UNAUTHORIZED, "登录已失效，请重新登录"));
            return endpoint.handle(request);
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try {
            Request request = new Request();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (body != null) request.body = body;
            Object data;
            synchronized (this) {
                data = endpoint.handle(request);
            }
            envelope.put("code", OK);
            envelope.put("message", "成功");
            envelope.put("data", data);
        } catch (Fail fail) {
            envelope.put("code", fail.code);
            envelope.put("message", fail.getMessage());
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- users

    private Object sendMessageCode(Request r) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(r.body("phone"), code);
        System.out.println("[back end] SMS code for " + r.body("phone") + ": " + code);
        return map();
    }

    private Object register(Request r) throws Fail {
        String username = r.body("username");
        String password = r.body("password");
        if (empty(username) || empty(password)) throw new Fail(FAIL, "手机号和密码不能为空");
        if (users.containsKey(username)) throw new Fail(FAIL, "该手机号已注册");
        if ("1".equals(isVerification)) {
            String code = smsCodes.get(username);
            if (code == null || !code.equals(r.body("verifyCode"))) throw new Fail(FAIL, "验证码错误");
            smsCodes.remove(username);
        }
        User user = new User();
        user.id = nextId++;
        user.username = username;
        user.password = password;
        users.put(username, user);
        return map("id", user.id, "username", username);
    }

    private Object login(Request r) throws Fail {
        User user = users.get(r.body("username"));
        if (user == null) throw new Fail(FAIL, "该手机号未注册");
        if (!user.password.equals(r.body("password"))) throw new Fail(FAIL, "密码错误");
        user.token = UUID.randomUUID().toString();
        return map("userVo", map("id", user.id, "username", user.username, "token", user.token,
                "config", map("isCharge", 1, "isAlipay", 1, "isWchat", 1, "wxAppid", "wx0000000000000000", "kfqq", ""),
                "productFeature", map("expireTime", user.expireTime),
                "map", map("isPayPrompt", "0")));
    }

    private Object logoutUser(Request r) {
        String name = r.user.username;
        users.remove(name);
        friends.removeIf(f -> f.username.equals(name) || f.friendUsername.equals(name));
        friendRequests.removeIf(f -> f.fromUsername.equals(name) || f.toUsername.equals(name));
        records.removeIf(rec -> rec.username.equals(name));
        return null;
    }

    private Object updateUser(Request r) {
        r.user.isShare = "0".equals(r.headers.get("isshare")) ? 0 : 1;
        return map("isShare", r.user.isShare);
    }

    private User user(String username) throws Fail {
        User user = users.get(username);
        if (user == null) throw new Fail(FAIL, "用户不存在");
        return user;
    }

    // ---- friends

    private Friend friendRow(String username, String friendUsername) {
        return friends.stream().filter(f -> f.username.equals(username) && f.friendUsername.equals(friendUsername))
                .findFirst().orElse(null);
    }

    private List<Friend> friendsOf(String username) {
        return friends.stream().filter(f -> f.username.equals(username)).collect(Collectors.toList());
    }

    private Object checkSendFriendRequest(Request r) {
        String friend = r.query.get("friendUsername");
        int check = !users.containsKey(friend) ? 0 : friendRow(r.user.username, friend) != null ? 1 : 2;
        return map("check", check);
    }

    private Object sendFriendRequest(Request r) throws Fail {
        User to = user(r.body("friendUsername"));
        if (to.username.equals(r.user.username)) throw new Fail(FAIL, "不能添加自己为好友");
        if (friendRow(r.user.username, to.username) != null) throw new Fail(FAIL, "对方已经是您的好友");
        boolean waiting = friendRequests.stream().anyMatch(f -> f.status == 0
                && f.fromUsername.equals(r.user.username) && f.toUsername.equals(to.username));
        if (!waiting) {
            FriendRequest request = new FriendRequest();
            request.id = nextId++;
            request.fromUsername = r.user.username;
            request.toUsername = to.username;
            request.createTime = request.updateTime = now();
            friendRequests.add(request);
        }
        push(to.username, "TITLE_ADD_FRIEND", r.user.username);
        return null;
    }

    private Object queryFriendRequest(Request r) {
        return page(r, friendRequests.stream()
                .filter(f -> f.status == 0 && f.toUsername.equals(r.user.username)).collect(Collectors.toList()));
    }

    private Object dealFriendRequest(Request r) throws Fail {
        long id = Long.parseLong(r.query.get("friendRequestId"));
        boolean agree = Boolean.parseBoolean(r.query.get("agree"));
        FriendRequest request = friendRequests.stream()
                .filter(f -> f.id == id && f.status == 0 && f.toUsername.equals(r.user.username))
                .findFirst().orElseThrow(() -> new Fail(FAIL, "好友请求不存在或已处理"));
        request.status = agree ? 1 : 2;
        request.updateTime = now();
        if (agree) {
            User from = user(request.fromUsername);
            if (friendRow(from.username, r.user.username) == null) {
                addFriendRow(from, r.user, request.id);
                addFriendRow(r.user, from, request.id);
            }
        }
        push(request.fromUsername, "TITLE_ACCEPT_FRIEND_REQUEST", r.user.username + "," + (agree ? "0" : "1"));
        return null;
    }

    private void addFriendRow(User owner, User friend, long requestId) {
        Friend row = new Friend();
        row.id = nextId++;
        row.username = owner.username;
        row.friendId = friend.id;
        row.friendUsername = friend.username;
        row.friendRequestId = requestId;
        row.createTime = now();
        friends.add(row);
    }

    private Object deleteFriend(Request r) throws Fail {
        long friendId = Long.parseLong(r.query.get("friendId"));
        String me = r.user.username;
        Friend row = friendsOf(me).stream().filter(f -> f.friendId == friendId).findFirst()
                .orElseThrow(() -> new Fail(FAIL, "对方不是您的好友"));
        friends.removeIf(f -> f.username.equals(me) && f.friendUsername.equals(row.friendUsername)
                || f.username.equals(row.friendUsername) && f.friendUsername.equals(me));
        return null;
    }

    private Object requestFriendLocation(Request r) throws Fail {
        String friend = r.body("friendUsername");
        if (friendRow(r.user.username, friend) == null) throw new Fail(FAIL, "对方不是您的好友");
        push(friend, "TITLT_FRIEND_LOCATION_REQUEST", r.user.username);
        return null;
    }

    /** The user answers a friend's request to see the user's position: "0" allows, "1" refuses. */
    private Object dealFriendLocationRequest(Request r) throws Fail {
        String asker = r.body("friendUsername");
        String agreement = r.body("agreement");
        Friend row = friendRow(asker, r.user.username);
        if (row == null) throw new Fail(FAIL, "对方不是您的好友");
        row.location = "0".equals(agreement);
        push(asker, "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", r.user.username + "," + agreement);
        return null;
    }

    // ---- locations

    private Object addLocationRecord(Request r) throws Fail {
        Record record = new Record();
        record.username = r.user.username;
        record.time = System.currentTimeMillis();
        record.recordTime = format(record.time);
        record.lat = r.body("lat");
        record.lon = r.body("lon");
        record.address = r.body("address");
        if (empty(record.lat) || empty(record.lon)) throw new Fail(FAIL, "位置不能为空");
        records.add(record);
        return map("recordTime", record.recordTime);
    }

    /** The records of the user named in the query (the caller or a friend), newest first. */
    private List<Record> recordsOf(Request r, String start, String end) throws Fail {
        String username = r.query.get("username");
        if (!username.equals(r.user.username) && friendRow(r.user.username, username) == null) {
            throw new Fail(FAIL, "对方不是您的好友");
        }
        long from = start == null ? Long.MIN_VALUE : parse(start);
        long to = end == null ? Long.MAX_VALUE : parse(end);
        return records.stream().filter(rec -> rec.username.equals(username) && rec.time >= from && rec.time <= to)
                .sorted(Comparator.comparingLong((Record rec) -> rec.time).reversed())
                .collect(Collectors.toList());
    }

    private Object findRecentLocationRecord(Request r) throws Fail {
        List<Record> list = recordsOf(r, null, null);
        if (list.isEmpty()) throw new Fail(FAIL, "好友暂时没有位置信息");
        return map("locationRecord", list.get(0));
    }

    // ---- orders

    private Object createOrder(Request r) throws Fail {
        Product product = products.stream().filter(p -> p.id.equals(r.body("productId"))).findFirst()
                .orElseThrow(() -> new Fail(FAIL, "产品不存在"));
        Order order = new Order();
        order.id = nextId++;
        order.username = r.user.username;
        order.productId = product.id;
        order.payType = Integer.parseInt(r.body("payType"));
        orders.put(order.id, order);
        String paymentData = order.payType == 1
                ? gson.toJson(map("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + order.id,
                "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned"))
                : "out_trade_no=" + order.id + "&subject=" + product.productName + "&total_amount=" + product.price;
        return map("orderVo", map("id", String.valueOf(order.id), "paymentData", paymentData));
    }

    private Object orderStatus(Request r) throws Fail {
        Order order = orders.get(Long.parseLong(r.query.get("orderId")));
        if (order == null || !order.username.equals(r.user.username)) throw new Fail(FAIL, "订单不存在");
        return map("order", order);
    }

    // ---- helpers

    private void push(String alias, String title, String message) {
        pushes.add(new String[]{alias, title, message});
        System.out.println("[back end] push to " + alias + ": " + title + " " + message);
    }

    private static Object page(Request r, List<?> all) {
        int pageNum = Math.max(1, Integer.parseInt(r.query.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, Integer.parseInt(r.query.getOrDefault("pageSize", "10")));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return map("pageInfo", map("pageNum", pageNum, "pageSize", pageSize, "total", all.size(),
                "list", all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }

    private static long parse(String date) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date).getTime();
        } catch (ParseException e) {
            throw new Fail(FAIL, "日期格式错误");
        }
    }
}
