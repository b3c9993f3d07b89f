// Stand-in for the app's wallpaper and wishes server, for tests: it serves what the app asks
// (config with today's pictures, latest pictures, categories, items of a category, picture files),
// every answer computed from the data files in stubs/server/data (config.properties, catalog.txt, PNGs).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WishesServer {
    private static final String[] CONFIG_KEYS = {"ai", "vla", "la", "ca", "cta", "tp", "ap", "aim", "ctm",
            "altu", "alts", "adsw", "apidu", "tdg", "adtt", "adbd", "adul", "abm"};

    private record Category(String cid, String type, String name, String picture) {}

    private final File dataDir;
    private final Properties config = new Properties();
    private final List<Category> categories = new ArrayList<>();
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;

    private WishesServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader in = Files.newBufferedReader(new File(dataDir, "config.properties").toPath())) {
            config.load(in);
        }
        for (String line : Files.readAllLines(new File(dataDir, "catalog.txt").toPath())) {
            String[] f = line.split("\t");
            if (line.isBlank() || line.startsWith("#")) continue;
            if (f[0].equals("cat")) categories.add(new Category(f[1], f[2], f[3], f[4]));
            else if (f[0].equals("pic")) items.add(map("cat_name", category(f[1]).name(), "cid", f[1], "images", f[2]));
            else items.add(map("cat_name", category(f[1]).name(), "cid", f[1], "mesg", f[2], "mean", f[3], "author", f[4]));
        }
    }

    public static WishesServer start(File dataDir) throws IOException {
        WishesServer s = new WishesServer(dataDir);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> requests() {
        return requests;
    }

    public void put(String key, String value) {
        config.setProperty(key, value);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        Object json = path.equals("/atv5.php") ? config(query.get("hr"))
                : path.equals(config.getProperty("ap", "").replace("?", "")) ? wallpaper(query) : null;
        byte[] body = json != null ? json(json).getBytes(StandardCharsets.UTF_8) : picture(path);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", json != null ? "application/json" : "image/png");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object config(String hour) {
        Map<String, String> act = new LinkedHashMap<>();
        for (String key : CONFIG_KEYS) act.put(key, config.getProperty(key, ""));
        List<Category> pictures = ofType("P");
        Category today = pictures.get(Math.floorMod(number(hour, 0), pictures.size()));
        return map("HDwallact", List.of(act), "HDtoday", itemsOf(today.cid()));
    }

    private Object wallpaper(Map<String, String> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (query.containsKey("cat_id")) {
            Category cat = category(query.get("cat_id"));
            List<Map<String, Object>> suggest = new ArrayList<>();
            if (cat != null) {
                list.addAll(itemsOf(cat.cid()));
                for (Category other : ofType(cat.type())) {
                    if (other != cat) suggest.addAll(itemsOf(other.cid()));
                }
            }
            return map("HDwallpaper", list, "HDsuggest", suggest.subList(0, Math.min(4, suggest.size())));
        } else if (query.containsKey("latest")) {
            int n = number(query.get("latest"), number(config.getProperty("la"), 0));
            for (int i = items.size() - 1; i >= 0 && list.size() < n; i--) {
                Map<String, Object> item = items.get(i);
                if (item.containsKey("images")) list.add(map("category_name", item.get("cat_name"), "image", item.get("images")));
            }
        } else if (query.containsKey("cpage")) {
            for (String type : new String[] {"P", "M"}) {
                for (Category c : ofType(type)) {
                    list.add(map("category_name", c.name(), "cid", c.cid(), "category_image", c.picture(), "cattype", type));
                }
            }
        } else {
            return null;
        }
        return map("HDwallpaper", list);
    }

    private byte[] picture(String path) throws IOException {
        for (Map<String, Object> item : items) {
            if (!item.containsKey("images")) continue;
            String file = item.get("cat_name") + "/" + item.get("images");
            if (path.equals(config.getProperty("cta") + file) || path.equals(config.getProperty("ca") + file)) {
                return read("images/" + file);
            }
        }
        for (Category c : categories) {
            if (path.equals(config.getProperty("tp") + c.picture())) return read("categories/" + c.picture());
        }
        return null;
    }

    private byte[] read(String file) throws IOException {
        File f = new File(dataDir, file);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private Category category(String cid) {
        for (Category c : categories) if (c.cid().equals(cid)) return c;
        return null;
    }

    private List<Category> ofType(String type) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) if (c.type().equals(type)) list.add(c);
        return list;
    }

    private List<Map<String, Object>> itemsOf(String cid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) if (item.get("cid").equals(cid)) list.add(item);
        return list;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String json(Object value) {
        StringJoiner out;
        if (value instanceof Map<?, ?> map) {
            out = new StringJoiner(",", "{", "}");
            map.forEach((k, v) -> out.add(json(k) + ":" + json(v)));
        } else if (value instanceof List<?> list) {
            out = new StringJoiner(",", "[", "]");
            list.forEach(v -> out.add(json(v)));
        } else {
            StringBuilder s = new StringBuilder("\"");
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') s.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) s.append(String.format("\\u%04x", (int) c));
                else s.append(c);
            }
            return s.append('"').toString();
        }
        return out.toString();
    }
}
