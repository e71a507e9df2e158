// Stand-in for the app's backend server (NOT the real one): a small local HTTP server that speaks the app's
// wire format (form POSTs in, JSON envelope out; see /work/shared/notes/api.md), for tests and manual runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves {@code /appserver/<path>} (JSON API, dispatched by path to a business code, see {@link Codes}),
 * {@code /appserver/files/[cp/]<name>} (stored files) and {@code /web/<path>} (HTML pages).
 * Handlers are registered per code with {@link #on}; they run one at a time, synchronized on {@link #state}.
 */
public class StandInServer {
    /** Session requirement of a code: none; required, else 99999; required, else a plain failure (for uploads
     *  and codes whose callers cannot handle 99999, api.md §9.7). */
    public enum Auth { NONE, SESSION, SESSION_NO_LOGOUT }

    public interface Handler { Reply handle(Req r) throws Exception; }

    private record Route(Auth auth, Handler handler) {}

    public final State state;
    private final Map<String, Route> api = new HashMap<>();
    private final Map<String, Handler> web = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StandInServer(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        CommonCodes.register(this);
        TabsCodes.register(this);
        LearningCodes.register(this);
        GameCodes.register(this);
        ActivityCodes.register(this);
        StaffCodes.register(this);
        AlbumCodes.register(this);
        DynamicCodes.register(this);
        AttendanceCodes.register(this);
        NoticeCodes.register(this);
        PlanCodes.register(this);
        RegisterCodes.register(this);
        AccountCodes.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(State.load(), port);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String apiBase() { return "http://127.0.0.1:" + getPort() + "/appserver"; }

    public String webBase() { return "http://127.0.0.1:" + getPort() + "/web"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers the handler of an API code (the code must be one of {@link Codes#API}). */
    public void on(String code, Auth auth, Handler h) {
        if (!Codes.API.containsKey(code)) throw new IllegalArgumentException("no path for " + code);
        api.put(code, new Route(auth, h));
    }

    /** Replaces the generic page of a web code (one of {@link Codes#WEB}). */
    public void onWeb(String code, Handler h) { web.put(code, h); }

    /** Thumbnail URL ({@code .../files/cp/<name>}) of a stored file, "" if there is none. */
    public String thumbUrl(String fileId) { return fileUrl(fileId, "cp/"); }

    /** Full-size URL ({@code .../files/<name>}); the app derives it from the thumbnail by dropping "/cp/". */
    public String fullUrl(String fileId) { return fileUrl(fileId, ""); }

    private String fileUrl(String fileId, String dir) {
        State.StoredFile f = fileId == null ? null : state.filesById.get(fileId);
        return f == null ? "" : apiBase() + "/files/" + dir + f.name;
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.status(500, "stand-in server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.sendResponseHeaders(r.status, r.bytes.length == 0 ? -1 : r.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.bytes);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        // The request header "Content-Encoding: UTF-8" is not a real coding: the body is read as is.
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> params = new LinkedHashMap<>();
        List<Multipart.FilePart> files = new ArrayList<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Multipart.parse(body, type, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        synchronized (state) {
            if (path.startsWith("/appserver/files/")) return file(path.substring("/appserver/files/".length()));
            if (path.startsWith("/appserver/")) return apiCall(path.substring("/appserver".length()), params, files);
            if (path.startsWith("/web/")) return webPage(path.substring("/web".length()), params);
            return Reply.status(404, "not found");
        }
    }

    private Reply apiCall(String path, Map<String, String> params, List<Multipart.FilePart> files) throws Exception {
        String code = Codes.API_BY_PATH.get(path);
        if (code == null) return Reply.status(404, "no business code for " + path);
        Req r = new Req(code, path, params, files, state.session(params.get("djsessionid")));
        Route route = api.get(code);
        if (route == null) return Reply.fail("90000", "stand-in server: " + code + " is not implemented yet");
        if (route.auth() != Auth.NONE && r.session == null) {
            return route.auth() == Auth.SESSION ? Reply.expired() : Reply.fail("2000401", "请先登录");
        }
        return route.handler().handle(r);
    }

    private Reply file(String name) {
        State.StoredFile f = state.filesByName.get(name.startsWith("cp/") ? name.substring(3) : name);
        return f == null ? Reply.status(404, "no file " + name) : Reply.bytes(f.contentType, f.data);
    }

    private Reply webPage(String path, Map<String, String> params) throws Exception {
        for (Map.Entry<String, String> e : Codes.WEB.entrySet()) {
            String p = e.getValue();
            if (path.equals(p) || path.startsWith(p + "/")) {
                Req r = new Req(e.getKey(), path, params, List.of(), state.session(params.get("djsessionid")));
                return web.getOrDefault(e.getKey(), this::genericPage).handle(r);
            }
        }
        return Reply.status(404, "no page " + path);
    }

    /** A small page: the title, who is signed in, the extra path segment and the query parameters. */
    private Reply genericPage(Req r) {
        String title = Codes.WEB_TITLES.get(r.code);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>")
                .append("<p>stand-in page ").append(r.code).append(" ").append(esc(r.path)).append("</p>");
        State.User u = r.user();
        State.School sc = u == null ? null : state.schoolOf(u);
        b.append("<p>").append(u == null ? "未登录" : esc(u.realName + (sc == null ? "" : " · " + sc.name))).append("</p><ul>");
        r.params.forEach((k, v) -> b.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
        return Reply.html(b.append("</ul></body></html>").toString());
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("lrdj.api=" + s.apiBase());
        System.out.println("lrdj.web=" + s.webBase());
        Thread.currentThread().join();
    }
}
