/*
 * Shared steps for the web-page tests. open builds KindergartenWebView from an intent carrying a
 * BannerImageItem, shaped as a tile or banner would build it. loadedUrl reads back the last URL
 * its WebView loaded through the Robolectric shadow. get fetches a URL's body as UTF-8, so a test
 * can check the HTML itself.
 */
package com.selvirel.lrdj.view.introduction.Kindergarten;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.core.http.Urls;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps of the web-page tests: open KindergartenWebView as a home tile / banner does, read back what it loads. */
public final class WebPages {

    private WebPages() {
    }

    /** KindergartenWebView with the bean a tile builds: title, page code (businessType only where the tile sets it). */
    public static KindergartenWebView open(String title, String code, boolean withType) {
        BannerImageItem item = new BannerImageItem();
        // The page gets action type "0" and the URL that Urls maps the page code to.
        item.setActionType("0");
        item.setTitle(title);
        if (withType) {
            item.setBusinessType(code);
        }
        item.setBusinessURL(Urls.getUrlByCode().get(code));
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable under "bean_obj"; the activity is built and set up at
        // once, and tests read its loaded URL right after.
        bundle.putSerializable("bean_obj", item);
        return Robolectric.buildActivity(KindergartenWebView.class, new Intent().putExtras(bundle)).setup().get();
    }

    public static String loadedUrl(Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The page at url as the stand-in serves it. */
    public static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            // Closing in finally releases the connection's stream even when reading fails.
            in.close();
        }
    }
}
