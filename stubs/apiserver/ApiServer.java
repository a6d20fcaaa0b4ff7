// Replacement of the service's HTTP API for running the app here: a small in-memory server on
// 127.0.0.1, seeded from seed.json beside this file. It answers the app's form POSTs to
// <base>api/v2/method/<name>.inc.php with JSON computed from its state.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ApiServer {

    public static final int PAGE_SIZE = 20;

    /** A server call; `me` is the signed-in account, or null for calls that need none. */
    public interface Method {
        Object call(JSONObject me, Map<String, String> params) throws JSONException;
    }

    /** Shows one stored row as a list item. */
    public interface Mapper {
        JSONObject map(JSONObject row) throws JSONException;
    }

    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Method> publicMethods = new HashMap<>();
    private JSONObject data;
    private String host;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        AccountMethods.register(this);
        ProfileMethods.register(this);
        PhotoMethods.register(this);
        MessageMethods.register(this);
        CreditMethods.register(this);
    }

    /** Starts the server on the port once, or reseeds the one already running. */
    public static synchronized ApiServer start(int port) throws IOException {
        if (running == null) {
            running = new ApiServer(port);
            running.http.start();
        }
        running.reseed();
        return running;
    }

    public synchronized void reseed() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(new File("stubs/apiserver/seed.json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Registers a call that checks accountId and accessToken first. */
    void method(String name, Method method) {
        methods.put(name, method);
    }

    /** Registers a call open to anyone (sign-in, recovery, pages). */
    void publicMethod(String name, Method method) {
        publicMethods.put(name, method);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);

        Object answer;
        int status = 200;
        synchronized (this) {
            host = exchange.getRequestHeaders().getFirst("Host");
            try {
                answer = answer(path, params);
            } catch (JSONException | RuntimeException e) {
                answer = error(500, String.valueOf(e.getMessage()));
            }
        }
        if (answer == null) {
            status = 404;
            answer = error(404, "no such call");
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "image/png";
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> params) throws JSONException {
        String prefix = "/api/v2/method/";
        if (!path.startsWith(prefix) || !path.endsWith(".inc.php")) {
            Method files = publicMethods.get("/" + path.split("/")[1]);
            return files == null ? null : files.call(null, Map.of("path", path));
        }
        String name = path.substring(prefix.length(), path.length() - ".inc.php".length());
        Method open = publicMethods.get(name);
        if (open != null) {
            return open.call(null, params);
        }
        Method method = methods.get(name);
        if (method == null) {
            return null;
        }
        JSONObject me = account(parseLong(params.get("accountId")));
        if (me == null || me.optString("accessToken").isEmpty()
                || !me.optString("accessToken").equals(params.get("accessToken"))) {
            return error(401, "not signed in");
        }
        return method.call(me, params);
    }

    // Data helpers for the call classes.

    JSONArray table(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (filter.test(row)) {
                result.add(row);
            }
        }
        return result;
    }

    JSONObject account(long id) throws JSONException {
        List<JSONObject> found = rows("accounts", row -> row.optLong("id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row with the next id of its table and returns it. */
    JSONObject insert(String table, JSONObject row) throws JSONException {
        long id = 0;
        for (JSONObject existing : rows(table, r -> true)) {
            id = Math.max(id, existing.optLong("id"));
        }
        row.put("id", id + 1);
        table(table).put(row);
        return row;
    }

    /** Removes the rows that match; returns how many went. */
    int delete(String table, Predicate<JSONObject> filter) throws JSONException {
        JSONArray kept = new JSONArray();
        int removed = 0;
        for (JSONObject row : rows(table, r -> true)) {
            if (filter.test(row)) {
                removed++;
            } else {
                kept.put(row);
            }
        }
        data.put(table, kept);
        return removed;
    }

    /**
     * One page of a list, newest row first: rows with an id below the itemId cursor (0 = from the
     * start), PAGE_SIZE at most, each shown through the mapper. The answer's itemId is the cursor
     * for the next page.
     */
    JSONObject page(List<JSONObject> rows, Map<String, String> params, Mapper mapper)
            throws JSONException {
        long cursor = parseLong(params.get("itemId"));
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("id")).reversed());
        JSONArray items = new JSONArray();
        long next = 0;
        for (JSONObject row : rows) {
            if (cursor != 0 && row.optLong("id") >= cursor) {
                continue;
            }
            if (items.length() == PAGE_SIZE) {
                break;
            }
            items.put(mapper.map(row));
            next = row.optLong("id");
        }
        return ok().put("itemId", next).put("items", items);
    }

    /** An absolute address for a path on this server ("/images/x.png"), built from the request's Host. */
    String url(String path) {
        if (!path.startsWith("/")) {
            return path;
        }
        return "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + path;
    }

    /** A past moment (seconds) as display text: "just now", "5 minutes ago", "2 days ago". */
    static String timeAgo(long createAt) {
        long seconds = Math.max(0, System.currentTimeMillis() / 1000 - createAt);
        long[] sizes = {31536000, 2592000, 86400, 3600, 60};
        String[] names = {"year", "month", "day", "hour", "minute"};
        for (int i = 0; i < sizes.length; i++) {
            long n = seconds / sizes[i];
            if (n > 0) {
                return n + " " + names[i] + (n == 1 ? "" : "s") + " ago";
            }
        }
        return "just now";
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("error", false);
    }

    static JSONObject error(int code, String description) {
        try {
            return new JSONObject().put("error", true).put("error_code", code).put("error_description", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
