/*
 * Stand-in for the app's server (the poster API, its image and font files, and the photo search
 * behind the Unsplash picker stand-in). It runs on this machine on 127.0.0.1 only, for the tests
 * (in-process, LocalServer.start(0)) and for the start command (main). Plain Java 17, JDK only.
 *
 * Every answer is computed from the request and the JSON files in the data folder (system
 * property postermaker.server.data, else stubs/server/data under the working directory):
 *   POST poster/...           form-encoded, JSON in the shape of the app's Gson models (app/font)
 *   GET  files/FOLDER/NAME    the file data/files/FOLDER/NAME (also served without "files/")
 *   GET  photos/search        ?query=&page=&per_page=, Unsplash-style search over photos.json
 * The licence check (poster/advertisementTest) always refuses; nothing makes it pass.
 */
package com.evlenor.postermaker.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** Body status the app reads as success (FontResponse and TermResponse are checked for 200). */
    static final int OK = 200;
    /** Body status the app reads as a refused licence (ResultObserver type 3). */
    static final int REFUSED = 401;
    static final int NOT_FOUND = 404;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final Path filesDir;
    private final Map<String, Object> templates;
    private final List<Object> backgrounds, stickers, shapes, fonts, menus, photos;

    private LocalServer(HttpServer server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.filesDir = dataDir.resolve("files").toAbsolutePath().normalize();
        templates = map(read("templates.json"));
        backgrounds = list(read("backgrounds.json"));
        stickers = list(read("stickers.json"));
        shapes = list(read("shapes.json"));
        fonts = list(read("fonts.json"));
        menus = list(read("menus.json"));
        photos = list(read("photos.json"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at port, or at a free port when port is 0. */
    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            LocalServer local = new LocalServer(http, dataFolder());
            http.start();
            return local;
        } catch (IOException | RuntimeException e) {
            http.stop(0); // frees the port when the data cannot be read
            throw e;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Port from args[0], else POSTER_SERVER_PORT, else 8765; serves until the process ends. */
    public static void main(String[] args) throws Exception {
        String env = System.getenv("POSTER_SERVER_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : env != null && !env.isBlank() ? Integer.parseInt(env.trim()) : 8765;
        LocalServer local = start(port);
        System.out.println("LocalServer on http://127.0.0.1:" + local.port() + "/ data " + local.dataDir);
        Thread.currentThread().join();
    }

    static Path dataFolder() {
        String dir = System.getProperty("postermaker.server.data");
        return Paths.get(dir != null && !dir.isBlank() ? dir : "stubs/server/data");
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            if (path.startsWith("poster/")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "application/json", json(status(405)));
                    return;
                }
                Map<String, String> form = form(ex.getRequestURI().getRawQuery());
                form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Object body = api(path.substring("poster/".length()), form);
                if (body == null) send(ex, 404, "application/json", json(status(NOT_FOUND)));
                else send(ex, 200, "application/json; charset=utf-8", json(body));
            } else if (path.equals("photos/search") && method.equals("GET")) {
                send(ex, 200, "application/json; charset=utf-8", json(photoSearch(form(ex.getRequestURI().getRawQuery()))));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                file(ex, path.startsWith("files/") ? path.substring("files/".length()) : path);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer of one poster/ endpoint, or null for an unknown one. */
    private Object api(String name, Map<String, String> form) {
        switch (name) {
            case "advertisementTest": return licence();
            case "templateDataTest": return templateData(form.getOrDefault("flag", "0"));
            case "menus": return menus(form.getOrDefault("package", ""));
            case "templateTest": return template(form.getOrDefault("id", ""));
            case "searchAll": return search(form.getOrDefault("keyword", ""));
            case "tagsTest": return terms();
            case "backgroundDataTest": return response("data", backgrounds);
            case "stickerdataTest": return response("data", stickers);
            case "shapeListTest": return shapePage(number(form.get("limit"), 10), number(form.get("page"), 1));
            case "fontsTest": return fonts();
            default: return null;
        }
    }

    // ---- endpoints

    /** AppResponse: always refused, whatever the api_key and package (status 401, no app info). */
    private Object licence() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", new ArrayList<>());
        m.put("status", REFUSED);
        return m;
    }

    /** DataCategory: categories with their posters; flag 0 (or blank) all, else the categories of that type. */
    private Object templateData(String flag) {
        List<Object> out = new ArrayList<>();
        for (Object c : list(templates.get("categories"))) {
            Map<String, Object> cat = map(c);
            if (!flag.isBlank() && !flag.trim().equals("0") && !String.valueOf(cat.get("type")).equals(flag.trim())) continue;
            List<Object> posters = new ArrayList<>();
            for (Object t : list(templates.get("templates")))
                if (map(t).get("cat_id").equals(cat.get("id"))) posters.add(poster(map(t)));
            Map<String, Object> m = pick(cat, "id", "cat_name", "image");
            m.put("poster", posters);
            m.put("type", cat.get("type"));
            out.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", out);
        m.put("error", out.isEmpty() ? "No category found" : null);
        m.put("status", out.isEmpty() ? NOT_FOUND : OK);
        return m;
    }

    /** MenuResponse: the maker's apps, the requesting app first. */
    private Object menus(String pkg) {
        List<Object> out = new ArrayList<>();
        for (Object o : menus) if (pkg.equals(map(o).get("package_name"))) out.add(o);
        for (Object o : menus) if (!pkg.equals(map(o).get("package_name"))) out.add(o);
        return response("data", out);
    }

    /** PosterInfo: the template with that id, or data [] with status 404. */
    private Object template(String id) {
        for (Object o : list(templates.get("templates"))) {
            Map<String, Object> t = map(o);
            if (String.valueOf(t.get("id")).equals(id.trim())) {
                List<Object> data = new ArrayList<>();
                data.add(pick(t, "id", "cat_id", "post_thumb", "back_image", "back_color", "ratio", "sticker_info", "text_info"));
                return response("data", data);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", new ArrayList<>());
        m.put("status", NOT_FOUND);
        return m;
    }

    /** SearchResponse: posters whose name or one of whose tags contains the keyword, ignoring case. */
    private Object search(String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Object o : list(templates.get("templates"))) {
            Map<String, Object> t = map(o);
            boolean hit = String.valueOf(t.get("name")).toLowerCase(Locale.ROOT).contains(k);
            for (Object tag : list(t.get("tags"))) hit |= String.valueOf(tag).toLowerCase(Locale.ROOT).contains(k);
            if (hit) out.add(poster(t));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", OK);
        m.put("data", out);
        return m;
    }

    /** TermResponse: {"status":200,"data":[{"name":term}]}. */
    private Object terms() {
        List<Object> out = new ArrayList<>();
        for (Object term : list(templates.get("terms"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", term);
            out.add(m);
        }
        return response("data", out);
    }

    /** StickerListA: shapes [(page-1)*limit, page*limit) of all shape categories, under their categories; pages from 1. */
    private Object shapePage(int limit, int page) {
        limit = Math.max(1, Math.min(limit, 100));
        int from = (Math.max(page, 1) - 1) * limit, to = from + limit, i = 0;
        List<Object> out = new ArrayList<>();
        for (Object o : shapes) {
            Map<String, Object> cat = map(o);
            List<Object> items = new ArrayList<>();
            for (Object s : list(cat.get("sticker_list"))) {
                if (i >= from && i < to) items.add(s);
                i++;
            }
            if (items.isEmpty()) continue;
            Map<String, Object> m = pick(cat, "id", "cat_name", "image", "app_id");
            m.put("sticker_list", items);
            out.add(m);
        }
        return response("data", out);
    }

    /** FontResponse: font categories with their font files. */
    private Object fonts() {
        Map<String, Object> m = response("data", fonts);
        m.put("message", "Fonts found");
        return m;
    }

    /** Unsplash-style photo search; every URL points to this server's own photo files. */
    private Object photoSearch(Map<String, String> q) {
        // No access key is checked here, whereas the Unsplash API refuses search requests that
        // carry no Client-ID; each result also keeps only id, size, colour, description, urls and
        // user, a subset of Unsplash's fields.
        String k = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        int perPage = Math.max(1, Math.min(number(q.get("per_page"), 10), 30));
        int page = Math.max(1, number(q.get("page"), 1));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Object o : photos) {
            Map<String, Object> p = map(o);
            boolean hit = String.valueOf(p.get("description")).toLowerCase(Locale.ROOT).contains(k);
            for (Object tag : list(p.get("tags"))) hit |= String.valueOf(tag).toLowerCase(Locale.ROOT).contains(k);
            if (hit) hits.add(p);
        }
        String base = "http://127.0.0.1:" + port() + "/files/photos/";
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) {
            Map<String, Object> p = hits.get(i);
            Map<String, Object> urls = new LinkedHashMap<>();
            for (String size : new String[]{"raw", "full", "regular"}) urls.put(size, base + p.get("file"));
            for (String size : new String[]{"small", "thumb"}) urls.put(size, base + p.get("thumb"));
            Map<String, Object> r = pick(p, "id", "width", "height", "color", "description");
            r.put("urls", urls);
            r.put("user", p.get("user"));
            results.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", hits.size());
        m.put("total_pages", (hits.size() + perPage - 1) / perPage);
        m.put("results", results);
        return m;
    }

    /** Poster: the list form of a template. */
    private static Map<String, Object> poster(Map<String, Object> t) {
        return pick(t, "id", "cat_id", "post_thumb", "back_image", "back_color", "ratio", "paid");
    }

    private static Map<String, Object> response(String key, List<Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, data);
        m.put("status", OK);
        return m;
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }

    // ---- static files

    private void file(HttpExchange ex, String rel) throws IOException {
        Path p = filesDir.resolve(rel).normalize();
        if (rel.isEmpty() || !p.startsWith(filesDir) || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = p.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".ttf") ? "font/ttf"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- forms and small helpers

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private Object read(String name) throws IOException {
        try (InputStream in = Files.newInputStream(dataDir.resolve(name))) {
            return new Json(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value();
        }
    }

    // ---- JSON: objects keep their key order; numbers with '.' or 'e' are Double, others Long

    static byte[] json(Object o) {
        StringBuilder sb = new StringBuilder();
        Json.write(o, sb);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String k = string();
                    skip();
                    expect(':');
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw error();
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw error();
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error();
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
            return sb.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw error();
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static void write(Object o, StringBuilder sb) {
            if (o instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    sb.append(sep);
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object v : (List<?>) o) {
                    sb.append(sep);
                    write(v, sb);
                    sep = ",";
                }
                sb.append(']');
            } else if (o instanceof String) {
                sb.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else {
                sb.append(o); // null, Boolean, Long, Integer, Double
            }
        }
    }
}
