// Stand-in for the learning channel's paid-text server (learning.snssdk.com, which can't be had
// here): a small in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that keeps paid
// column articles and answers /toutiao/v1/text_display_auth/ for an item_id: its title, and its
// text only when the request's token is the article's token. Tests start it and point the host at
// it with NetworkUtils.setHostAddress(HOST, url()).
package com.bytedance.services.detail.api.preload.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LearningTextServer {
    public static final String HOST = "learning.snssdk.com";
    private final HttpServer server;
    private final Map<String, String[]> articles = new ConcurrentHashMap<>();

    public LearningTextServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/toutiao/v1/text_display_auth/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Keeps a paid article: its title, its text and the token that unlocks the text. */
    public void putArticle(String itemId, String title, String text, String token) {
        articles.put(itemId, new String[]{title, text, token});
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        String itemId = uri.getQueryParameter("item_id");
        String[] article = itemId == null ? null : articles.get(itemId);
        int status = 404;
        JSONObject body = new JSONObject();
        try {
            if (article != null) {
                status = 200;
                boolean authorized = article[2].equals(uri.getQueryParameter("token"));
                body.put("item_id", itemId).put("title", article[0]).put("authorized", authorized);
                if (authorized) {
                    body.put("text", article[1]);
                }
            } else {
                body.put("message", "no such item");
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
