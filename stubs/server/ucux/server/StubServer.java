// Stand-in for the app's own HTTP server (not available): JSON over HTTP on 127.0.0.1, in-memory store seeded from stubs/server/seed.json.
package ucux.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's server. Every reply is an ApiResult: {"code", "msg", "infoMsg", "data"}. Codes (also in
 * ucux.core.content.net.base.ApiConfig): 0 ok; 1 failed, msg says why; 300 a member must be chosen
 * first, infoMsg holds the members (JSON list), chosen with User/SetCurMember; 401 token missing,
 * unknown or logged out; 404 not found; 503 server maintenance, msg is the notice and infoMsg an
 * optional notice page. Requests carry the headers "token" (from the Token endpoints) and "cloud"
 * (the app's cloud id, which selects cloud settings and ads). Endpoints are listed in
 * {@link Store} (accounts), {@link CommonRoutes} and {@link GtaRoutes}.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8765;
    static final int OK = 0, FAILED = 1, MEMBER_SELECT = 300, TOKEN_INVALID = 401, NOT_FOUND = 404, MAINTAIN = 503;

    /** A request that fails: replied as an ApiResult with this code and message. */
    static final class ApiError extends Exception {
        final int code;
        final String infoMsg;
        /** The HTTP status of the reply: 200, as for every ApiResult, but for what is not an API call. */
        int status = 200;

        ApiError(int code, String msg) {
            this(code, msg, null);
        }

        ApiError(int code, String msg, String infoMsg) {
            super(msg);
            this.code = code;
            this.infoMsg = infoMsg;
        }

        ApiError status(int status) {
            this.status = status;
            return this;
        }
    }

    /** One request: the groups of the matched path, the query (names lower-cased), headers and body. */
    static final class Req {
        final Matcher path;
        final Map<String, String> query = new HashMap<>();
        final String token, cloud, body;

        Req(Matcher path, HttpExchange ex, String body) throws UnsupportedEncodingException {
            this.path = path;
            this.token = ex.getRequestHeaders().getFirst("token");
            this.cloud = ex.getRequestHeaders().getFirst("cloud");
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) query.put(decode(p.substring(0, i)).toLowerCase(), decode(p.substring(i + 1)));
            }
        }

        String q(String name) {
            return query.get(name.toLowerCase());
        }

        int qInt(String name, int def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        long pathId(int group) {
            return Long.parseLong(path.group(group));
        }

        Object json() {
            return JSON.parse(body);
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static ApiError maintenance;

    /** Adds an endpoint; regex matches the whole path without the leading "/". */
    static void route(String method, String regex, Handler handler) {
        ROUTES.add(new Route(method, regex, handler));
    }

    static {
        Store.register();
        CommonRoutes.register();
        GtaRoutes.register();
        LoginRoutes.register();
        BrowserRoutes.register();
        MediaRoutes.register();
        SettingsRoutes.register();
    }

    public static synchronized void start() {
        start(DEFAULT_PORT);
    }

    /** Starts serving on 127.0.0.1:port with the seed data loaded afresh; does nothing when already serving. */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            synchronized (Store.LOCK) {
                Store.load();
            }
            s.createContext("/", StubServer::handle);
            s.start();
            server = s;
        } catch (BindException e) {
            // Another copy (e.g. another class loader of the same test run) already serves this port.
            System.out.println("StubServer: port " + port + " already served");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last verification code sent to a phone number or email (what the user would read there), or null. */
    public static String verifyCode(String target) {
        synchronized (Store.LOCK) {
            return Store.sentCode(target);
        }
    }

    /** What the server holds now (seeded from seed.json, changed by the calls it answered). */
    public static com.alibaba.fastjson.JSONObject seed() {
        return Store.seed;
    }

    /** Puts the server under maintenance with this notice (and optional notice page), or back in service with null. */
    public static void setMaintenance(String msg, String infoMsg) {
        synchronized (Store.LOCK) {
            maintenance = msg == null ? null : new ApiError(MAINTAIN, msg, infoMsg);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("StubServer on http://127.0.0.1:" + (args.length > 0 ? args[0] : DEFAULT_PORT) + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        int status = 200;
        JSONObject reply = new JSONObject(true);
        try {
            String body = read(ex.getRequestBody());
            Object data = null;
            ApiError error = null;
            Route found = null;
            synchronized (Store.LOCK) {
                if (maintenance != null) throw maintenance;
                for (Route route : ROUTES) {
                    Matcher m = route.pattern.matcher(path);
                    if (route.method.equals(ex.getRequestMethod()) && m.matches()) {
                        found = route;
                        try {
                            data = route.handler.handle(new Req(m, ex, body));
                        } catch (NumberFormatException | com.alibaba.fastjson.JSONException e) {
                            error = new ApiError(FAILED, "参数错误：" + e.getMessage());
                        }
                        break;
                    }
                }
            }
            if (found == null) throw new ApiError(NOT_FOUND, "接口不存在：" + path).status(404);
            if (error != null) throw error;
            if (data instanceof byte[]) { // a file: sent as is
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write((byte[]) data);
                }
                return;
            }
            reply.put("code", OK);
            reply.put("msg", "");
            reply.put("infoMsg", null);
            reply.put("data", data);
        } catch (ApiError e) {
            status = e.status;
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("infoMsg", e.infoMsg);
            reply.put("data", null);
        } catch (RuntimeException e) {
            status = 500;
            reply.put("code", FAILED);
            reply.put("msg", "服务器错误：" + e);
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }
}
