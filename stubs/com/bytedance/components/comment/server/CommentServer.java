// Stand-in for the comment SDK's server (api.comments.example, which can't be had here): a small
// in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that keeps the comments and
// replies posted and who liked them, and answers the comment list, detail, reply list, publish,
// reply, digg and digg-list requests in the shapes the SDK reads ({"message": "success", ...}).
// Tests start it and point the comment host at it with
// NetworkUtils.setHostAddress(ICommentNetworkApi.API_HOST_I, url()).
// Comments and replies are written by the user set with setUser.
package com.bytedance.components.comment.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CommentServer {
    private final HttpServer server;
    private final AtomicLong nextId = new AtomicLong(1000);
    /** Comments, newest first. */
    private final List<JSONObject> comments = new ArrayList<>();
    private final Map<Long, List<JSONObject>> replies = new LinkedHashMap<>();
    /** Who liked each comment, latest first. */
    private final Map<Long, List<JSONObject>> diggers = new LinkedHashMap<>();
    private long userId = 1;
    private String userName = "CRM用户";

    private CommentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
    }

    public static CommentServer start() throws IOException {
        CommentServer commentServer = new CommentServer();
        commentServer.server.start();
        return commentServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The author of what is posted from now on. */
    public synchronized void setUser(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /** The comments of a group, newest first. */
    public synchronized List<JSONObject> comments(long groupId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.optLong("group_id") == groupId) {
                list.add(comment);
            }
        }
        return list;
    }

    /** The replies of a comment, oldest first. */
    public synchronized List<JSONObject> replies(long commentId) {
        return new ArrayList<>(replies.getOrDefault(commentId, new ArrayList<>()));
    }

    private synchronized JSONObject comment(long id) {
        for (JSONObject comment : comments) {
            if (comment.optLong("id") == id) {
                return comment;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery()); 
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject answer;
        int status = 200;
        try {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
            if (answer == null) {
                status = 404;
                answer = new JSONObject().put("message", "error").put("errno", 404);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String method, String path, Map<String, String> p) throws JSONException {
        JSONObject ok = new JSONObject().put("message", "success");
        switch (path) {
            case "/article/v4/tab_comments/": {
                long groupId = number(p.get("group_id"));
                List<JSONObject> all = comments(groupId);
                int offset = (int) number(p.get("offset"));
                int count = p.containsKey("count") ? (int) number(p.get("count")) : 20;
                JSONArray cells = new JSONArray();
                for (int i = offset; i < Math.min(all.size(), offset + count); i++) {
                    cells.put(new JSONObject().put("cell_type", 1).put("cell_id", all.get(i).optLong("id"))
                            .put("comment", withReplyCount(all.get(i))));
                }
                return ok.put("data", cells).put("has_more", offset + count < all.size())
                        .put("total_number", all.size()).put("group", new JSONObject().put("group_id", groupId));
            }
            case "/2/data/v5/post_message/":
            case "/2/data/post_message/": {
                String text = p.get("text");
                if (text == null || text.trim().isEmpty()) {
                    return new JSONObject().put("message", "error").put("data", new JSONObject().put("description", "评论内容不能为空"));
                }
                JSONObject comment = author(new JSONObject().put("id", nextId.getAndIncrement())
                        .put("group_id", number(p.get("group_id"))).put("text", text)
                        .put("content_rich_span", p.getOrDefault("text_rich_span", ""))
                        .put("create_time", System.currentTimeMillis() / 1000).put("digg_count", 0), "user_name");
                comments.add(0, comment);
                return ok.put("data", comment);
            }
            case "/2/comment/v3/detail/": {
                JSONObject comment = comment(number(p.get("comment_id")));
                if (comment == null) {
                    return new JSONObject().put("message", "error").put("errno", 404);
                }
                JSONObject detail = new JSONObject(comment.toString()).put("comment_count", replies(comment.optLong("id")).size())
                        .put("user", new JSONObject().put("user_id", comment.optLong("user_id")).put("name", comment.optString("user_name")))
                        .put("group", new JSONObject().put("group_id", comment.optLong("group_id")));
                return ok.put("data", detail);
            }
            case "/2/comment/v4/reply_list/": {
                long commentId = number(p.get("id"));
                JSONObject comment = comment(commentId);
                List<JSONObject> list = replies(commentId);
                int offset = (int) number(p.get("offset"));
                int count = p.containsKey("count") ? (int) number(p.get("count")) : 20;
                JSONArray page = new JSONArray();
                for (int i = offset; i < Math.min(list.size(), offset + count); i++) {
                    page.put(list.get(i));
                }
                return ok.put("data", new JSONObject().put("id", commentId).put("data", page)
                        .put("group_id", comment == null ? 0 : comment.optLong("group_id"))
                        .put("total_count", list.size()).put("has_more", offset + count < list.size()));
            }
            case "/2/comment/v3/create_reply/": {
                long commentId = number(p.get("id"));
                String content = p.get("content");
                if (comment(commentId) == null || content == null || content.trim().isEmpty()) {
                    return new JSONObject().put("message", "error").put("data", new JSONObject().put("description", "回复失败"));
                }
                JSONObject reply = new JSONObject().put("id", nextId.getAndIncrement()).put("comment_id", commentId)
                        .put("text", content).put("create_time", System.currentTimeMillis() / 1000).put("digg_count", 0)
                        .put("user", author(new JSONObject(), "name"));
                replies.computeIfAbsent(commentId, k -> new ArrayList<>()).add(reply);
                return ok.put("data", new JSONObject().put("comment", reply));
            }
            case "/2/data/comment_action/": {
                JSONObject comment = comment(number(p.get("comment_id")));
                if (comment == null) {
                    return new JSONObject().put("message", "error").put("errno", 404);
                }
                boolean digg = "digg".equals(p.get("action"));
                List<JSONObject> diggers = this.diggers.computeIfAbsent(comment.optLong("id"), k -> new ArrayList<>());
                diggers.removeIf(user -> user.optLong("user_id") == userId);
                if (digg) {
                    diggers.add(0, new JSONObject().put("user_id", userId).put("name", userName));
                }
                comment.put("user_digg", digg).put("digg_count", diggers.size());
                return ok;
            }
            case "/2/comment/v1/digg_list/": {
                List<JSONObject> diggers = this.diggers.getOrDefault(number(p.get("id")), new ArrayList<>());
                int offset = (int) number(p.get("offset"));
                int count = p.containsKey("count") ? (int) number(p.get("count")) : 20;
                JSONArray page = new JSONArray();
                for (int i = offset; i < Math.min(diggers.size(), offset + count); i++) {
                    page.put(diggers.get(i));
                }
                return ok.put("data", new JSONObject().put("data", page).put("total_count", diggers.size())
                        .put("has_more", offset + count < diggers.size()).put("anonymous_count", 0));
            }
            case "/ugc/comment/content_quality/v1/":
            case "/ugc/comment/content_quality/v1/collect/":
                // no quality model here: nothing is suggested
                return new JSONObject().put("err_no", 0).put("quality_suggest", 0);
            default:
                return null;
        }
    }

    private JSONObject withReplyCount(JSONObject comment) throws JSONException {
        return new JSONObject(comment.toString()).put("reply_count", replies(comment.optLong("id")).size());
    }

    private JSONObject author(JSONObject json, String nameKey) throws JSONException {
        return json.put("user_id", userId).put(nameKey, userName);
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
