/*
 * A loopback HTTP server stands in for the sales API and for the services beside it. Each request
 * is parsed into a Request: the body is read by content-length or chunked framing, then split into
 * multipart parts, a JSON object or URL-encoded form fields. Under the store's lock, route sends
 * /trace/ paths to the store's trace handler and /download/app.apk to a generated zip. GET /files/
 * returns saved photos, bucket-addressed paths go to the OSS emulation, and anything else goes to
 * api.handle, where a null answer becomes a 404. Handler exceptions come back as status 200 with a
 * JSON failure body. Call getUrl and applySystemProperties only after start, since the URL carries
 * the bound port.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the sales API server (the host behind WebConect's base URL), for tests and the
 * start. Besides every WebService endpoint the app calls (see SalesApi) it also stands in for the
 * OSS bucket the display photos go to (PutObject, path style /bucket/key or Host-header virtual
 * style), the update package that /v1/version/app points to (/download/app.apk), the uploaded
 * photos (/files/...) and the trace server (form posts under /trace).
 * Binds 127.0.0.1 on a free port; getUrl() gives the address for salesapi.url, oss.endpoint and
 * trace.url.
 */
public class SalesApiServer extends NanoHTTPD {

    /** 版本更新：服务端当前版本号（大于 App 的 versionCode 时提示升级） */
    public static volatile int appVersionCode = 131;
    /** 是否强制升级 */
    public static volatile boolean appUpgradeFlag = false;

    private static volatile SalesApiServer current;

    private final SalesStore store;
    private final SalesApi api;

    public SalesApiServer() {
        this(0);
    }

    /** port 0 picks a free port. */
    public SalesApiServer(int port) {
        super("127.0.0.1", port);
        store = new SalesStore();
        api = new SalesApi(store, this);
    }

    public static void setAppVersion(int code, boolean upgradeFlag) {
        appVersionCode = code;
        appUpgradeFlag = upgradeFlag;
    }

    /** The server started last (tests inspect its store). */
    public static SalesApiServer current() {
        return current;
    }

    public static SalesStore currentStore() {
        return current == null ? null : current.store;
    }

    public SalesStore getStore() {
        return store;
    }

    @Override
    public void start() throws IOException {
        super.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        current = this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Points the app (WebConect, OSSUtil, the trace stand-in) at this server. */
    public void applySystemProperties() {
        System.setProperty("salesapi.url", getUrl());
        System.setProperty("oss.endpoint", getUrl());
        System.setProperty("trace.url", getUrl() + "/trace");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SalesApiServer server = new SalesApiServer(port);
        server.start();
        SalesStore.Salesman s = server.store.salesman;
        System.out.println("Sales API stand-in: " + server.getUrl() + "  (登录: " + s.email + " / " + s.password + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request handling

    @Override
    public Response serve(IHTTPSession session) {
        Request req;
        try {
            req = new Request(session);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request");
        }
        try {
            synchronized (store) {
                return route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return json(SalesApi.fail("服务器异常：" + e));
        }
    }

    private Response route(Request req) {
        String path = req.path;
        if (path.startsWith("/trace/")) {
            return json(store.trace(path.substring("/trace".length()), req));
        }
        if (path.equals("/download/app.apk")) {
            byte[] apk = store.updatePackage(appVersionCode);
            Response r = newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                    new java.io.ByteArrayInputStream(apk), apk.length);
            return r;
        }
        if (path.startsWith("/files/") && "GET".equals(req.method)) {
            byte[] data = store.files.get(path.substring("/files/".length()));
            if (data == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            return newFixedLengthResponse(Response.Status.OK, "image/png", new java.io.ByteArrayInputStream(data), data.length);
        }
        String ossKey = ossObjectKey(req);
        if (ossKey != null) {
            return oss(req, ossKey);
        }
        Object answer = api.handle(req);
        if (answer == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such endpoint: " + req.method + " " + path);
        }
        return json(answer);
    }

    private Response json(Object body) {
        String text = body instanceof JsonElement ? body.toString() : SalesApi.GSON.toJson(body);
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", text);
    }

    // ---------------------------------------------------------------- OSS

    /**
     * The object key of an OSS request for the bucket oss_info names, or null: path style
     * /bucket/key (the SDK's form for an IP endpoint), or virtual style with Host "bucket.host".
     */
    private String ossObjectKey(Request req) {
        String bucket = SalesStore.OSS_BUCKET;
        String host = req.headers.get("host");
        if (host != null && host.startsWith(bucket + ".") && req.path.length() > 1) {
            return req.path.substring(1);
        }
        if (req.path.startsWith("/" + bucket + "/") && req.path.length() > bucket.length() + 2) {
            return req.path.substring(bucket.length() + 2);
        }
        return null;
    }

    private Response oss(Request req, String key) {
        String auth = req.headers.get("authorization");
        String securityToken = req.headers.get("x-oss-security-token");
        String requestId = Long.toHexString(System.nanoTime()).toUpperCase();
        // Real OSS also checks the signature after the colon against the key secret and rejects a
        // mismatch. This stub only checks that the key id was issued and that the security token
        // matches it, so any signature is accepted.
        if (auth == null || !auth.startsWith("OSS ") || !store.ossTokenValid(auth.substring(4).split(":")[0], securityToken)) {
            return ossError(Response.Status.FORBIDDEN, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", requestId);
        }
        if ("PUT".equals(req.method)) {
            store.ossObjects.put(key, req.body);
            Response r = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
            r.addHeader("ETag", "\"" + md5Hex(req.body) + "\"");
            r.addHeader("x-oss-request-id", requestId);
            return r;
        }
        if ("GET".equals(req.method) || "HEAD".equals(req.method)) {
            byte[] data = store.ossObjects.get(key);
            if (data == null) {
                return ossError(Response.Status.NOT_FOUND, "NoSuchKey", "The specified key does not exist.", requestId);
            }
            Response r = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new java.io.ByteArrayInputStream(data), data.length);
            r.addHeader("ETag", "\"" + md5Hex(data) + "\"");
            r.addHeader("x-oss-request-id", requestId);
            return r;
        }
        // Real OSS also handles DELETE and other object operations; here every method except PUT,
        // GET and HEAD gets MethodNotAllowed.
        return ossError(Response.Status.METHOD_NOT_ALLOWED, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
    }

    private Response ossError(Response.Status status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>";
        Response r = newFixedLengthResponse(status, "application/xml", xml);
        r.addHeader("x-oss-request-id", requestId);
        return r;
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- request model

    /** One uploaded multipart part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        /** A file part: one with a file name, or an image / binary body. */
        public boolean isFile() {
            return filename != null || contentType != null
                    && (contentType.startsWith("image/") || contentType.startsWith("application/octet-stream"));
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * A parsed request: path, query, headers, the raw body and, by content type, its JSON object,
     * its form fields or its multipart parts.
     */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, List<String>> query;
        public final byte[] body;
        public final List<Part> parts = new ArrayList<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public JsonObject json;

        Request(IHTTPSession session) throws IOException {
            method = session.getMethod().name();
            path = session.getUri();
            headers = session.getHeaders();
            query = session.getParameters() == null ? Collections.<String, List<String>>emptyMap() : session.getParameters();
            body = readBody(session);
            String type = headers.get("content-type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON after all
                    }
                } else {
                    for (String pair : text.split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                        }
                    }
                }
            }
        }

        private static byte[] readBody(IHTTPSession session) throws IOException {
            String length = session.getHeaders().get("content-length");
            InputStream in = session.getInputStream();
            String encoding = session.getHeaders().get("transfer-encoding");
            if (length == null && encoding != null && encoding.toLowerCase().contains("chunked")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while (true) {
                    String size = readLine(in).split(";")[0].trim();
                    int n = size.isEmpty() ? 0 : Integer.parseInt(size, 16);
                    if (n == 0) {
                        readLine(in);
                        return out.toByteArray();
                    }
                    out.write(readExactly(in, n));
                    readLine(in);
                }
            }
            if (length == null) {
                return new byte[0];
            }
            return readExactly(in, Long.parseLong(length.trim()));
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    sb.append((char) c);
                }
            }
            return sb.toString();
        }

        private static byte[] readExactly(InputStream in, long n) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) n);
            byte[] buf = new byte[8192];
            while (n > 0) {
                int r = in.read(buf, 0, (int) Math.min(buf.length, n));
                if (r < 0) {
                    break;
                }
                out.write(buf, 0, r);
                n -= r;
            }
            return out.toByteArray();
        }

        private void parseMultipart(String contentType) {
            String boundary = null;
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String name = null;
                String filename = null;
                String partType = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        filename = attribute(line, "filename");
                    } else if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim().toLowerCase();
                    }
                }
                if (name != null) {
                    Part part = new Part(name, filename, partType, data);
                    parts.add(part);
                    if (!part.isFile()) {
                        form.put(name, part.text());
                    }
                }
                pos = next;
            }
        }

        private static String attribute(String line, String attr) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        public String token() {
            return headers.get("authorization");
        }

        /** A query parameter, a JSON body member or a form/multipart field. */
        public String param(String name) {
            List<String> q = query.get(name);
            if (q != null && !q.isEmpty()) {
                return q.get(0);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return form.get(name);
        }

        public List<String> params(String name) {
            List<String> q = query.get(name);
            return q == null ? Collections.<String>emptyList() : q;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The uploaded files, in request order. */
        public List<Part> files() {
            List<Part> files = new ArrayList<>();
            for (Part p : parts) {
                if (p.isFile()) {
                    files.add(p);
                }
            }
            return files;
        }
    }
}
