package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news server: answers the app's requests from stubs/news-data.json. The
 * column trees, the recommended columns of each subscription column, the subscribable columns
 * with their articles, and the users; each user's subscriptions live in memory.
 */
public class NewsServer {
    public static final int PAGE_SIZE = 20;
    private final JsonObject data;
    private final Map<Integer, JsonObject> columns = new HashMap<>();
    private final Map<Integer, List<Integer>> subscriptions = new HashMap<>();
    private final HttpServer server;

    public NewsServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/news-data.json"))).getAsJsonObject();
        for (JsonElement column : data.getAsJsonArray("subColumns")) {
            columns.put(column.getAsJsonObject().get("columnID").getAsInt(), column.getAsJsonObject());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            List<Integer> subs = new ArrayList<>();
            user.getAsJsonObject().getAsJsonArray("subs").forEach(cid -> subs.add(cid.getAsInt()));
            subscriptions.put(user.getAsJsonObject().get("uid").getAsInt(), subs);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Object answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/getColumns":
                answer = data.getAsJsonObject("trees").get(q.get("cid"));
                break;
            case "/getRecSubColumns":
                answer = recommended(q.get("cid"), uid(q));
                break;
            case "/getMySubscribe":
                answer = mySubscribe(uid(q), Integer.parseInt(q.get("page")));
                break;
            case "/subscribe":
                answer = subscribe(uid(q), q.get("cids"));
                break;
            case "/login":
                answer = login(q.get("name"));
                break;
            default:
                answer = null;
        }
        byte[] body = (answer == null ? "" : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int uid(Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        return uid.isEmpty() ? -1 : Integer.parseInt(uid);
    }

    private Map<String, Object> recommended(String cid, int uid) {
        List<Map<String, Object>> cols = new ArrayList<>();
        JsonArray ids = data.getAsJsonObject("recommend").getAsJsonArray(cid);
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            Map<String, Object> col = summary(columns.get(id.getAsInt()));
            col.put("isSubscribed", subscriptions.getOrDefault(uid, List.of()).contains(id.getAsInt()));
            cols.add(col);
        }
        return Map.of("success", true, "recSubCols", cols);
    }

    /** Page `page` of the articles of uid's subscribed columns, grouped by column. */
    private Map<String, Object> mySubscribe(int uid, int page) {
        List<Integer> subs = subscriptions.get(uid);
        if (subs == null) {
            return Map.of("success", false);
        }
        Map<Integer, JsonArray> byColumn = new LinkedHashMap<>();
        int index = 0;
        for (int cid : subs) {
            for (JsonElement article : columns.get(cid).getAsJsonArray("articles")) {
                if (index >= page * PAGE_SIZE && index < (page + 1) * PAGE_SIZE) {
                    byColumn.computeIfAbsent(cid, k -> new JsonArray()).add(article);
                }
                index++;
            }
        }
        List<Map<String, Object>> sublist = new ArrayList<>();
        byColumn.forEach((cid, articles) -> sublist.add(Map.of("subcolumn", summary(columns.get(cid)), "subArticallist", articles)));
        return Map.of("success", true, "sublistSize", subs.isEmpty() ? -1 : subs.size(), "sublist", sublist);
    }

    private Map<String, Object> subscribe(int uid, String cids) {
        List<Map<String, Object>> results = new ArrayList<>();
        List<Integer> subs = subscriptions.get(uid);
        for (String cid : cids.split(",")) {
            Integer id = cid.trim().matches("\\d+") ? Integer.valueOf(cid.trim()) : null;
            boolean ok = subs != null && id != null && columns.containsKey(id);
            if (ok && !subs.contains(id)) {
                subs.add(id);
            }
            results.add(Map.of("cid", id == null ? 0 : id, "success", ok));
        }
        return Map.of("cids", results);
    }

    private Object login(String name) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("name").getAsString().equals(name)) {
                return Map.of("success", true, "uid", u.get("uid"), "uType", u.get("uType"), "mobile", u.get("mobile"));
            }
        }
        return Map.of("success", false);
    }

    private static Map<String, Object> summary(JsonObject column) {
        Map<String, Object> col = new HashMap<>();
        for (String key : new String[]{"columnID", "columnName", "imgUrl"}) {
            col.put(key, column.get(key));
        }
        return col;
    }
}
