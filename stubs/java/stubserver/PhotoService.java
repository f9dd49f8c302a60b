/*
 * Stand-in for the app's own server: the "Photo" domain (album photos), and the cloud storage
 * behind the upload helper, which can't be had here: "/upload".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photos (id, uid, thumb, status: 0 under review, 1 approved, 2 rejected), seeded from "photos",
 * newest first, {@link #PAGE_SIZE} a page ("p" from 1). Photo.MyPhoto: all the caller's own photos;
 * Photo.GetHomePhoto: the approved photos of "liveuid"; photo.batchPhoto: one new photo per stored
 * key of "thumb" (keys joined by ";"); Photo.SetPhoto (signed): one new photo. New photos are under
 * review. The storage keeps files by key: POST /upload?key=&token= (a user's token) stores the
 * body, GET /upload/KEY gives it back.
 */
class PhotoService implements StubServer.Handler {
    static final int PAGE_SIZE = 4;

    private final StubServer server;
    private final List<JSONObject> photos = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId;

    PhotoService(StubServer server) {
        this.server = server;
        JSONArray seed = server.seed.getJSONArray("photos");
        for (int i = 0; seed != null && i < seed.size(); i++) {
            JSONObject photo = seed.getJSONObject(i);
            photos.add(photo);
            nextId = Math.max(nextId, photo.getIntValue("id"));
        }
    }

    @Override
    public JSONObject handle(String action, StubServer.Call call) {
        switch (action) {
            case "myphoto":
                return page(server.checkToken(call).getString("id"), false, call);
            case "gethomephoto":
                server.checkToken(call);
                return page(call.param("liveuid"), true, call);
            case "batchphoto":
                return batchPhoto(call);
            case "setphoto":
                return setPhoto(call);
            default:
                return null;
        }
    }

    private JSONObject page(String uid, boolean approvedOnly, StubServer.Call call) {
        List<Object> mine = new ArrayList<>();
        for (int i = photos.size() - 1; i >= 0; i--) {
            JSONObject photo = photos.get(i);
            if (photo.getString("uid").equals(uid) && (!approvedOnly || photo.getIntValue("status") == 1)) {
                mine.add(photo);
            }
        }
        return StubServer.reply(0, "", StubServer.page(mine, call.param("p"), PAGE_SIZE).toArray());
    }

    private JSONObject batchPhoto(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        String thumb = call.param("thumb");
        String[] keys = thumb == null || thumb.isEmpty() ? new String[0] : thumb.split(";");
        if (keys.length == 0) {
            return StubServer.reply(1002, "请选择图片");
        }
        synchronized (files) {
            for (String key : keys) {
                if (!files.containsKey(key)) {
                    return StubServer.reply(1003, "图片不存在");
                }
            }
        }
        for (String key : keys) {
            add(uid, key);
        }
        return StubServer.reply(0, "上传成功");
    }

    private JSONObject setPhoto(StubServer.Call call) {
        String uid = server.checkToken(call).getString("id");
        StubServer.checkSign(call, "isprivate", "thumb", "uid");
        synchronized (files) {
            if (!files.containsKey(call.param("thumb"))) {
                return StubServer.reply(1003, "图片不存在");
            }
        }
        add(uid, call.param("thumb"));
        return StubServer.reply(0, "上传成功，等待审核");
    }

    private void add(String uid, String key) {
        JSONObject photo = new JSONObject(true);
        photo.put("id", String.valueOf(++nextId));
        photo.put("uid", uid);
        photo.put("thumb", server.url() + "/upload/" + key);
        photo.put("status", 0);
        photos.add(photo);
    }

    /** The storage: stores a POSTed body under its key, or gives a stored file back. */
    void upload(HttpExchange exchange) throws IOException {
        int status;
        byte[] out;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> query = new HashMap<>();
            StubServer.parseForm(exchange.getRequestURI().getRawQuery(), query);
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String key = query.get("key");
            boolean known = false;
            synchronized (server.users) {
                for (JSONObject user : server.users.values()) {
                    known |= user.getString("token").equals(query.get("token"));
                }
            }
            if (!known || key == null || key.isEmpty()) {
                status = 401;
                out = "bad token".getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (files) {
                    files.put(key, body);
                }
                JSONObject reply = new JSONObject(true);
                reply.put("key", key);
                reply.put("hash", MD5Util.getMD5(new String(body, StandardCharsets.ISO_8859_1)));
                status = 200;
                out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            byte[] file;
            synchronized (files) {
                file = files.get(exchange.getRequestURI().getPath().substring("/upload/".length()));
            }
            status = file == null ? 404 : 200;
            out = file == null ? new byte[0] : file;
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
