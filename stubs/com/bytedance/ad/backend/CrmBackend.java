// Stand-in for the CRM backend server the app talks to (it can't be had here): a small in-memory
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that does the real work for the endpoints
// the app's service interfaces (com.bytedance.ad.network.service.*) name. The tests and the start
// command start it and point the app's base-URL setting (EnvConfig.useCustomHost/feiyuDevUrl) at
// url().
//
// Adding an endpoint family: write one class implementing CrmBackend.Family (see ClueFamily) whose
// register() adds its routes with get()/post() ("{name}" in a pattern is a path variable), keeps
// its records in table("name"), and answers with the data to wrap or a page (Html), or throws
// ApiError. The core finds every *Family class of this package by itself (allFamilies); no line
// here needs changing.
// Families find each other with family(Class).
//
// A handler that answers bytes sends them as a PNG picture, with no envelope.
//
// Envelope: {"status":"success","error_code":"0","msg":"","data":...} or, on an error,
// {"status":"fail","error_code":"<code>","msg":"..."}. Error codes the app checks: "3000" not
// logged in, "3600" no permission, "3306"/"3307" maintenance (setMaintenance).
//
// CSRF: a sign-in sets the feiyu_csrf_token cookie (see login); every POST outside the passport
// paths must send that cookie's value back as the X-CSRFTOKEN header (the app's interceptor reads
// it from the cookie), else it is refused with HTTP 403, which the app takes as no permission.
package com.bytedance.ad.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmBackend {
    static final Gson GSON = new Gson();

    /**
     * Every public class named *Family in this package, found beside this class on the class path
     * (a folder or a jar), in name order.
     */
    private static List<Family> allFamilies() {
        List<String> names = new ArrayList<>();
        try {
            URL self = CrmBackend.class.getResource("CrmBackend.class");
            if ("jar".equals(self.getProtocol())) {
                String prefix = CrmBackend.class.getPackage().getName().replace('.', '/') + "/";
                try (JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile()) {
                    jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(prefix))
                            .forEach(n -> names.add(n.substring(prefix.length())));
                }
            } else {
                names.addAll(Arrays.asList(new File(self.toURI()).getParentFile().list()));
            }
            List<Family> families = new ArrayList<>();
            Collections.sort(names);
            for (String name : names) {
                if (name.endsWith("Family.class") && !name.contains("$") && name.indexOf('/') < 0) {
                    String className = CrmBackend.class.getPackage().getName() + "." + name.replace(".class", "");
                    families.add((Family) Class.forName(className).getDeclaredConstructor().newInstance());
                }
            }
            return families;
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the endpoint families", e);
        }
    }

    /** One family of endpoints (account, clue, ...). */
    public interface Family {
        void register(CrmBackend backend);
    }

    /** Answers a request with the data to wrap in the success envelope. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** An answer in the error envelope, with its HTTP status. */
    public static class ApiError extends Exception {
        final int httpStatus;
        final String errorCode;

        public ApiError(String errorCode, String msg) {
            this(200, errorCode, msg);
        }

        public ApiError(int httpStatus, String errorCode, String msg) {
            super(msg);
            this.httpStatus = httpStatus;
            this.errorCode = errorCode;
        }

        /** Data sent along with the error (e.g. the tenants to choose from). */
        Object data;

        public ApiError withData(Object data) {
            this.data = data;
            return this;
        }
    }

    /** A page to answer with as it is (text/html), not in the envelope. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    /** In-memory records of one kind, each a JSON object with a numeric "id". */
    public static class Table {
        private final Map<Long, JsonObject> rows = new LinkedHashMap<>();
        private final AtomicLong nextId = new AtomicLong(1);

        public synchronized JsonObject insert(JsonObject row) {
            long id = nextId.getAndIncrement();
            row.addProperty("id", id);
            rows.put(id, row);
            return row;
        }

        public synchronized JsonObject get(String id) throws ApiError {
            JsonObject row = null;
            try {
                row = rows.get(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
            if (row == null) {
                throw new ApiError("404", "记录不存在: " + id);
            }
            return row;
        }

        public synchronized boolean delete(String id) {
            try {
                return rows.remove(Long.parseLong(id)) != null;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        public synchronized List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        /** The rows whose field holds the value. */
        public synchronized List<JsonObject> where(String field, String value) {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                    result.add(row);
                }
            }
            return result;
        }
    }

    /** A request: path variables, query, body (JSON, form or multipart) and its session user. */
    public class Req {
        public final String method;
        public final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final String bodyText;
        final String contentType;

        Req(HttpExchange exchange, String bodyText) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            String cookieHeader = headers.get("cookie");
            if (cookieHeader != null) {
                for (String part : cookieHeader.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
            this.bodyText = bodyText;
            this.contentType = headers.getOrDefault("content-type", "");
        }

        public String query(String name) {
            return query.get(name);
        }

        public String var(String name) {
            return vars.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String cookie(String name) {
            return cookies.get(name);
        }

        /** The body as a JSON object: JSON as sent, form and multipart fields as string members. */
        public JsonObject body() {
            if (bodyText == null || bodyText.isEmpty()) {
                return new JsonObject();
            }
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                return fieldsToJson(parseForm(bodyText));
            }
            if (contentType.startsWith("multipart/form-data")) {
                return fieldsToJson(parseMultipart(bodyText, contentType));
            }
            JsonElement json = JsonParser.parseString(bodyText);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The logged-in user of this request's session; "3000" when there is none. */
        public JsonObject user() throws ApiError {
            Session session = sessions.get(String.valueOf(cookie("sessionid")));
            if (session == null) {
                throw new ApiError("3000", "未登录");
            }
            return session.user;
        }

        /** "3600" unless the logged-in user has the admin role. */
        public JsonObject admin() throws ApiError {
            JsonObject user = user();
            if (!"admin".equals(user.get("role").getAsString())) {
                throw new ApiError("3600", "暂无权限");
            }
            return user;
        }
    }

    static class Session {
        final JsonObject user;
        final String csrfToken;
        /** The e-mail of the account signed in (a staff member's own for an MIS session); null when none. */
        final String email;

        Session(JsonObject user, String csrfToken, String email) {
            this.user = user;
            this.csrfToken = csrfToken;
            this.email = email;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<Class<?>, Family> families = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private volatile String maintenanceCode;

    private CrmBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        for (Family family : allFamilies()) {
            families.put(family.getClass(), family);
            family.register(this);
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port). */
    public static CrmBackend start(int port) throws IOException {
        CrmBackend backend = new CrmBackend(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "3306" or "3307" answers every request with that maintenance code; null ends it. */
    public void setMaintenance(String code) {
        this.maintenanceCode = code;
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public Table table(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    public <F extends Family> F family(Class<F> type) {
        return type.cast(families.get(type));
    }

    /** Opens a session for the user; the answer sets its sessionid and feiyu_csrf_token cookies. */
    String login(JsonObject user, String email) {
        String sessionId = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new Session(user, java.util.UUID.randomUUID().toString().replace("-", ""), email));
        return sessionId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Req req = new Req(exchange, bodyText);
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Object data = dispatch(req, exchange);
            if (data instanceof Html) {
                reply(exchange, 200, "text/html; charset=utf-8", ((Html) data).text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (data instanceof byte[]) {
                // a picture (one of the stand-in's image files), sent as it is
                reply(exchange, 200, "image/png", (byte[]) data);
                return;
            }
            envelope.addProperty("status", "success");
            envelope.addProperty("error_code", "0");
            envelope.addProperty("msg", "");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            status = e.httpStatus;
            envelope.addProperty("status", "fail");
            envelope.addProperty("error_code", e.errorCode);
            envelope.addProperty("msg", e.getMessage());
            if (e.data != null) {
                envelope.add("data", GSON.toJsonTree(e.data));
            }
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("status", "fail");
            envelope.addProperty("error_code", "500");
            envelope.addProperty("msg", String.valueOf(e));
        }
        reply(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** POST paths that need no CSRF token: the sign-in service and the settings service's. */
    private static final String[] CSRF_FREE = {"/passport/", "/service/settings/"};

    private static void checkCsrf(Req req) throws ApiError {
        if (!"POST".equals(req.method)) {
            return;
        }
        for (String prefix : CSRF_FREE) {
            if (req.path.startsWith(prefix)) {
                return;
            }
        }
        String cookie = req.cookie("feiyu_csrf_token");
        if (cookie == null || cookie.isEmpty() || !cookie.equals(req.header("X-CSRFTOKEN"))) {
            throw new ApiError(403, "403", "CSRF token missing or incorrect");
        }
    }

    private Object dispatch(Req req, HttpExchange exchange) throws ApiError {
        if (maintenanceCode != null) {
            throw new ApiError(maintenanceCode, "系统维护中");
        }
        checkCsrf(req);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (route.method.equals(req.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    req.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                Object data = route.handler.handle(req);
                if (data instanceof LoginResult) {
                    LoginResult login = (LoginResult) data;
                    if (login.sessionId != null) {
                        Session opened = sessions.get(login.sessionId);
                        exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + login.sessionId + "; Path=/");
                        exchange.getResponseHeaders().add("Set-Cookie", "feiyu_csrf_token=" + opened.csrfToken + "; Path=/");
                    }
                    login.cookies.forEach((name, value) ->
                            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/"));
                    return login.data;
                }
                return data;
            }
        }
        throw new ApiError(404, "404", "no route: " + req.method + " " + req.path);
    }

    /**
     * What a login handler answers: the session to set as cookies (none when null), further
     * cookies, and the data to send.
     */
    static class LoginResult {
        final String sessionId;
        final Object data;
        final Map<String, String> cookies = new LinkedHashMap<>();

        LoginResult(String sessionId, Object data) {
            this.sessionId = sessionId;
            this.data = data;
        }
    }

    static Map<String, String> parseForm(String raw) {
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

    private static Map<String, String> parseMultipart(String body, String contentType) {
        Map<String, String> map = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split > 0 && name.find()) {
                String value = part.substring(split + 4);
                map.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return map;
    }

    private static JsonObject fieldsToJson(Map<String, String> fields) {
        JsonObject json = new JsonObject();
        fields.forEach(json::addProperty);
        return json;
    }
}
