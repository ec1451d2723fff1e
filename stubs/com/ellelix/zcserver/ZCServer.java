package com.ellelix.zcserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the ZC game platform's sign-in and account server (the endpoints that the SDK's
 * jobs call). In memory, on 127.0.0.1 and a free port; every answer is computed from the requests it got:
 * registered accounts are the ones that can log in, wrong passwords and SMS codes are refused with
 * {"error": ...} and an HTTP error status, requests must carry the SDK's signature and a live token.
 * Answers have the shapes the SDK's beans read (no wrapper). SMS codes are printed and readable by the host.
 */
public class ZCServer {

    /** One player account with its sub-accounts. */
    static class User {
        String id;
        String username;
        String passwd;
        String mobile = "";
        String realname = "";
        String idcard = "";
        int verified;
        String token;
        String currentAccount;
        /** What the game reported last with game/role. */
        Map<String, String> role;
        final List<JsonObject> accounts = new ArrayList<>();
        /** What the user centre shows and changes (the user-centre section below). */
        final Centre centre = new Centre();
    }

    static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final String gameId;
    private final String gameKey;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> requests = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private String baseUrl;
    private int nextId = 1000;

    /** What auth/config answers; the host may change it (e.g. verify_realname_model 1, 2 or 3). */
    public final JsonObject config = new JsonObject();
    /** What game/notice answers; null when there is none. */
    public JsonObject notice;
    /** The game's rebate_type in user/info; the host may change it (2: the rebate button shows). */
    public int rebateType = 1;

    public ZCServer(String gameId, String gameKey) {
        this.gameId = gameId;
        this.gameKey = gameKey;
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL the SDK is pointed at. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        config.addProperty("service_tel", "4001234567");
        config.addProperty("service_qq", "800123456");
        config.addProperty("service_wechat", "zcgame");
        config.addProperty("verify_realname_model", 2);
        config.addProperty("anti_addiction_url", baseUrl + "page/anti_addiction");
        config.addProperty("agreement_url", baseUrl + "page/agreement");
        config.addProperty("lottery_url", baseUrl + "page/lottery");
        config.addProperty("download_url", baseUrl + "page/download?from=sdk");
        notice = new JsonObject();
        notice.addProperty("id", "1");
        notice.addProperty("title", "开服公告");
        notice.addProperty("type", 1);
        notice.addProperty("url", baseUrl + "page/notice");
        notice.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        notice.addProperty("btn_type", 1);
        return baseUrl;
    }

    /** Puts a file up for download (e.g. the SDK's plugin), typed by its name's extension; returns its URL. */
    public synchronized String publish(String name, byte[] content) {
        files.put("file/" + name, content);
        return baseUrl + "file/" + name;
    }

    /** How many requests came to this path, e.g. "auth/login". */
    public synchronized int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** The last SMS code sent to this mobile, as the player would read it on the phone. */
    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** An account as if registered earlier; passwords travel as MD5 of the plain text. */
    public synchronized void addAccount(String username, String password, String mobile) {
        User user = newUser(username, md5(password));
        user.mobile = mobile == null ? "" : mobile;
    }

    public synchronized boolean isVerified(String username) {
        return users.get(username).verified == 1;
    }

    public synchronized String mobileOf(String username) {
        return users.get(username).mobile;
    }

    /** The sub-account the player last entered the game with. */
    public synchronized String currentAccountOf(String username) {
        return users.get(username).currentAccount;
    }

    /** The role the game reported last for this player. */
    public synchronized Map<String, String> roleOf(String username) {
        return users.get(username).role;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new TreeMap<>(parse(exchange.getRequestURI().getRawQuery()));
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(readBody(exchange.getRequestBody())));
        }
        byte[] file;
        synchronized (this) {
            file = files.get(path);
        }
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        int status = 200;
        String body;
        try {
            JsonElement answer;
            synchronized (this) {
                requests.merge(path, 1, Integer::sum);
                answer = path.startsWith("page/") ? null : answer(path, params, exchange);
                if (path.startsWith("page/msg/")) {
                    readMessage(path.substring(9), exchange);
                }
            }
            if (path.startsWith("page/")) {
                body = "<html><body><h3>" + path.substring(5) + "</h3></body></html>";
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (answer == null) {
                status = 204;
                body = "";
            } else {
                body = gson.toJson(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Refused e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.getMessage());
            body = gson.toJson(error);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        System.out.println("[ZC server] " + exchange.getRequestMethod() + " /" + path + " " + params + " -> "
                + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path, Map<String, String> params, HttpExchange exchange) throws Refused {
        checkSign(params, exchange);
        switch (path) {
            case "auth/config":
                return config;
            case "auth/send_sms":
                return sendSms(params.get("mobile"), params.get("type"), exchange);
            case "auth/login":
                return login(params.get("username"), params.get("passwd"));
            case "auth/sms_login":
                checkCode(params.get("mobile"), "3", params.get("code"));
                return tokenOf(byMobile(params.get("mobile")));
            case "auth/mobile_register":
                checkCode(params.get("mobile"), "1", params.get("code"));
                User created = newUser(params.get("mobile"), params.get("passwd"));
                created.mobile = params.get("mobile");
                return tokenOf(created);
            case "auth/register":
                return register(params.get("username"), params.get("passwd"), params.get("repasswd"));
            case "auth/get_rand_username":
                JsonObject random = new JsonObject();
                random.addProperty("username", freeUsername());
                return random;
            case "auth/forgetpwd":
                checkCode(params.get("mobile"), "2", params.get("code"));
                byMobile(params.get("mobile")).passwd = params.get("passwd");
                return new JsonObject();
            case "game/notice":
                return notice;
            default:
                return userAnswer(path, params, user(exchange));
        }
    }

    /** Endpoints that need the player's token. */
    private JsonElement userAnswer(String path, Map<String, String> params, User user) throws Refused {
        switch (path) {
            case "user/info":
                return info(user);
            case "user/verify_realname":
                String idcard = params.get("idcard");
                if (empty(params.get("realname")) || idcard == null || !idcard.matches("\\d{17}[\\dXx]")) {
                    throw new Refused(400, "姓名或身份证号码有误");
                }
                user.realname = params.get("realname");
                user.idcard = idcard;
                user.verified = 1;
                return new JsonObject();
            case "user/bind_mobile":
                checkCode(params.get("mobile"), "101", params.get("code"));
                user.mobile = params.get("mobile");
                return new JsonObject();
            case "user/create_account":
                return createAccount(user, params.get("name"));
            case "user/account_login":
                for (JsonObject account : user.accounts) {
                    if (account.get("id").getAsString().equals(params.get("account_id"))) {
                        user.currentAccount = params.get("account_id");
                        return new JsonObject();
                    }
                }
                throw new Refused(400, "小号不存在");
            case "game/role":
                user.role = params;
                return new JsonObject();
            default:
                return centreAnswer(path, params, user);
        }
    }

    private JsonElement sendSms(String mobile, String type, HttpExchange exchange) throws Refused {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused(400, "手机号码格式错误");
        }
        boolean registered = findByMobile(mobile) != null;
        if (("1".equals(type) || "101".equals(type)) && registered) {
            throw new Refused(400, "该手机号已注册");
        }
        if (("2".equals(type) || "3".equals(type)) && !registered) {
            throw new Refused(400, "该手机号未注册");
        }
        if ("101".equals(type)) {
            user(exchange);
        }
        checkCentreSms(mobile, type, exchange);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        lastCodes.put(mobile, code);
        System.out.println("[ZC server] SMS to " + mobile + " (type " + type + "): " + code);
        return new JsonObject();
    }

    private void checkCode(String mobile, String type, String code) throws Refused {
        String sent = smsCodes.get(mobile + "/" + type);
        if (sent == null || !sent.equals(code)) {
            throw new Refused(400, "验证码错误");
        }
        smsCodes.remove(mobile + "/" + type);
    }

    private JsonElement login(String username, String passwd) throws Refused {
        User user = users.get(username);
        if (user == null) {
            user = findByMobile(username);
        }
        if (user == null) {
            throw new Refused(400, "账号不存在");
        }
        if (!user.passwd.equalsIgnoreCase(passwd)) {
            throw new Refused(400, "密码错误");
        }
        return tokenOf(user);
    }

    private JsonElement register(String username, String passwd, String repasswd) throws Refused {
        if (username == null || !username.matches("[A-Za-z0-9_]{4,20}")) {
            throw new Refused(400, "用户名为4-20位字母、数字或下划线");
        }
        if (users.containsKey(username)) {
            throw new Refused(400, "用户名已存在");
        }
        if (empty(passwd) || !passwd.equals(repasswd)) {
            throw new Refused(400, "两次输入的密码不一致");
        }
        return tokenOf(newUser(username, passwd));
    }

    private JsonElement createAccount(User user, String name) throws Refused {
        if (empty(name)) {
            throw new Refused(400, "小号名称不能为空");
        }
        if (user.accounts.size() >= 10) {
            throw new Refused(400, "最多创建10个小号");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextId++));
        account.addProperty("name", name);
        user.accounts.add(account);
        return accountList(user);
    }

    private JsonObject info(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("username", user.username);
        info.addProperty("mobile", user.mobile);
        info.addProperty("is_verify_realname", user.verified);
        info.addProperty("realname", user.realname);
        info.addProperty("idcard", user.idcard);
        info.add("accounts", accountList(user));
        centreInfo(user, info);
        return info;
    }

    private JsonArray accountList(User user) {
        JsonArray list = new JsonArray();
        for (JsonObject account : user.accounts) {
            list.add(account);
        }
        return list;
    }

    private User newUser(String username, String passwd) {
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.username = username;
        user.passwd = passwd;
        users.put(username, user);
        // every account starts with one sub-account to enter the game with
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextId++));
        account.addProperty("name", "小号1");
        user.accounts.add(account);
        return user;
    }

    /** A new token for each login; the one before it no longer works. */
    private JsonObject tokenOf(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
            replaced.put(user.token, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        JsonObject token = new JsonObject();
        token.addProperty("id", user.id);
        token.addProperty("token_type", "Bearer");
        token.addProperty("token", user.token);
        return token;
    }

    private User user(HttpExchange exchange) throws Refused {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        User user = tokens.get(token);
        if (user == null && replaced.containsKey(token)) {
            throw new Refused(422, "账号已在其他设备登录");
        }
        if (user == null) {
            throw new Refused(403, "登录已失效，请重新登录");
        }
        return user;
    }

    private User byMobile(String mobile) throws Refused {
        User user = findByMobile(mobile);
        if (user == null) {
            throw new Refused(400, "该手机号未注册");
        }
        return user;
    }

    private User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (!empty(mobile) && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private String freeUsername() {
        String name;
        do {
            name = "zc" + (10000000 + random.nextInt(90000000));
        } while (users.containsKey(name));
        return name;
    }

    /** SIGN = upper(MD5(sorted "k=v" of the params with APPID, NONCE, TIMESTAMP, joined by "&", + game key)). */
    private void checkSign(Map<String, String> params, HttpExchange exchange) throws Refused {
        String appId = exchange.getRequestHeaders().getFirst("APPID");
        String sign = exchange.getRequestHeaders().getFirst("SIGN");
        if (!gameId.equals(appId) || sign == null) {
            throw new Refused(400, "签名错误");
        }
        Map<String, String> signed = new TreeMap<>(params);
        signed.put("APPID", appId);
        signed.put("NONCE", exchange.getRequestHeaders().getFirst("NONCE"));
        signed.put("TIMESTAMP", exchange.getRequestHeaders().getFirst("TIMESTAMP"));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (!md5(text.substring(1) + gameKey).equalsIgnoreCase(sign)) {
            throw new Refused(400, "签名错误");
        }
    }

    // ---- the user centre: wallet, records, messages,
    // gifts, coupons, orders. No payment service stands behind the stand-in, so every order stays unpaid.

    /** One player's centre state. */
    static class Centre {
        /** Income (income_type 1) and expense (0) records, newest first. */
        final List<JsonObject> ledger = new ArrayList<>();
        /** Messages, newest first. */
        final List<JsonObject> messages = new ArrayList<>();
        /** Gift id -> the code the player received. */
        final Map<String, String> giftCodes = new HashMap<>();
        final Set<String> coupons = new HashSet<>();
        int lotteryChances;
        boolean union;
        /** Issued by user/pre_change_mobile, spent by user/change_mobile. */
        String changeToken;
    }

    private static final String VIP_PRICE = "30";
    /** The game's coupons: id, value, condition. */
    private static final String[][] COUPONS = {{"c1", "5", "50"}, {"c2", "10", "100"}};
    /** The game's gifts (100 of each): id, name, content, 1 when received in the SDK, 0 in the 可盘 app only. */
    private static final String[][] GIFTS = {{"g1", "新手礼包", "金币x1000，强化石x10", "1"}, {"g2", "可盘专属礼包", "钻石x100", "0"}};
    /** Sessions a newer login of the same account replaced: answered 422. */
    private final Map<String, User> replaced = new HashMap<>();
    /** Gift id -> how many players received it. */
    private final Map<String, Integer> giftsReceived = new HashMap<>();
    /** Order no -> order (owner, product, amount, pay way); none is ever paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    /** Records as if the player had spent (5 coins each), then recharged (10 each); the ledger stays newest first. */
    public synchronized void addHistory(String username, int recharges, int purchases) {
        long time = System.currentTimeMillis() / 1000;
        for (int i = recharges + purchases - 1; i >= 0; i--) {
            JsonObject record = new JsonObject();
            boolean income = i < recharges;
            record.addProperty("addtime", String.valueOf(time - i * 3600));
            record.addProperty("remarks", income ? "平台币充值" : "游戏内消费");
            record.addProperty("amount", income ? "10" : "5");
            record.addProperty("income_type", income ? 1 : 0);
            users.get(username).centre.ledger.add(0, record);
        }
    }

    /** The platform sends the player messages; the newest {@code unread} of them are unread. */
    public synchronized void sendMessages(String username, int count, int unread) {
        List<JsonObject> messages = users.get(username).centre.messages;
        for (int i = 0; i < count; i++) {
            JsonObject message = new JsonObject();
            String id = String.valueOf(nextId++);
            message.addProperty("id", id);
            message.addProperty("title", "系统消息" + id);
            message.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
            message.addProperty("is_read", i >= count - unread ? 0 : 1);
            message.addProperty("url", baseUrl + "page/msg/" + id);
            message.addProperty("btn_type", 1);
            messages.add(0, message);
        }
    }

    /** The player received this coupon earlier (on the coupon page). */
    public synchronized void giveCoupon(String username, String couponId) {
        users.get(username).centre.coupons.add(couponId);
    }

    /** An event of the platform gives the player a lottery chance. */
    public synchronized void giveLotteryChance(String username) {
        users.get(username).centre.lotteryChances++;
    }

    /** The account is also a 可盘 app account (union user: pan coins, the in-SDK service page). */
    public synchronized void joinUnion(String username) {
        users.get(username).centre.union = true;
    }

    public synchronized List<String> accountNamesOf(String username) {
        List<String> names = new ArrayList<>();
        for (JsonObject account : users.get(username).accounts) {
            names.add(account.get("name").getAsString());
        }
        return names;
    }

    /** The orders the player made, as the server keeps them ("queries": how often the SDK asked for the result). */
    public synchronized List<JsonObject> ordersOf(String username) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("owner").getAsString().equals(users.get(username).id)) {
                list.add(order.deepCopy());
            }
        }
        return list;
    }

    /** Endpoints of the user centre; the player is known by the token. */
    private JsonElement centreAnswer(String path, Map<String, String> params, User user) throws Refused {
        Centre centre = user.centre;
        switch (path) {
            case "user/income":
            case "user/expense":
                JsonArray records = new JsonArray();
                for (JsonObject record : centre.ledger) {
                    if ((record.get("income_type").getAsInt() == 1) == path.equals("user/income")) {
                        records.add(record);
                    }
                }
                return paged(records, params);
            case "user/msg":
                JsonArray messages = new JsonArray();
                centre.messages.forEach(messages::add);
                return paged(messages, params);
            case "user/chpwd":
                if (!user.passwd.equalsIgnoreCase(params.get("oldpwd"))) {
                    throw new Refused(400, "原密码错误");
                }
                if (empty(params.get("passwd")) || !params.get("passwd").equals(params.get("repasswd"))) {
                    throw new Refused(400, "两次输入的密码不一致");
                }
                user.passwd = params.get("passwd");
                // every session of the account ends: 403 from now on
                tokens.remove(user.token);
                replaced.values().removeIf(owner -> owner == user);
                user.token = null;
                return new JsonObject();
            case "user/pre_change_mobile":
                if (!user.mobile.equals(params.get("mobile"))) {
                    throw new Refused(400, "请使用当前绑定的手机号");
                }
                checkCode(params.get("mobile"), "102", params.get("code"));
                centre.changeToken = UUID.randomUUID().toString().replace("-", "");
                JsonObject change = new JsonObject();
                change.addProperty("token", centre.changeToken);
                return change;
            case "user/change_mobile":
                if (centre.changeToken == null || !centre.changeToken.equals(params.get("token"))) {
                    throw new Refused(400, "请先验证原手机号");
                }
                checkCode(params.get("mobile"), "104", params.get("code"));
                user.mobile = params.get("mobile");
                centre.changeToken = null;
                return new JsonObject();
            case "user/modify_account":
                if (empty(params.get("name"))) {
                    throw new Refused(400, "小号名称不能为空");
                }
                for (JsonObject account : user.accounts) {
                    if (account.get("id").getAsString().equals(params.get("account_id"))) {
                        account.addProperty("name", params.get("name"));
                        return new JsonObject();
                    }
                }
                throw new Refused(400, "小号不存在");
            case "game/activity_v130":
                return activities();
            case "game/recommend":
                return recommendations();
            case "game/gifts_v1":
                return gifts(centre);
            case "game/gift_receive":
                return receiveGift(centre, params.get("gift_id"));
            case "game/coupons_v130":
                return coupons(centre);
            case "game/coupon_receive":
                String couponId = params.get("coupon_id");
                if (row(COUPONS, couponId) == null || !centre.coupons.add(couponId)) {
                    throw new Refused(400, "代金券已领取或不存在");
                }
                return new JsonObject();
            case "user/recharge":
                boolean alipay = "11".equals(params.get("pay_way"));
                if (!alipay && !"13".equals(params.get("pay_way"))) {
                    throw new Refused(400, "不支持的支付方式");
                }
                JsonObject order = order(user, "BALANCE", params.get("amount"), params.get("pay_way"));
                String no = order.get("order_no").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("pay_type", alipay ? 1 : 2);
                if (alipay) {
                    data.addProperty("pay_param", "app_id=zc&out_trade_no=" + no + "&total_amount=" + order.get("amount").getAsString());
                } else if ("4".equals(params.get("pay_version"))) {
                    JsonObject payParam = new JsonObject();
                    payParam.addProperty("url", baseUrl + "page/wxpay/" + no);
                    data.add("pay_param", payParam);
                } else {
                    data.addProperty("pay_param", baseUrl + "page/wxpay/" + no);
                }
                data.addProperty("is_third", true);
                data.addProperty("order_no", no);
                JsonObject wrapper = new JsonObject();
                wrapper.add("data", data);
                return wrapper;
            case "user/recharge_balance":
            case "user/pay":
                String product = path.equals("user/pay") ? params.get("product") : "BALANCE";
                if (!"VIP_CARD".equals(product) && !"BALANCE".equals(product)) {
                    throw new Refused(400, "商品不存在");
                }
                if (!"1".equals(params.get("pay_type")) && !"2".equals(params.get("pay_type"))) {
                    throw new Refused(400, "不支持的支付方式");
                }
                if ("VIP_CARD".equals(product) && !VIP_PRICE.equals(params.get("amount"))) {
                    throw new Refused(400, "悦享卡价格有误");
                }
                JsonObject payOrder = order(user, product, params.get("amount"), params.get("pay_type"));
                JsonObject recharge = new JsonObject();
                recharge.add("order_no", payOrder.get("order_no"));
                recharge.addProperty("signature", baseUrl + "page/pay/" + payOrder.get("order_no").getAsString());
                return recharge;
            case "user/trade_query":
                JsonObject queried = orders.get(params.get("order_no"));
                if (queried == null || !queried.get("owner").getAsString().equals(user.id)) {
                    throw new Refused(404, "订单不存在");
                }
                queried.addProperty("queries", queried.has("queries") ? queried.get("queries").getAsInt() + 1 : 1);
                throw new Refused(400, "订单未支付");
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    /** The centre's part of user/info: wallet and badges computed from the player's records. */
    private void centreInfo(User user, JsonObject info) {
        int income = 0;
        int expense = 0;
        for (JsonObject record : user.centre.ledger) {
            if (record.get("income_type").getAsInt() == 1) {
                income += record.get("amount").getAsInt();
            } else {
                expense += record.get("amount").getAsInt();
            }
        }
        int unread = 0;
        for (JsonObject message : user.centre.messages) {
            unread += 1 - message.get("is_read").getAsInt();
        }
        info.addProperty("balance", String.valueOf(income - expense));
        info.addProperty("point", income * 10);
        info.addProperty("lottery_chance", user.centre.lotteryChances);
        info.addProperty("unread_msg", unread);
        info.addProperty("is_union", user.centre.union ? 1 : 0);
        info.addProperty("pan_coin", user.centre.union ? "0.00" : "");
        info.addProperty("vip_expir", 0);
        info.add("couponBeans", coupons(user.centre).get("received"));
        info.addProperty("invite_url", baseUrl + "page/invite?uid=" + user.id);
        JsonObject vipCard = new JsonObject();
        vipCard.addProperty("price", VIP_PRICE);
        info.add("vip_card", vipCard);
        JsonObject game = new JsonObject();
        game.addProperty("id", gameId);
        game.addProperty("rebate_type", rebateType);
        info.add("game", game);
    }

    /** The centre's SMS types: 102 to the player's own mobile (change step 1), 104 to a new, free one (step 2). */
    private void checkCentreSms(String mobile, String type, HttpExchange exchange) throws Refused {
        if ("102".equals(type) && !mobile.equals(user(exchange).mobile)) {
            throw new Refused(400, "请使用当前绑定的手机号");
        }
        if ("104".equals(type)) {
            user(exchange);
            if (findByMobile(mobile) != null) {
                throw new Refused(400, "该手机号已注册");
            }
        }
    }

    /** A message page opened with the player's token marks the message read. */
    private void readMessage(String id, HttpExchange exchange) {
        try {
            for (JsonObject message : user(exchange).centre.messages) {
                if (message.get("id").getAsString().equals(id)) {
                    message.addProperty("is_read", 1);
                }
            }
        } catch (Refused e) {
            // opened without a live token: nothing is marked
        }
    }

    private JsonObject order(User user, String product, String amount, String payWay) throws Refused {
        if (amount == null || !amount.matches("[1-9]\\d{0,4}(\\.\\d{1,2})?")) {
            throw new Refused(400, "充值金额有误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "ZC" + (nextId++));
        order.addProperty("owner", user.id);
        order.addProperty("product", product);
        order.addProperty("amount", amount);
        order.addProperty("pay_way", payWay);
        order.addProperty("paid", false);
        orders.put(order.get("order_no").getAsString(), order);
        return order;
    }

    /** The row of the table with this id, null when there is none. */
    private static String[] row(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static JsonArray paged(JsonArray all, Map<String, String> params) {
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JsonArray activities() {
        JsonArray list = new JsonArray();
        // a2 has a "details" button (btn_type 2: a web page opened in the 可盘 app)
        String[][] rows = {{"a1", "开服活动", "1", "活动", "#ff5d5d", "1"}, {"a2", "停服维护公告", "4", "公告", "#4ac553", "2"}};
        for (String[] row : rows) {
            JsonObject active = new JsonObject();
            active.addProperty("id", row[0]);
            active.addProperty("title", row[1]);
            active.addProperty("type", row[2]);
            JsonObject typeInfo = new JsonObject();
            typeInfo.addProperty("name", row[3]);
            typeInfo.addProperty("color", row[4]);
            active.add("type_info", typeInfo);
            active.addProperty("start_time", String.valueOf(System.currentTimeMillis() / 1000));
            active.addProperty("url", baseUrl + "page/activity/" + row[0]);
            active.addProperty("btn_type", Integer.parseInt(row[5]));
            active.addProperty("btn_action", baseUrl + "page/activity/" + row[0] + "/detail");
            active.addProperty("h5_style", 1);
            list.add(active);
        }
        return list;
    }

    private JsonArray recommendations() {
        JsonObject game = new JsonObject();
        game.addProperty("id", "30001");
        game.addProperty("name", "星辰之旅");
        game.addProperty("title", "新服火爆开启");
        game.addProperty("game_type", 1);
        JsonArray tags = new JsonArray();
        tags.add("角色扮演");
        game.add("tags", tags);
        JsonObject cate = new JsonObject();
        cate.addProperty("name", "RPG");
        JsonArray cates = new JsonArray();
        cates.add(cate);
        game.add("cates", cates);
        JsonObject server = new JsonObject();
        server.addProperty("name", "S1 星辰");
        server.addProperty("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        game.add("today_server", server);
        JsonArray list = new JsonArray();
        list.add(game);
        return list;
    }

    /** One group of two gifts: g1 can be received in the SDK, g2 only in the 可盘 app. */
    private JsonArray gifts(Centre centre) {
        JsonArray gifts = new JsonArray();
        for (String[] row : GIFTS) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", row[0]);
            gift.addProperty("name", row[1]);
            gift.addProperty("des", row[2]);
            gift.addProperty("total", 100);
            gift.addProperty("receive_count", giftsReceived.getOrDefault(row[0], 0));
            gift.addProperty("received", centre.giftCodes.containsKey(row[0]) ? 1 : 0);
            if (centre.giftCodes.containsKey(row[0])) {
                JsonObject code = new JsonObject();
                code.addProperty("code", centre.giftCodes.get(row[0]));
                gift.add("gift_code", code);
            }
            JsonObject type = new JsonObject();
            type.addProperty("enable_app", Integer.parseInt(row[3]));
            gift.add("gift_type", type);
            gifts.add(gift);
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", "1");
        group.addProperty("name", "游戏礼包");
        group.add("gifts", gifts);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    private JsonObject receiveGift(Centre centre, String giftId) throws Refused {
        String[] gift = row(GIFTS, giftId);
        if (gift == null) {
            throw new Refused(400, "礼包不存在");
        }
        if ("0".equals(gift[3])) {
            throw new Refused(400, "请在可盘APP中领取");
        }
        if (centre.giftCodes.containsKey(giftId)) {
            throw new Refused(400, "已领取过该礼包");
        }
        if (giftsReceived.getOrDefault(giftId, 0) >= 100) {
            throw new Refused(400, "礼包已领完");
        }
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        centre.giftCodes.put(giftId, code);
        giftsReceived.merge(giftId, 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    /** Two coupons for this game, split by what the player received. */
    private JsonObject coupons(Centre centre) {
        JsonArray unreceived = new JsonArray();
        JsonArray received = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (String[] row : COUPONS) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", row[0]);
            coupon.addProperty("vip_class", 1);
            coupon.addProperty("value", row[1]);
            coupon.addProperty("condition", row[2]);
            coupon.addProperty("des", "充值满" + row[2] + "元可用");
            coupon.addProperty("received", centre.coupons.contains(row[0]) ? 1 : 0);
            coupon.addProperty("start_time", String.valueOf(now));
            coupon.addProperty("end_time", String.valueOf(now + 7 * 86400));
            (centre.coupons.contains(row[0]) ? received : unreceived).add(coupon);
        }
        JsonObject answer = new JsonObject();
        answer.add("unreceived", unreceived);
        answer.add("received", received);
        return answer;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
