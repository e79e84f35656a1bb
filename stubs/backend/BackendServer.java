// Part of the backend stand-in for the app's PHP server: the HTTP server, request parsing and image serving.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A loopback HTTP server that answers the app's UTIL_app*.php calls from its own H2 store.
 * Each endpoint file maps to one class (UtilApp for UTIL_app.php, UtilAppMap for UTIL_app_map.php)
 * with one public method per act_type, taking a {@link Req} and returning the JSON object as a Map.
 * To add an endpoint file, register its class in the constructor; to add an act_type, add a method.
 *
 * <pre>
 *   BackendServer s = BackendServer.start(0);   // 0 = any free port
 *   ... "http://127.0.0.1:" + s.port() + "/UTIL_app.php" ...
 *   s.stop();
 * </pre>
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Path dir;        // temp folder: img/ (generated placeholders), upload/ (received files), tmp/
    private final Map<String, Object> endpoints = new LinkedHashMap<>();

    /**
     * Each group of screens answers an endpoint file in a class of its own, named by the group and
     * the file: UTIL_app_tender.php is answered by UtilAppTender, TendersUtilAppTender,
     * ContractorUtilAppTender... whichever exist. The store loads each group's schema_ and seed_ files.
     */
    static final String[] GROUPS = {"", "Account", "Examples", "Companies", "Tenders", "Client", "Contractor", "Goods", "Jobs"};
    private volatile boolean verbose;

    private BackendServer(int port) throws IOException {
        dir = Files.createTempDirectory("backend-stub");
        Files.createDirectories(dir.resolve("img"));
        Files.createDirectories(dir.resolve("upload"));
        Files.createDirectories(dir.resolve("tmp"));
        store = new Store();
        makePlaceholderImages();


        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh store on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port + ": " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The store behind this instance (for tests that want to look at or prepare data). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.close();
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        s.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/img/")) {
                serveFile(ex, dir.resolve("img"), last);
            } else if (path.contains("/upload/")) {
                serveFile(ex, dir.resolve("upload"), last);
            } else if (last.endsWith(".php")) {
                Req req = parse(ex, path);
                Object answer = dispatch(last, req);
                if (verbose) System.out.println(last + " " + req.str("act_type") + " -> " + (answer instanceof Map ? ((Map<?, ?>) answer).get("result") : "page"));
                boolean page = answer instanceof String;
                byte[] body = (page ? (String) answer : Store.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = Store.toJson(Store.fail("요청을 처리하지 못했습니다.")).getBytes(StandardCharsets.UTF_8);
            try {
                send(ex, 200, "application/json; charset=utf-8", body);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The handlers of an endpoint file, one per group that answers it. */
    private synchronized List<Object> handlers(String file) {
        List<Object> found = new ArrayList<>();
        if (!file.endsWith(".php")) return found;
        StringBuilder name = new StringBuilder();
        for (String part : file.substring(0, file.length() - 4).split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase());
        }
        for (String group : GROUPS) {
            String cls = "backend." + group + name;
            Object handler = endpoints.get(cls);
            if (handler == null) {
                try {
                    handler = Class.forName(cls).getConstructor(Store.class).newInstance(store);
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                endpoints.put(cls, handler);
            }
            found.add(handler);
        }
        return found;
    }

    /**
     * Calls the handler method named by act_type (or page, for a page loaded without one). A method
     * returns the JSON answer as a Map, or a page as a String of HTML.
     */
    private Object dispatch(String file, Req req) {
        List<Object> handlers = handlers(file);
        if (handlers.isEmpty()) return Store.fail("지원하지 않는 요청 주소입니다. (" + file + ")");
        String act = req.str("act_type");
        if (act.isEmpty()) act = "page";
        for (Object handler : handlers) {
            Method m;
            try {
                m = handler.getClass().getMethod(act, Req.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                return m.invoke(handler, req);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
                return Store.fail("서버 처리 중 오류가 발생했습니다.");
            } catch (IllegalAccessException e) {
                break;
            }
        }
        return Store.fail("지원하지 않는 요청입니다. (" + act + ")");
    }

    private Req parse(HttpExchange ex, String path) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
        Req req = new Req("http://" + host + path.substring(0, path.lastIndexOf('/') + 1));
        req.addQuery(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(ex, type, req);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            req.addQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        return req;
    }

    /** The multipart body is read by commons-fileupload through an UploadContext over the exchange. */
    private void parseMultipart(HttpExchange ex, String contentType, Req req) throws Exception {
        String len = ex.getRequestHeaders().getFirst("Content-Length");
        long length = len == null ? -1 : Long.parseLong(len.trim());
        UploadContext ctx = new UploadContext() {
            @Override public String getCharacterEncoding() { return "UTF-8"; }
            @Override public String getContentType() { return contentType; }
            @Override @Deprecated public int getContentLength() { return (int) Math.min(length, Integer.MAX_VALUE); }
            @Override public long contentLength() { return length; }
            @Override public InputStream getInputStream() { return ex.getRequestBody(); }
        };
        DiskFileItemFactory factory = new DiskFileItemFactory(256 * 1024, dir.resolve("tmp").toFile());
        factory.setDefaultCharset("UTF-8");
        FileUpload upload = new FileUpload(factory);
        upload.setHeaderEncoding("UTF-8");
        upload.setSizeMax(64L * 1024 * 1024);
        upload.setFileCountMax(200);
        for (Map.Entry<String, List<FileItem>> e : upload.parseParameterMap(ctx).entrySet()) {
            for (FileItem item : e.getValue()) {
                try {
                    if (item.isFormField()) {
                        req.add(e.getKey(), item.getString("UTF-8"));
                    } else if (item.getSize() > 0) {
                        req.addFile(e.getKey(), storeUpload(item, req.str("device_id")));
                    }
                } finally {
                    item.delete();
                }
            }
        }
    }

    /** Keeps an uploaded file under upload/ and records it; returns its path relative to the base ("upload/NAME"). */
    private String storeUpload(FileItem item, String deviceId) throws Exception {
        String orig = item.getName() == null ? "" : new File(item.getName()).getName();
        String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "") : "";
        if (ext.isEmpty() && item.getContentType() != null && item.getContentType().startsWith("image/")) {
            ext = "." + item.getContentType().substring(6).replaceAll("[^a-z0-9]", "");
        }
        long now = System.currentTimeMillis();
        String stored = "f" + now + "_" + Long.toHexString(Double.doubleToLongBits(Math.random()) & 0xffffffL) + ext;
        item.write(dir.resolve("upload").resolve(stored).toFile());
        store.insert("INSERT INTO upload_file (field_name, orig_name, stored_name, content_type, file_size, device_id, reg_date, reg_time) "
                        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                item.getFieldName(), orig, stored, item.getContentType(), item.getSize(), deviceId,
                new Date(now), new Time(now));
        return "upload/" + stored;
    }

    private static void serveFile(HttpExchange ex, Path folder, String name) throws IOException {
        Path f = folder.resolve(name).normalize();
        if (name.isEmpty() || !f.getParent().equals(folder.normalize()) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- placeholder images

    private static final int[][] PALETTE = {
            {0x4A, 0x90, 0xE2}, {0x50, 0xB8, 0x7A}, {0xE8, 0x8D, 0x3C}, {0xC9, 0x4F, 0x6D}, {0x8E, 0x6C, 0xC9}, {0x9A, 0x9A, 0x9A}};

    /** Draws a solid-colour PNG for every "img/NAME" the store's image columns name. */
    private void makePlaceholderImages() throws IOException {
        List<Map<String, Object>> cols = store.query(
                "SELECT table_name, column_name FROM information_schema.columns "
                        + "WHERE table_schema = 'PUBLIC' AND (column_name LIKE '%IMG' OR column_name LIKE '%IMG_URL')");
        for (Map<String, Object> c : cols) {
            // identifiers come from the schema itself; the value test is a parameter
            String sql = "SELECT DISTINCT \"" + c.get("column_name") + "\" FROM \"" + c.get("table_name") + "\" WHERE \""
                    + c.get("column_name") + "\" LIKE ?";
            for (Map<String, Object> row : store.query(sql, "img/%")) {
                String name = Store.str(row.values().iterator().next()).substring(4);
                if (name.isEmpty() || name.contains("/") || name.contains("\\")) continue;
                int[] rgb = PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
                Files.write(dir.resolve("img").resolve(name), png(64, 64, rgb));
            }
        }
    }

    /** A w x h PNG of one colour (8-bit RGB, no interlace). */
    static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                line[1 + 3 * x] = (byte) rgb[0];
                line[2 + 3 * x] = (byte) rgb[1];
                line[3 + 3 * x] = (byte) rgb[2];
            }
            for (int y = 0; y < h; y++) z.write(line);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;   // bit depth
        ihdr[9] = 2;   // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    // ---------------------------------------------------------------- the parsed request

    /** The form fields (repeated names keep every value) and stored files of one request. */
    public static final class Req {
        private final Map<String, List<String>> fields = new LinkedHashMap<>();
        private final Map<String, List<String>> files = new LinkedHashMap<>();
        /** "http://host:port/prefix/" as the app called it; image paths are made absolute against it. */
        public final String base;

        Req(String base) {
            this.base = base;
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        void addFile(String name, String path) {
            files.computeIfAbsent(name, k -> new ArrayList<>()).add(path);
        }

        void addQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                add(k, v);
            }
        }

        /** The first value of a field, trimmed; "" when absent. */
        public String str(String name) {
            List<String> v = fields.get(name);
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
        }

        /** Every non-empty value sent as name[] (PHP list form) or as repeated name. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[]{name + "[]", name}) {
                for (String v : fields.getOrDefault(key, List.of())) {
                    if (v != null && !v.trim().isEmpty()) out.add(v.trim());
                }
            }
            return out;
        }

        /** A number field, or null when absent or not a number. */
        public Double dbl(String name) {
            try {
                String s = str(name).replace(",", "");
                return s.isEmpty() ? null : Double.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public boolean has(String name) {
            return !str(name).isEmpty();
        }

        /** Stored files ("upload/NAME") sent under a field name. */
        public List<String> files(String name) {
            List<String> out = new ArrayList<>(files.getOrDefault(name + "[]", List.of()));
            out.addAll(files.getOrDefault(name, List.of()));
            return out;
        }

        public String deviceId() {
            return str("device_id");
        }

        public String appType() {
            return str("app_type");
        }

        /** A stored relative path ("img/x.png", "upload/y.jpg") as the absolute URL Glide loads; "" stays "". */
        public String url(Object path) {
            String p = Store.str(path);
            if (p.isEmpty() || p.startsWith("http://") || p.startsWith("https://")) return p;
            return base + (p.startsWith("/") ? p.substring(1) : p);
        }
    }
}
