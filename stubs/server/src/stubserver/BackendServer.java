// Stand-in for the app's backend: an HTTPS server answering api.php, the shop's index.php, uploads,
// h5 pages and static images for every placeholder host the app names.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/** Usage: BackendServer port keystore.p12 storepass seed.json upload-dir */
public class BackendServer {

    /** One action: returns the rst of the answer or throws Store.ApiError. */
    interface Action {
        Object run(Req r);
    }

    /** The parameters of one call (query and form merged) and the caller's identity. */
    static final class Req {
        final Store s;
        final Map<String, String> p;
        final Map<String, byte[]> files = new HashMap<>();
        final String host;
        String msg = "操作成功";

        Req(Store s, Map<String, String> p, String host) {
            this.s = s;
            this.p = p;
            this.host = host;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw Store.fail("1", "缺少参数" + k);
            return v;
        }

        /** The caller, known by uuid (and memberid when sent), or null for a guest. */
        JSONObject viewer() {
            JSONObject u = s.userByUuid(s("uuid"));
            String id = s("memberid");
            return u != null && (id.isEmpty() || "0".equals(id) || id.equals(u.getString("uid"))) ? u : null;
        }

        JSONObject user() {
            if (s("uuid").isEmpty()) throw Store.fail("-3", "请先登录");
            JSONObject u = viewer();
            if (u == null) throw Store.fail("-3", "登录已失效，请重新登录");
            return u;
        }

        int page() {
            return Math.max(1, Store.num(s("page")));
        }

        int size() {
            int n = Store.num(s("pagesize"));
            return n > 0 ? n : 10;
        }

        /** Form keys like a[0][b] or a[1] (also nested) as a JSON array of the prefix a. */
        JSONArray list(String prefix) {
            TreeMap<String, Object> root = new TreeMap<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey();
                if (!k.startsWith(prefix + "[")) continue;
                String[] path = k.substring(prefix.length() + 1, k.length() - 1).split("\\]\\[");
                Map<String, Object> node = root;
                for (int i = 0; i < path.length - 1; i++) {
                    if (!(node.get(path[i]) instanceof Map)) node.put(path[i], new TreeMap<String, Object>());
                    @SuppressWarnings("unchecked") Map<String, Object> next = (Map<String, Object>) node.get(path[i]);
                    node = next;
                }
                if (!(node.get(path[path.length - 1]) instanceof Map)) node.put(path[path.length - 1], e.getValue());
            }
            return (JSONArray) shape(root);
        }

        private static Object shape(Object v) {
            if (!(v instanceof Map)) return v;
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) v;
            boolean indexed = !m.isEmpty() && m.keySet().stream().allMatch(k -> k.matches("\\d+"));
            if (indexed || m.isEmpty()) {
                JSONArray a = new JSONArray();
                m.entrySet().stream().sorted((x, y) -> Integer.compare(Integer.parseInt(x.getKey()), Integer.parseInt(y.getKey())))
                        .forEach(x -> a.add(shape(x.getValue())));
                return a;
            }
            JSONObject o = new JSONObject(true);
            m.forEach((k, x) -> o.put(k, shape(x)));
            return o;
        }
    }

    final Store store;
    final Path uploads;
    final Map<String, Action> actions = new HashMap<>();
    final Map<String, Action> shop = new HashMap<>();

    BackendServer(Store store, Path uploads) {
        this.store = store;
        this.uploads = uploads;
        Api.register(actions, shop, store);
        CircleApi.register(actions, store);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 5) {
            System.err.println("usage: BackendServer <port> <keystore.p12> <storepass> <seed.json> <upload-dir>");
            System.exit(2);
        }
        Path uploads = Paths.get(args[4]);
        Files.createDirectories(uploads);
        BackendServer app = new BackendServer(new Store(Paths.get(args[3])), uploads);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", app::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("BackendServer listening on https://127.0.0.1:" + args[0] + " (" + app.actions.size() + " actions)");
    }

    void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String line = ex.getRequestMethod() + " " + host + path;
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            Req r = new Req(store, p, host);
            readBody(ex, r);
            String m = p.getOrDefault("m", "");
            if (path.endsWith("/api.php") && !"h5".equals(m) && !("activity.saveCache".equals(m) && "GET".equals(ex.getRequestMethod()))) {
                JSONObject out = call(actions.get(m), r, m);
                log(line + " m=" + m + " errno=" + out.getString("errno"));
                send(ex, 200, "application/json; charset=utf-8", Store.json(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/index.php")) {
                JSONObject out = call(shop.get(m), r, m);
                JSONObject shopOut = Store.o("status", "0".equals(out.getString("errno")) ? "1" : "0", "msg", out.getString("errmsg"), "list", out.get("rst"));
                log(line + " m=" + m + " errno=" + out.getString("errno"));
                send(ex, 200, "application/json; charset=utf-8", Store.json(shopOut).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/uploadApi.php")) {
                JSONObject out = upload(r);
                log(line + " mode=" + p.get("mode") + " errno=" + out.getString("errno"));
                send(ex, 200, "application/json; charset=utf-8", Store.json(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/h5.php") || path.endsWith("/api.php")) {
                String html;
                int code = 200;
                try {
                    synchronized (store) {
                        html = Api.page(store, m, r);
                    }
                } catch (Store.ApiError e) {
                    code = 404;
                    html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + e.getMessage() + "</p></body></html>";
                }
                log(line + " m=" + m + " page " + code);
                send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/search/acjson")) {
                JSONObject out;
                synchronized (store) {
                    out = Api.imageSearch(store, r);
                }
                log(line + " image search");
                send(ex, 200, "application/json; charset=utf-8", Store.json(out).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = file(path);
                log(line + (body == null ? " 404" : " file"));
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") || path.endsWith(".jpg") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", body);
            }
        } catch (Exception e) {
            log(line + " error " + e);
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    JSONObject call(Action a, Req r, String m) {
        Object rst;
        try {
            if (a == null) throw Store.fail("404", "未知接口" + m);
            synchronized (store) {
                rst = a.run(r);
            }
        } catch (Store.ApiError e) {
            return Store.o("errno", e.errno, "errmsg", e.getMessage(), "rst", e instanceof Api.RstError ? ((Api.RstError) e).rst : "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Store.o("errno", "500", "errmsg", "服务器错误: " + e, "rst", "");
        }
        return Store.o("errno", "0", "errmsg", r.msg, "rst", rst == null ? "" : rst);
    }

    static synchronized void log(String s) {
        System.out.println(s);
    }

    /** Stores the multipart field imgFile and answers its path, which is served under /static. */
    JSONObject upload(Req r) throws Exception {
        byte[] data = r.files.get("imgFile");
        if (data == null || data.length == 0) return Store.o("errno", "1", "errmsg", "没有上传文件imgFile", "url", "");
        String ext = r.s("imgFile.name").replaceAll(".*(\\.[A-Za-z0-9]{1,5})$", "$1");
        String name;
        synchronized (store) {
            name = store.hex(8) + (ext.startsWith(".") ? ext.toLowerCase() : ".png");
        }
        Files.write(uploads.resolve(name), data);
        return Store.o("errno", "0", "errmsg", "上传成功", "url", "/upload/" + name);
    }

    /** An uploaded file, or a generated picture (or video) for the seed's and the app's fixed media paths. */
    byte[] file(String path) throws Exception {
        String p = path.startsWith("/static/") ? path.substring(7) : path;
        if (p.startsWith("/upload/")) {
            Path f = uploads.resolve(p.substring(8)).normalize();
            return f.startsWith(uploads) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        }
        if (!p.matches("/(seed|images|var)/[\\w/.-]+\\.(png|jpg|jpeg|gif|mp4)")) return null;
        if (p.endsWith(".mp4")) // a video-like file: an MP4 'ftyp' box and an empty 'mdat' box
            return ByteBuffer.allocate(32).putInt(24).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0x200)
                    .put("isommp41".getBytes(StandardCharsets.ISO_8859_1)).putInt(8).put("mdat".getBytes(StandardCharsets.ISO_8859_1)).array();
        // Image paths under /seed, /images or /var get no stored picture: whatever the name, the
        // answer is a freshly drawn 64×64 PNG checkerboard in 16-pixel squares, white alternating
        // with a colour taken from the path's hash. The same path therefore always gets the same
        // picture, and a .jpg, .jpeg or .gif name still receives PNG bytes.
        int rgb = p.hashCode() | 0xFF000000;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static void parseForm(String raw, Map<String, String> p) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void readBody(HttpExchange ex, Req r) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int start = at + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    r.files.put(name, value);
                    r.p.put(name + ".name", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    r.p.put(name, new String(value, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
