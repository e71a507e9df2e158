/*
 * Helpers the attendance tests share. setClock pins the server's clock so roll calls land on a
 * chosen day and hour. row forces a ListView through layout so its row views exist. rollCall logs
 * in and posts an attendance submission straight to the server over HTTP, the way the teacher's
 * app would. The principal and parent tests use rollCall to seed the data their own app then
 * reads.
 */
package com.selvirel.lrdj.view.attendances;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import server.StandInServer;

/** Steps the attendance tests share: the server's clock, list rows, and the head teacher's roll call sent over
 *  the wire from another app (the principal's and the parent's tests read what it wrote). */
public final class AttendanceTestSupport {

    /**
     * Only static helpers; no instances.
     */
    private AttendanceTestSupport() {
    }

    /** Fixes the stand-in's clock at the given day and time. */
    public static void setClock(StandInServer server, LocalDate day, int hour) {
        // The same system default zone is used for the conversion and for the fixed clock, so the
        // server's LocalDate.now(clock) returns day. Example: day the 10th, hour 9, gives 09:00
        // local on the 10th.
        server.state.clock = Clock.fixed(day.atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
    }

    /** Lays the list out as a screen would and returns its row view at the position. */
    public static View row(ListView list, int position) {
        // A ListView creates no row views until it is measured and laid out; this gives it a fixed
        // 720 by 2000 size as a screen would.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // getChildAt indexes only the views on screen, so the adapter position is shifted by the
        // first visible position. With the list scrolled to the top that shift is 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The head teacher of class 201 (13800000002) saves a roll call, as the teacher's app sends it. */
    public static void rollCall(StandInServer server, String flag, String attendInfo) throws Exception {
        // Shortcut for the seeded head teacher of class 201.
        rollCall(server, "13800000002", "201", flag, attendInfo);
    }

    /** A head teacher logs in and saves a roll call of the class, as the teacher's app sends it. */
    public static void rollCall(StandInServer server, String phone, String classId, String flag, String attendInfo)
            throws Exception {
        // Logs in with userType "010"; the djsessionid under body.content authenticates the
        // submission that follows.
        JSONObject login = post(server, "/usersrv/login", "userName", phone, "userPwd", "123456", "userType", "010");
        String sid = login.getJSONObject("body").getJSONObject("content").getString("djsessionid");
        JSONObject saved = post(server, "/childAttend/attendInfoSubmit", "djsessionid", sid, "classId", classId,
                "flag", flag, "attendInfo", attendInfo);
        // The reply's code is an array whose first element must be "0", so a refused roll call
        // fails the calling test here instead of later.
        assertEquals("0", saved.getJSONArray("code").getString(0));
    }

    /**
     * kv holds names and values in turn, and each value is URL-encoded into a form body. The i + 1
     * < kv.length bound skips an unpaired last name. Example: ("a", "1", "b", "x y") gives
     * a=1&b=x+y.
     */
    private static JSONObject post(StandInServer server, String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Parses the whole reply as JSON. getInputStream throws on an HTTP error status, so server
        // failures surface as exceptions.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
