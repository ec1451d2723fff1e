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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the ZC game platform's sign-in and account server (the endpoints of gaps/zc.md §5 that the SDK's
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
        final List<JsonObject> accounts = new ArrayList<>();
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

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Puts a file up for download (e.g. the SDK's plugin); returns its URL. */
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
            default:
                throw new Refused(404, "接口不存在");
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
