/*
 * Walks the app from its first screen and records each screen it reaches. Each step builds the
 * activity named by the current intent and runs the main looper for three seconds. It handles the
 * guide and login pages specially, prints the visible view tree and saves a PNG of the window. The
 * intent that screen started becomes the next step. The walk stops after eight screens, or when a
 * screen starts nothing.
 */
package com.selvirel.lrdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.selvirel.lrdj.base.GuideActivity;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

/**
 * Runs the app as a user would (not part of `mvn test`): `mvn -q test -Dtest=RunApp [-Dflavor=kindergarten|parents]`.
 * Starts the launcher activity (or -Dapp.activity=class), follows each activity it starts, and for each prints
 * its view tree and writes target/run-app/N-Name.png (the guide's last page is opened and closed). -Dapp.server=true starts the stand-in backend in-process
 * (else -Dlrdj.api / -Dlrdj.web point at a running one); -Dapp.user / -Dapp.password log in on the login page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        // Boolean.getBoolean is true only for the value "true", ignoring case. Otherwise the
        // backend URLs come from the lrdj.api and lrdj.web properties as given.
        if (Boolean.getBoolean("app.server")) {
            AppTestSupport.startServer();
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        AppConfig.getUserType(RuntimeEnvironment.getApplication());
        System.out.println("RunApp: package " + pkg + " (appType " + AppConfig.appType + ")");
        String name = System.getProperty("app.activity");
        if (name == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            // Takes the first launcher activity of the package; if none is declared, get(0)
            // throws.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            name = info.activityInfo.name;
        }
        Intent intent = new Intent().setClassName(pkg, name);
        new File("target/run-app").mkdirs();
        // The cap of eight keeps activities that start each other from looping forever.
        for (int step = 1; step <= 8 && intent != null; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Three seconds of looper and real time let delayed posts and network replies finish
            // before the screen is captured.
            settle(3000);
            if (activity instanceof GuideActivity) {
                ViewPager pages = (ViewPager) activity.findViewById(R.id.guidePages);
                // Jumping to the last page shows the close button's page. Tapping close then makes
                // the guide start its next activity, which the loop picks up.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                settle(500);
                print(activity.getWindow().getDecorView(), "");
                activity.findViewById(R.id.btn_close_guide).performClick();
            }
            // Logs in only when app.user is set, with an empty password if app.password is
            // missing.
            if (activity instanceof LoginActivity && System.getProperty("app.user") != null) {
                ((TextView) activity.findViewById(R.id.usernameEdt)).setText(System.getProperty("app.user"));
                ((TextView) activity.findViewById(R.id.passwrodEdt)).setText(System.getProperty("app.password", ""));
                activity.findViewById(R.id.loginBtn).performClick();
                settle(3000);
            }
            System.out.println("== " + step + " " + cls.getName());
            print(activity.getWindow().getDecorView(), "");
            shoot(activity, "target/run-app/" + step + "-" + cls.getSimpleName() + ".png");
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void settle(long millis) throws InterruptedException {
        // Each round advances the looper clock by 100 ms and sleeps 100 ms, so scheduled work and
        // worker threads both move. 3000 gives 30 rounds.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only positive ids are printed. An id with no resource entry makes getResourceEntryName
        // throw, and its number is printed instead.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Text is quoted only when non-empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void shoot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from rejecting a zero size when the window was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
