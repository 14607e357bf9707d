/*
 * Tests SMS-code login. App.login completes a first login and lands on the profile form, with the
 * login name stored in preferences and the user marked new. The second test walks the login screen
 * by hand: it requests a code, enters one that differs from the back end's, and expects the
 * server's error toast, the login screen still on top, and no token stored.
 */
package com.dorlavo.zxyhzd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.login.controller.LoginFragment;
import com.dorlavo.zxyhzd.login.controller.PersonInfoInputFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** L1: log in with phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    @Test
    public void rightCodeLogsInAndNewUserCompletesProfile() {
        // App.login runs the whole flow, from code request to login.
        MainActivity activity = App.login("13800000001");
        assertEquals("13800000001", SharedPreferencesUtil.getSharedPreferences(activity).getString("login_name", ""));
        // The first login of a phone number is reported as new.
        assertTrue(activity.chainUserInfoBean.getBody().isNew());
        // the first login of a new phone leads to the profile form, over the home page
        assertTrue(App.top(activity) instanceof PersonInfoInputFragment);
    }

    @Test
    public void wrongCodeStaysOnLoginWithServerMessage() {
        MainActivity activity = App.start();
        App.click(App.dialogView(R.id.action_agree_privacy));
        LoginFragment login = (LoginFragment) App.top(activity);
        App.type(login.requireView().findViewById(R.id.phonenum_cev), "13800000002");
        App.click(login.requireView().findViewById(R.id.get_code_btn));
        // Codes are issued asynchronously; codeFor stays null until the request reaches the back
        // end.
        App.waitFor(() -> App.backend().codeFor("13800000002") != null);
        // Picks a code that cannot match: if the issued code is 000000 it enters 111111, otherwise
        // 000000.
        String wrong = App.backend().codeFor("13800000002").equals("000000") ? "111111" : "000000";
        App.type(login.requireView().findViewById(R.id.pwd_cev), wrong);
        // The agreement box is ticked so that only the code is wrong.
        App.click(login.requireView().findViewById(R.id.xieyi_cb));
        App.click(login.requireView().findViewById(R.id.confirm_tv));
        App.waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertTrue(App.top(activity) instanceof LoginFragment);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // An empty token means no session was kept after the refused login.
        assertTrue(SharedPreferencesUtil.getSharedPreferences(activity).getString("token", "").isEmpty());
    }
}
