/*
 * Helpers for the account and settings tests. They open the settings screen with the extras a
 * Mine-tab row would pass, wait until a message dialog or toast shows a given text, and post a
 * form straight to the StandInServer as a second client would. Both waits use idleUntil, which
 * re-runs a check until it holds. waitForToast then clears the toast record, so two waits in a row
 * each need a toast of their own.
 */
package com.selvirel.lrdj.view.securitysetting;

import static com.selvirel.lrdj.AppTestSupport.idleUntil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingActivity;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Steps shared by the account and settings tests. */
public final class SettingsSteps {

    private SettingsSteps() {
    }

    /** The 我的 tab's 账号设置 (biztype 0) or 关于我们 (biztype 1) row: the settings page with the row's extras. */
    public static SecuritySettingActivity openSettings(int biztype, String pageName) {
        // biztype and pagename are set as extras on the Intent. setup() takes the activity through
        // create, start and resume, so the returned screen is already laid out.
        Bundle extras = new Bundle();
        extras.putInt("biztype", biztype);
        extras.putString("pagename", pageName);
        return Robolectric.buildActivity(SecuritySettingActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    /** Idles until the app's message dialog shows a text containing {@code text}. */
    public static void waitForDialog(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only a showing dialog counts. With no latest dialog, a dismissed one, or one
                // without R.id.message, the check gets null and keeps idling. The match is by
                // substring, so a longer message still passes.
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
                return m != null && m.getText().toString().contains(text);
            }
        });
    }

    public static void waitForToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is exact equality with the latest toast text. Before any toast the text is
                // null, which never equals the given text.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // the next wait needs a toast of its own, even with the same text
        ShadowToast.reset();
    }

    /** A form POST to the stand-in as another app would send it; returns the reply text. */
    public static String post(StandInServer server, String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // keyValues alternates key and value. Values are URL-encoded as UTF-8, keys are used as
        // given, and pairs are joined with &. An odd trailing key is skipped: ("a", "1 2", "b")
        // gives a=1+2.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // setDoOutput makes the request a POST with the encoded form as its body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiBase() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failing reply fails the calling test
        // instead of returning text.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
