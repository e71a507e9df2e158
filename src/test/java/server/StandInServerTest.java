/*
 * Runs a fresh StandInServer per test and talks to it over real HTTP. It checks the reply
 * envelope: the first entry of the `code` array is "0" on success and "99999" for a missing,
 * logged-out or idle-expired session. Business failures get any other code plus a Chinese `error`
 * message. Most tests first log in with phone, password and userType to get a djsessionid, then
 * send it back as a form field or multipart part. All requests go through send, which demands HTTP
 * 200, so every failure shows only in the JSON body.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the stand-in backend server (stubs/server), over real HTTP. */
public class StandInServerTest {
    /**
     * Replaced before every test, so sessions, TTL changes and uploads from one test never reach
     * another.
     */
    private StandInServer server;

    /**
     * Every URL the helpers build starts from server.apiBase(), so the port chosen here is written
     * nowhere else.
     */
    @Before public void start() throws IOException { server = StandInServer.start(0); }

    @After public void stop() { server.stop(); }

    /**
     * A session that worked a moment ago must answer 99999 once logged out, just as an id never
     * issued does, and the 99999 reply must carry a non-empty error text.
     */
    @Test public void loggedOutOrUnknownSessionGets99999() throws Exception {
        String sid = login("13800000001", "123456", "100");
        assertEquals("0", code(post("/albumsrv/getDefaultSchoolBgImageList", "djsessionid", sid)));
        assertEquals("0", code(post("/usersrv/logout", "djsessionid", sid)));
        JSONObject after = post("/albumsrv/getDefaultSchoolBgImageList", "djsessionid", sid);
        assertEquals("99999", code(after));
        assertFalse(after.getJSONArray("error").getString(0).isEmpty());
        // "nope" was never returned by any login, so it stands for an unknown session.
        assertEquals("99999", code(post("/albumsrv/getDefaultSchoolBgImageList", "djsessionid", "nope")));
        // auto-login with a dead session is a plain failure, not 99999
        String auto = code(post("/usersrv/login", "djsessionid", sid));
        assertNotEquals("0", auto);
        assertNotEquals("99999", auto);
    }

    /**
     * Expiry is driven from the test by shrinking the server's TTL after login, not by waiting out
     * a real timeout.
     */
    @Test public void idleSessionExpires() throws Exception {
        String sid = login("13800000002", "123456", "010");
        // Set after login so the session exists first; with a 1 ms TTL, the 20 ms sleep leaves it
        // idle well past its limit.
        server.state.sessionTtlMs = 1;
        Thread.sleep(20);
        // Even logout answers 99999 here, so the expiry check must run before the logout itself.
        assertEquals("99999", code(post("/usersrv/logout", "djsessionid", sid)));
    }

    /**
     * Pins the raw JSON shape: login puts an object under body.content, while upload puts a list
     * there. The compact form with no space after the colon is what the contains checks expect.
     */
    @Test public void loginIsObjBodyAndUploadIsListBody() throws Exception {
        String raw = postRaw("/usersrv/login", "userName", "13800000004", "userPwd", "123456", "userType", "001");
        assertTrue(raw, raw.contains("\"body\":{\"content\":{"));
        assertFalse(raw, raw.contains("\"content\":["));
        JSONObject content = JSON.parseObject(raw).getJSONObject("body").getJSONObject("content");
        // 1004, 小明 and classId 201 are the values this server returns for phone 13800000004
        // logging in as userType 001.
        assertEquals("1004", content.getString("userId"));
        assertEquals("小明", content.getString("userNick"));
        assertEquals("201", content.getJSONArray("userDetail").getJSONObject(0).getString("classId"));
        String sid = content.getString("djsessionid");
        // A single file still comes back as a one-element list, not as a lone object.
        String up = new String(multipart(sid, "x.png", "a".getBytes()), StandardCharsets.UTF_8);
        assertTrue(up, up.contains("\"body\":{\"content\":[{"));
    }

    /**
     * The list holds 5 items in all and pages count from 1. Page 2 with pageRow 2 skips (2-1)*2 =
     * 2 items and returns c3 and c4; page 3 returns only c5. totalCount stays 5 on every page
     * rather than giving the page's size.
     */
    @Test public void pagedListSlicesByPageAndPageRowWithTotalCount() throws Exception {
        String sid = login("13800000001", "123456", "100");
        JSONObject r = post("/albumsrv/getDefaultSchoolBgImageList", "djsessionid", sid, "page", "2", "pageRow", "2");
        // getString compares as text, so the server may send these as JSON numbers or strings.
        assertEquals("5", r.getJSONObject("page").getString("totalCount"));
        assertEquals("2", r.getJSONObject("page").getString("pageRow"));
        JSONArray items = r.getJSONObject("body").getJSONArray("content");
        assertEquals("[c3, c4]", Arrays.toString(new Object[]{items.getJSONObject(0).get("fileId"), items.getJSONObject(1).get("fileId")}));
        JSONObject last = post("/albumsrv/getDefaultSchoolBgImageList", "djsessionid", sid, "page", "3", "pageRow", "2");
        assertEquals(1, last.getJSONObject("body").getJSONArray("content").size());
    }

    /**
     * Both a wrong password and the right password with the wrong role (001 for a 010 account)
     * must fail with a code other than 0 and 99999. The first error entry must contain at least
     * one CJK ideograph (U+4E00 to U+9FA5), and the reply must still have a body key.
     */
    @Test public void wrongPasswordOrRoleIsBusinessError() throws Exception {
        for (JSONObject r : Arrays.asList(post("/usersrv/login", "userName", "13800000002", "userPwd", "bad-pw", "userType", "010"),
                post("/usersrv/login", "userName", "13800000002", "userPwd", "123456", "userType", "001"))) {
            assertNotEquals("0", code(r));
            assertNotEquals("99999", code(r));
            assertTrue(r.getJSONArray("error").getString(0).matches(".*[\\u4e00-\\u9fa5].*"));
            assertTrue(r.containsKey("body"));
        }
    }

    /**
     * Two files in one upload: content order follows part order, so index 1 is b.png. The second
     * file holds 0 and 255 bytes, so any text decoding on the server would change it. Each stored
     * file is served both under /files/cp/ and at the same path with /cp/ removed.
     */
    @Test public void uploadedFilesAreServedAtCpAndPlainUrl() throws Exception {
        String sid = login("13800000002", "123456", "010");
        byte[] one = "first file".getBytes(), two = {1, 2, 3, 0, (byte) 255};
        JSONArray items = JSON.parseObject(new String(multipart(sid, "a.jpg", one, "b.png", two), StandardCharsets.UTF_8))
                .getJSONObject("body").getJSONArray("content");
        assertEquals(2, items.size());
        String cp = items.getJSONObject(1).getString("filePath");
        assertTrue(cp, cp.contains("/files/cp/"));
        assertArrayEquals(two, get(cp));
        assertArrayEquals(two, get(cp.replace("/cp/", "/")));
        assertArrayEquals(one, get(items.getJSONObject(0).getString("filePath")));
    }

    /**
     * Needs no login; the start reply's imgUrl must serve a PNG. A PNG file begins with byte 0x89
     * followed by the ASCII letters PNG, so bytes 1 to 3 are checked.
     */
    @Test public void startImageIsAServedPng() throws Exception {
        JSONObject r = post("/commsrv/start", "platform", "0", "version", "2.8.0");
        byte[] png = get(r.getJSONObject("body").getJSONObject("content").getString("imgUrl"));
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }

    // ---- helpers ----

    private static String code(JSONObject reply) { return reply.getJSONArray("code").getString(0); }

    /**
     * Asserts success here, so a bad login fails at once instead of in a later call made with a
     * null session id.
     */
    private String login(String phone, String pwd, String type) throws IOException {
        JSONObject r = post("/usersrv/login", "userName", phone, "userPwd", pwd, "userType", type);
        assertEquals("0", code(r));
        return r.getJSONObject("body").getJSONObject("content").getString("djsessionid");
    }

    /**
     * Parses the reply as one JSON object; an empty or non-JSON reply fails here.
     */
    private JSONObject post(String path, String... kv) throws IOException { return JSON.parseObject(postRaw(path, kv)); }
    private String postRaw(String path, String... kv) throws IOException {
        // Fields every request carries; the caller's pairs are appended after them.
        StringBuilder form = new StringBuilder("platform=0&version=2.8.0&netsts=1");
        // kv is read as key, value pairs: an odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded, so keys must already be form-safe. Values such as
            // "bad-pw" pass through unchanged.
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return new String(send(server.apiBase() + path, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /** Generic upload: a text part djsessionid, then file parts (name, bytes, ...) under varying field names. */
    private byte[] multipart(String sid, Object... files) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Must match the boundary named in the Content-Type at the end, and must not occur inside
        // any file's bytes.
        String bd = "XyZ-bound";
        // The session id goes first as a plain text part, ahead of every file part.
        b.write(("--" + bd + "\r\nContent-Disposition: form-data; name=\"djsessionid\"\r\n\r\n" + sid + "\r\n").getBytes());
        for (int i = 0; i < files.length; i += 2) {
            // i steps by two over name/bytes pairs, so the field names come out as f0, f2, f4 and
            // so on. The server therefore has to accept files under any field name.
            b.write(("--" + bd + "\r\nContent-Disposition: form-data; name=\"f" + i + "\"; filename=\"" + files[i]
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
            // The odd positions must hold byte[]; anything else throws ClassCastException.
            b.write((byte[]) files[i + 1]);
            b.write("\r\n".getBytes());
        }
        // The closing delimiter ends with two extra dashes, after the last part.
        b.write(("--" + bd + "--\r\n").getBytes());
        return send(server.apiBase() + "/commsrv/uploadFileMultiToFTP", "multipart/form-data; boundary=" + bd, b.toByteArray());
    }

    /** POSTs body (GET when type is null); requires HTTP 200. */
    private static byte[] send(String url, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With no type nothing is written, so HttpURLConnection keeps its default GET.
        if (type != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.setRequestProperty("Content-Encoding", "UTF-8");
            try (OutputStream o = c.getOutputStream()) { o.write(body); }
        }
        // getResponseCode sends the request if needed. Checking it before getInputStream gives a
        // clear assertion failure instead of the IOException that a 4xx or 5xx status would raise
        // on reading.
        assertEquals(200, c.getResponseCode());
        return c.getInputStream().readAllBytes();
    }

    private static byte[] get(String url) throws IOException { return send(url, null, null); }
}
