// Stand-in for the app's backend server (NOT the real one): reply builders for the app's JSON envelope.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** An HTTP reply. JSON replies use the envelope {"code":[c],"error":[e],"page":{..}?,"body":{..}} (api.md §2). */
public final class Reply {
    public static final String EXPIRED = "99999";
    public final int status;
    public final String contentType;
    public final byte[] bytes;

    Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** An ordered JSON object from key, value, key, value ... (null values become ""). */
    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    public static Reply envelope(String code, String error, JSONObject page, JSONObject body) {
        JSONObject env = obj("code", List.of(code), "error", List.of(error));
        if (page != null) env.put("page", page);
        env.put("body", body);
        return new Reply(200, "application/json;charset=UTF-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
    }

    /** Success, nothing to return: body {}. */
    public static Reply ok() { return envelope("0", "", null, obj()); }

    /** OBJ-BODY {"content":{...}}; the content text must not contain "content":[ (api.md §2.3). */
    public static Reply ok(Object content) {
        if (JSON.toJSONString(content).contains("\"content\":[")) {
            throw new IllegalStateException("OBJ-BODY content would be read as LIST-BODY: " + content);
        }
        return envelope("0", "", null, obj("content", content));
    }

    /** LIST-BODY {"content":[...]}, never null. */
    public static Reply list(List<?> items) { return envelope("0", "", null, obj("content", items)); }

    /** Paged LIST-BODY: the slice for the request's page/pageRow (defaults 1/10) and page.totalCount. */
    public static Reply page(Req r, List<?> all) {
        int page = Math.max(1, r.i("page", 1)), rows = Math.max(1, r.i("pageRow", 10));
        long from = Math.min((long) (page - 1) * rows, all.size());
        List<?> slice = all.subList((int) from, (int) Math.min(from + rows, all.size()));
        JSONObject pg = obj("totalCount", String.valueOf(all.size()), "page", String.valueOf(page), "pageRow", String.valueOf(rows));
        return envelope("0", "", pg, obj("content", slice));
    }

    /** Business failure: HTTP 200, the code and message, body {}. */
    public static Reply fail(String code, String message) { return envelope(code, message, null, obj()); }

    public static Reply expired() { return fail(EXPIRED, "登录已失效，请重新登录"); }

    public static Reply html(String html) { return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)); }

    public static Reply bytes(String contentType, byte[] data) { return new Reply(200, contentType, data); }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
