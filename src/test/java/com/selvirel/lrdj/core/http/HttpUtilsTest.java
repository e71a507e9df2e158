/*
 * Drives HttpUtils.requestDataParams against a local HttpServer whose reply body the test sets
 * before each request. Each HttpModleImpI callback is recorded as a string in calls. request waits
 * until at least the expected number of callbacks has arrived and the server has answered. The
 * tests check four things: how replies map to success, business failure or parse failure; logout
 * on an expired session; the replay of cached first pages before the live answer; and which
 * requests are not replayed.
 */
package com.selvirel.lrdj.core.http;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** How HttpUtils turns replies into callbacks (JsonToBean) and replays cached first pages. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    /**
     * volatile because the server thread reads it while the test thread changes it between
     * requests.
     */
    private volatile String reply;
    /**
     * Counts answered requests. "#n" in a reply becomes the new count, so otherwise identical
     * replies can be told apart.
     */
    private int served;
    private final List<String> calls = new ArrayList<String>();
    /** Models pass the screen they serve. */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.replace("#n", String.valueOf(++served)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("lrdj.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/appserver");
        // A session id is set so the expiry test can see it being cleared to "".
        AppConfig.userId = "7";
        AppConfig.djsessionid = "s1";
        // A plain Activity serves as the screen handed to the model; the expiry test reads the
        // activities it started.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void request(String code, String page, final int expectedCalls) throws Exception {
        RequestParams params = new RequestParams();
        if (page != null) {
            params.put("page", page);
        }
        HttpUtils.getInstance().requestDataParams(screen, code, params, new HttpModleImpI() {
            @Override
            public void onHttpFailure(String msg) {
                calls.add("http:" + msg);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                calls.add("failed:" + retCode + ":" + retMsg);
            }

            @Override
            public void onBusinessSuccess(Object obj) {
                ContentResBean bean = (ContentResBean) obj;
                calls.add("ok:" + bean.getContent() + ":" + bean.getTotleCount());
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // served > 0 makes even the zero-callback wait in the expiry test hold until the
                // server has answered.
                return calls.size() >= expectedCalls && served > 0;
            }
        });
    }

    @Test
    public void objectBodyListBodyPageAndBusinessError() throws Exception {
        reply = "{\"code\":[\"0\"],\"error\":[\"\"],\"body\":{\"content\":{\"imgUrl\":\"u\"}}}";
        // An object body gives ok, with content as its JSON text and a null count because the
        // reply has no page block.
        request("DJ100010010", null, 1);
        reply = "{\"code\":[\"0\"],\"error\":[\"\"],\"page\":{\"totalCount\":\"12\"},\"body\":{\"content\":[{\"a\":\"1\"}]}}";
        // With a page block, totalCount "12" becomes the count, and content is the whole body
        // object including its list.
        request("DJ100010060", "2", 2);
        reply = "{\"code\":[\"2001001\"],\"error\":[\"用户名或密码错误\"],\"body\":{}}";
        // A non-zero code reaches onBusinessFailed with the first code and error entries.
        request("DJ100020010", null, 3);
        reply = "{\"code\":[\"0\"],\"error\":[\"\"]}";
        // A success code with no body is reported as the HTTP failure 数据解析异常.
        request("DJ100010010", null, 4);
        reply = "{\"code\":[\"2001001\"],\"error\":[\"用户名或密码错误\"]}";
        // A failure code needs no body; the same business failure arrives either way.
        request("DJ100020010", null, 5);
        assertEquals("ok:{\"imgUrl\":\"u\"}:null", calls.get(0));
        assertEquals("ok:{\"content\":[{\"a\":\"1\"}]}:12", calls.get(1));
        assertEquals("failed:2001001:用户名或密码错误", calls.get(2));
        assertEquals("http:数据解析异常", calls.get(3));
        assertEquals("failed:2001001:用户名或密码错误", calls.get(4));
    }

    @Test
    public void expiredSessionLogsOutWithoutCallback() throws Exception {
        reply = "{\"code\":[\"99999\"],\"error\":[\"登录已失效\"],\"body\":{}}";
        // Code 99999 ends the session: no callback fires, djsessionid is emptied and LoginActivity
        // is started from the screen.
        request("DJ100010010", null, 0);
        // One more idle lets work posted after the reply run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertEquals("", AppConfig.djsessionid);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedFirstPageIsHandedBackBeforeTheLiveReply() throws Exception {
        reply = "{\"code\":[\"0\"],\"error\":[\"\"],\"body\":{\"content\":[{\"n\":\"#n\"}]}}";
        request("DJ100020140", "1", 1);
        // The first request has nothing cached and gets the live reply n=1. The second gets the
        // cached n=1 page first, then the live n=2, so calls grows to three.
        request("DJ100020140", "1", 3);
        assertEquals("ok:{\"content\":[{\"n\":\"1\"}]}:null", calls.get(1));
        assertEquals("ok:{\"content\":[{\"n\":\"2\"}]}:null", calls.get(2));
        // a code outside CACHE_CONFIG, and later pages, are not replayed
        request("DJ100010060", "1", 4);
        // Two page-1 requests for DJ100010060 add one callback each, ending at five.
        request("DJ100010060", "1", 5);
        assertEquals(5, calls.size());
    }
}
