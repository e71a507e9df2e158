/*
 * Logs the principal account into the principal build, then checks AppConfig's appType and the
 * real name it stores for that user.
 */
package com.selvirel.lrdj.view.login;

import static com.selvirel.lrdj.AppTestSupport.context;
import static com.selvirel.lrdj.AppTestSupport.follow;
import static com.selvirel.lrdj.AppTestSupport.login;
import static com.selvirel.lrdj.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.tabs.AppTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The principal app (com.selvirel.lrdj08.kindergarten): its seeded user logs in with its own appType. */
@RunWith(RobolectricTestRunner.class)
public class LoginPrincipalAppTest {

    @Test
    public void seededPrincipalLogsInToTheTabs() throws Exception {
        StandInServer server = startServer();
        try {
            // Fails fast if the run is not the principal build's package.
            assertEquals("com.selvirel.lrdj08.kindergarten", context().getPackageName());
            follow(login("13800000001", "123456"), AppTab.class);
            assertEquals("100", AppConfig.appType);
            // realName is read after getUserInfo loads the stored user into AppConfig.
            AppConfig.getUserInfo(context());
            assertEquals("李园长", AppConfig.realName);
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
