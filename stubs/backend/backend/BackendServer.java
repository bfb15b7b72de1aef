/*
 * Stand-in for the app's backend server (which can't be had here): a small working replacement on
 * loopback, serving the HttpAPI endpoints from an in-memory store loaded from seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP front: a router from method + path to a handler, the {"code","msg","count","data"}
 * envelope, the placeholder image and the web pages the app opens.
 */
public class BackendServer {

    /** A handler computes the answer's data from the store and the request. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown to refuse a request: the code and human message go out in the envelope. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page of a longer list: data is the page, count the size of the whole list. */
    static class Paged {
        final List<?> data;
        final int count;

        Paged(List<?> data, int count) {
            this.data = data;
            this.count = count;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    final Store store;
    private final byte[] placeholder;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        placeholder = png(0xB8, 0xA9, 0x8C);
        AccountApi.register(this);
        ArtworkApi.register(this);
        TradeApi.register(this);
        DiscoverApi.register(this);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the store from the seed, dropping every change made since. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The SMS code last sent to a phone (printed on the console too), for tests. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Stands in for the staff who check a new member's email and ID photos by hand: the account is verified. */
    public void approve(String phone) {
        synchronized (store) {
            for (JsonObject u : store.list("users")) {
                if (phone.equals(Store.s(u, "phone"))) {
                    Store.put(u, "emailState", 1, "state", 2);
                }
            }
        }
    }

    void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (store) {
                    img = store.images.get(path.substring(5).replace(".png", ""));
                }
                send(ex, 200, "image/png", img != null ? img : placeholder);
                return;
            }
            if (path.startsWith("/media/") || path.startsWith("/download/")) {
                send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/octet-stream", placeholder);
                return;
            }
            Req r = new Req(ex, store);
            if (path.startsWith("/page/") || path.endsWith(".html")) {
                String html;
                synchronized (store) {
                    html = Pages.render(store, path, r);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<h1>Not found</h1>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(r.method + " " + path);
            JsonObject env = new JsonObject();
            if (h == null) {
                env.addProperty("code", 404);
                env.addProperty("msg", "No such service: " + r.method + " " + path);
                env.addProperty("count", 0);
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        store.settleBidding();
                        data = h.handle(r);
                    }
                    int count = 0;
                    if (data instanceof Paged) {
                        count = ((Paged) data).count;
                        data = ((Paged) data).data;
                    } else if (data instanceof List) {
                        count = ((List<?>) data).size();
                    } else if (data != null) {
                        count = 1;
                    }
                    env.addProperty("code", 200);
                    env.addProperty("msg", "success");
                    env.addProperty("count", count);
                    env.add("data", GSON.toJsonTree(data));
                } catch (Refusal e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    env.addProperty("count", 0);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("msg", "Server error: " + e);
            env.addProperty("count", 0);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour 16 x 16 PNG, its bytes written out here. */
    static byte[] png(int r, int g, int b) {
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int row = 0; row < 16; row++) {
            for (int x = 0; x < 16; x++) {
                int at = row * 49 + 1 + x * 3;
                raw[at] = (byte) r;
                raw[at + 1] = (byte) g;
                raw[at + 2] = (byte) b;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer head = ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", head.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One request: its method, path, parameters (query + form or multipart text) and files. */
    static class Req {
        final String method;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;
        final int language;
        private final Store store;

        Req(HttpExchange ex, Store store) throws IOException {
            this.store = store;
            method = ex.getRequestMethod();
            token = ex.getRequestHeaders().getFirst("token");
            String lang = ex.getRequestHeaders().getFirst("language");
            language = lang != null && lang.trim().matches("\\d{1,2}") ? Integer.parseInt(lang.trim()) : 3;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        // Bytes read as ISO-8859-1 map one to one onto chars, so the parts can be cut as text.
        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                if (name == null) {
                    continue;
                }
                if (attr(head, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int start = i + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        boolean has(String k) {
            return p.get(k) != null && !p.get(k).isEmpty() && !"null".equals(p.get(k));
        }

        String s(String k) {
            return has(k) ? p.get(k).trim() : "";
        }

        long l(String k, long def) {
            try {
                return has(k) ? Long.parseLong(s(k)) : def;
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Invalid value for " + k);
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        /** A required text field: refused with the given message when empty. */
        String need(String k, String msg) {
            if (!has(k)) {
                throw new Refusal(400, msg);
            }
            return s(k);
        }

        /** The user whose token came in the header (or a "token" form part), or null. */
        JsonObject userOrNull() {
            String t = token != null && !token.isEmpty() ? token : s("token");
            return t.isEmpty() ? null : store.byToken(t);
        }

        /** The logged-in user; 401 when the token is missing or unknown. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new Refusal(401, "Please log in again");
            }
            return u;
        }

        /** The id of the user viewing: from the token, else from the userId parameter, else 0. */
        int viewer() {
            JsonObject u = userOrNull();
            return u != null ? Store.i(u, "id") : Math.max(0, i("userId", 0));
        }

        /** Cuts one page (page from 1) out of a list. */
        Paged page(List<?> all, int defLimit) {
            int limit = Math.max(1, i("limit", defLimit));
            int from = Math.max(0, (i("page", 1) - 1) * limit);
            List<Object> out = new ArrayList<>();
            for (int k = from; k < Math.min(all.size(), from + limit); k++) {
                out.add(all.get(k));
            }
            return new Paged(out, all.size());
        }
    }
}
