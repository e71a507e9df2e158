/*
 * Gathers steps shared by the Robolectric tests. startServer runs StandInServer on a free port and
 * publishes its URLs in the lrdj.api and lrdj.web system properties. idleUntil pumps the main
 * looper while real time passes, so replies from worker threads get delivered. follow builds on
 * idleUntil to catch and create the next started activity, and login fills in and submits the
 * login form without waiting for the answer.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj08.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StandInServer;

/** Shared steps of the app's tests: the stand-in server, the main looper, and following started activities. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in backend on a free port of 127.0.0.1 and points the app at it. */
    public static StandInServer startServer() throws Exception {
        // Port 0 lets the server choose a free port, so repeated runs don't clash; the actual URLs
        // are then read back from the server.
        StandInServer server = StandInServer.start(0);
        System.setProperty("lrdj.api", server.apiBase());
        System.setProperty("lrdj.web", server.webBase());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // counted in steps of 10 ms of real time: the Android clock of the sandbox is not the wall clock
        for (int step = 0; step < 1500 && !condition.call(); step++) {
            // Each step first runs queued main-thread work, then sleeps so worker threads can
            // progress. 1500 steps of at least 10 ms give a limit of about 15 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle and check after the loop let a condition that became true during the last
        // sleep still pass. Otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    /** Waits for the next activity that {@code from} starts and creates it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(final Activity from, Class<T> expected) throws Exception {
        // A one-element array lets the anonymous Callable keep the intent. Once found it is held,
        // since getNextStartedActivity takes it off the shadow's queue.
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (started[0] == null) {
                    started[0] = shadowOf(from).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertNotNull(started[0]);
        // Fails, naming the started component, unless the activity is exactly the expected class.
        assertTrue("started " + started[0].getComponent(), started[0].getComponent().getClassName().equals(expected.getName()));
        // setup runs create, start, resume and makes the activity visible, using the captured
        // intent.
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Opens the login page, types the phone and password and taps 登录. */
    public static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.usernameEdt)).setText(phone);
        ((TextView) login.findViewById(R.id.passwrodEdt)).setText(password);
        // Returns right after the click, so callers wait for the result with follow or idleUntil.
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
