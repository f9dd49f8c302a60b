/*
 * Stand-in for the app's own server (the API behind HttpClient): a small in-process HTTP server
 * for tests and local runs.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers GET and POST on /api/?service=Domain.action with
 * {"ret":200,"msg":"","data":{"code":..,"msg":..,"info":[..]}}. The domain picks a {@link Handler}
 * (case-insensitive), which answers the action from the request and the in-memory state seeded
 * from classpath stubserver/seed.json. Requests are handled one at a time, synchronized on the
 * server; a test that changes the state while requests run synchronizes on it too.
 * Start with {@link #start()}, point the app at {@link #url()} through the setting "app.server".
 */
public class StubServer {

    /** Key of the sign parameter, as the app signs with it. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** Code of a reply to a refused token. */
    public static final int CODE_TOKEN = 700;
    /** Code of a reply to a wrong sign. */
    public static final int CODE_SIGN = 1001;

    /** One domain of the API ("User" of "User.getBaseInfo"). */
    public interface Handler {
        /**
         * Answers the action (lower case, e.g. "getbaseinfo") of the request; null when the
         * domain has no such action. May throw {@link Refused}.
         */
        JSONObject handle(String action, Call call);
    }

    /** A request as the server received it. */
    public static final class Call {
        /** The service parameter as sent, e.g. "User.getBaseInfo". */
        public final String service;
        /** Query and form parameters (the last value of a repeated key). */
        public final Map<String, String> params;

        Call(String service, Map<String, String> params) {
            this.service = service;
            this.params = Collections.unmodifiableMap(params);
        }

        public String param(String key) {
            return params.get(key);
        }
    }

    /** Thrown by a handler to answer with the given code and message. */
    public static final class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Users by id; each a JSON object as seeded (id, token, user_nickname, ...). */
    public final Map<String, JSONObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The last code Login.getCode sent, by phone number. */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<>());
    /** The app config that Home.getConfig answers. */
    public final JSONObject config;
    /** The rest of the seed file, e.g. "user_items". */
    public final JSONObject seed;
    /** Follows, each "uid>touid". */
    public final Set<String> follows = Collections.synchronizedSet(new HashSet<>());
    /** Blacklist entries, each "uid>touid". */
    public final Set<String> blacks = Collections.synchronizedSet(new HashSet<>());
    /** Remark names by "uid>touid". */
    public final Map<String, String> remarks = Collections.synchronizedMap(new HashMap<>());

    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Call> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    private StubServer() throws IOException {
        seed = readSeed();
        config = seed.getJSONObject("config");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("id"), user);
        }
        // Handlers by domain; a domain served by two handlers has two lines.
        register("User", new UserService(this));
        ListsService lists = new ListsService(this);
        register("Agent", lists);
        register("Fans", lists);
        register("Live", lists);
        register("DynamicCommentPush", lists);
        register("Im", new ImService(this));
        register("Video", new VideoService(this));
        register("Login", new LoginService(this));
        register("GreetingTemplate", new GreetingService(this));
        MainHomeService home = new MainHomeService(this);
        register("Home", home);
        register("Im", home);
        register("Match", home);
        register("Task", home);
        PhotoService photos = new PhotoService(this);
        register("Photo", photos);
        register("Dynamic", new DynamicService(this));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::exchange);
        http.createContext("/upload", photos::upload);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at a free port, with the seed state. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:port", the value for the setting "app.server". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Several handlers may share a domain: the first registered that knows the action answers. */
    public void register(String domain, Handler handler) {
        handlers.merge(domain.toLowerCase(Locale.ROOT), handler, (first, next) -> (action, call) -> {
            JSONObject body = first.handle(action, call);
            return body != null ? body : next.handle(action, call);
        });
    }

    /** The requests received so far, oldest first. */
    public List<Call> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The reply body: ret 200 and data {code, msg, info: [each info object]}. */
    public static JSONObject reply(int code, String msg, Object... info) {
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        data.put("msg", msg);
        JSONArray list = new JSONArray();
        Collections.addAll(list, info);
        data.put("info", list);
        JSONObject body = new JSONObject(true);
        body.put("ret", 200);
        body.put("msg", "");
        body.put("data", data);
        return body;
    }

    /** The user whose id is the "uid" param and whose token is the "token" param; else refused (700). */
    public JSONObject checkToken(Call call) {
        JSONObject user = users.get(call.param("uid"));
        if (user == null || call.param("token") == null || !call.param("token").equals(user.getString("token"))) {
            throw new Refused(CODE_TOKEN, "您的登陆状态失效，请重新登陆！");
        }
        return user;
    }

    /**
     * Checks the "sign" param: MD5 (hex) of "k1=v1&k2=v2&...&" + SIGN_KEY over the given keys in
     * the given order, as the app signs them; else refused (1001).
     */
    public static void checkSign(Call call, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            String value = call.param(key);
            text.append(key).append('=').append(value == null ? "" : value).append('&');
        }
        text.append(SIGN_KEY);
        if (!MD5Util.getMD5(text.toString()).equalsIgnoreCase(String.valueOf(call.param("sign")))) {
            throw new Refused(CODE_SIGN, "签名错误");
        }
    }

    /** Page p (from 1; a missing or bad p is 1) of pageSize rows. */
    static <T> List<T> page(List<T> rows, String p, int pageSize) {
        int from = Math.min(rows.size(), (Math.max(1, parseInt(p, 1)) - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    /** The number the text holds; fallback when it holds none. */
    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** 0 when uid does not follow touid, 1 when it does, 2 when both follow each other. */
    int isAttent(String uid, String touid) {
        if (!follows.contains(uid + ">" + touid)) {
            return 0;
        }
        return follows.contains(touid + ">" + uid) ? 2 : 1;
    }

    /** A copy of the user's record without its token, reg token and mobile, with "auth" (isauth). */
    static JSONObject publicUser(JSONObject user) {
        JSONObject info = (JSONObject) user.clone();
        info.remove("token");
        info.remove("reg_token");
        info.remove("mobile");
        info.put("auth", user.getIntValue("isauth"));
        return info;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String service = params.getOrDefault("service", "");
            Call call = new Call(service, params);
            requests.add(call);
            JSONObject body;
            synchronized (this) {
                body = dispatch(call);
            }
            out = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject dispatch(Call call) {
        String service = call.service.toLowerCase(Locale.ROOT);
        int dot = service.indexOf('.');
        Handler handler = dot < 0 ? null : handlers.get(service.substring(0, dot));
        try {
            JSONObject body = handler == null ? null : handler.handle(service.substring(dot + 1), call);
            return body != null ? body : reply(1, "unknown service");
        } catch (Refused r) {
            return reply(r.code, r.getMessage());
        }
    }

    /** Puts the decoded pairs of a query or form text ("k1=v1&k2=v2") into the map. */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static JSONObject readSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IOException("stubserver/seed.json not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
