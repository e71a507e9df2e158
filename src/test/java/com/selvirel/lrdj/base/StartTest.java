/*
 * Checks where the launcher page leads under three saved states. lrdj.api points at a port where
 * nothing answers, so every network step fails. launch confirms that StartPageActivity is the
 * manifest's launcher, creates it and advances the looper three seconds. follow then picks up the
 * activity it started.
 */
package com.selvirel.lrdj.base;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj08.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The start: launcher page, first-run guide, and the way to the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noServer() {
        // nothing listens there: the start image and auto-login requests fail
        System.setProperty("lrdj.api", "http://127.0.0.1:1/appserver");
    }

    private StartPageActivity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        List<ResolveInfo> launchers = context().getPackageManager().queryIntentActivities(main, 0);
        // Fails if the manifest's first launcher entry is not StartPageActivity.
        assertEquals(StartPageActivity.class.getName(), launchers.get(0).activityInfo.name);
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Three seconds of looper time let the start page's timed steps run before the next
        // activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return start;
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        GuideActivity guide = follow(launch(), GuideActivity.class);
        guide.findViewById(R.id.btn_close_guide).performClick();
        follow(guide, LoginActivity.class);
        // Closing the guide must store the current cVersion as the previous one;
        // laterRunWithoutSessionGoesToLogin shows that this stored value skips the guide.
        assertEquals(AppConfig.cVersion, AppConfig.getPrevious_CVersion(guide));
    }

    @Test
    public void laterRunWithoutSessionGoesToLogin() throws Exception {
        // Marking the current version as already seen sends launch past the guide.
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        follow(launch(), LoginActivity.class);
    }

    @Test
    public void storedSessionWithNoServerGoesToLogin() throws Exception {
        AppConfig.setPrevious_CVersion(context(), AppConfig.cVersion);
        // A saved session id still ends on the login page when the server cannot be reached.
        LoginResBean user = new LoginResBean();
        user.setDjsessionid("S-old");
        AppConfig.setUserInfo(context(), user);
        follow(launch(), LoginActivity.class);
    }
}
