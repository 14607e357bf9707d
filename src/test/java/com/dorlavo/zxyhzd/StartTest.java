/*
 * Starts the app from its launcher intent and agrees in the privacy dialog. It then checks that
 * the login page, with its phone and code fields, is on top, and writes a screenshot of the
 * window.
 */
package com.dorlavo.zxyhzd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorlavo.zxyhzd.login.controller.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The app started from its launcher with no stored token shows the login screen (and a screenshot of it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherWithoutTokenShowsLogin() throws Exception {
        MainActivity activity = App.start();
        // The privacy dialog is shown first, so the login page is only checked once the terms have
        // been agreed to.
        App.click(App.dialogView(R.id.action_agree_privacy));
        assertTrue(App.top(activity) instanceof LoginFragment);
        assertNotNull(App.top(activity).requireView().findViewById(R.id.phonenum_cev));
        assertNotNull(App.top(activity).requireView().findViewById(R.id.pwd_cev));
        App.screenshot(activity, new File(System.getProperty("screenshot", "target/screenshots/start.png")));
    }
}
