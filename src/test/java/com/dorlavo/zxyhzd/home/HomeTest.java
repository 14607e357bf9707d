/*
 * Runs the home page against the test backend and checks what it shows and where its parts lead.
 * Each test starts the app through App, logged in or not, waits for the page's data, then clicks
 * views and checks the fragment on top or the intent it started. Helpers find the home fragment,
 * take started intents one at a time, read the health dial's score by reflection, click banner
 * pages and find the update dialog. The update test changes the backend's latest version and puts
 * it back in a finally block.
 */
package com.dorlavo.zxyhzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.bingli.controller.BingLiListFragment;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.ApiService;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.utils.push.PushHelper;
import com.dorlavo.zxyhzd.ctc.CTCApplyFragment;
import com.dorlavo.zxyhzd.healthy.controller.CePingZhiShuFragment;
import com.dorlavo.zxyhzd.healthy.controller.HealthyZhiShuFragment;
import com.dorlavo.zxyhzd.home.controller.DaiBanFragment;
import com.dorlavo.zxyhzd.home.controller.HomeFragment;
import com.dorlavo.zxyhzd.home.controller.PiccManagerFragment;
import com.dorlavo.zxyhzd.home.controller.RiBaoFragment;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.home.controller.WenZhangFragment;
import com.dorlavo.zxyhzd.home.controller.dd.SearchDimerActivity;
import com.dorlavo.zxyhzd.home.controller.inspect.InspectListFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YLDFragment;
import com.dorlavo.zxyhzd.message.controller.MessageGroupFragment;
import com.dorlavo.zxyhzd.nutrition.GoodsFragment;
import com.dorlavo.zxyhzd.person.controller.MeFragment;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.RequestBody;

/** H1: the home page's data, its tiles, the update check, privacy consent and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    static HomeFragment page(MainActivity a) {
        // Returns the first HomeFragment among the activity's fragments; none at all fails the
        // test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no home page");
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started() {
        // Each call takes the next started intent off the queue, so a second call returns a later
        // one, or null when none is left.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static RequestBody json(String json) {
        return HttpUtils.getRequestBody(json);
    }

    static int score(HomeFragment h) throws Exception {
        View dial = h.requireView().findViewById(R.id.health_v);
        // mScore is a private field of the dial view's class, read by reflection; if the class has
        // no such field the call throws.
        Field f = dial.getClass().getDeclaredField("mScore");
        f.setAccessible(true);
        return f.getInt(dial);
    }

    static void clickBanner(Banner banner, int real) {
        // The adapter position is real + 1, since page 0 comes before the first real item; false
        // moves there without a smooth scroll.
        banner.setCurrentItem(real + 1, false);
        View root = banner.getRootView();
        // Measuring and laying out the whole window lets the pager's inner RecyclerView bind the
        // page's holder, which would otherwise be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        App.click(pages.findViewHolderForAdapterPosition(real + 1).itemView);
    }

    static CustomDialog updateDialog() {
        // The first running CustomDialog, or null once none is shown.
        for (BaseDialog d : BaseDialog.getRunningDialogList()) if (d instanceof CustomDialog) return (CustomDialog) d;
        return null;
    }

    @Test
    public void dashboardShowsTheServersDataAndReloadsOnReturn() throws Exception {
        MainActivity a = App.home("13912000001");
        HomeFragment h = page(a);
        // no name yet: the login name; the PICC articles as cards, a card opens its article
        App.waitFor(() -> "13912000001".equals(text(a, R.id.person_name_tv)));
        App.waitFor(() -> !text(a, R.id.jiayouzhan_1_tv).isEmpty());
        assertEquals("置管后每7天维护一次，保持敷贴干燥清洁。", text(a, R.id.jiayouzhan_1_tv));
        App.click(a.findViewById(R.id.jiayouzhan_2_layout));
        // The second card opens its article by putting the article's URL in the web screen's
        // intent.
        assertTrue(started().getStringExtra("sys_web_url").endsWith("article.html?id=A102"));
        // the banner shows the home site's items; a click goes where the item's type says
        Banner banner = a.findViewById(R.id.homeBanner);
        App.waitFor(() -> banner.getRealCount() > 0);
        // Each banner item leads elsewhere by its type: the first two open fragments, the third
        // starts the web screen.
        assertEquals(3, banner.getRealCount());
        clickBanner(banner, 0);
        assertTrue(App.top(a) instanceof GoodsFragment);
        // Back and idle return to the home page before the next item is clicked.
        a.onBackPressed();
        App.idle();
        clickBanner(banner, 1);
        assertTrue(App.top(a) instanceof CTCApplyFragment);
        a.onBackPressed();
        App.idle();
        clickBanner(banner, 2);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("sys_web_url").contains("/h5/activity"));
        // No profile yet, so the health dial shows zero.
        assertEquals(0, score(h));

        // the profile is filled in elsewhere; when the app comes back to the front the page reloads it
        InitRetrafit.getNet().update(json("{\"userName\":\"李华\",\"gender\":\"1\",\"age\":\"40\",\"stature\":\"170\",\"weight\":\"65\"}")).blockingFirst();
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is walked by hand from pause through stop, restart, start and resume so
        // the page's code that runs on coming back to the front is exercised.
        in.callActivityOnPause(a);
        in.callActivityOnStop(a);
        App.idle();
        in.callActivityOnRestart(a);
        in.callActivityOnStart(a);
        in.callActivityOnResume(a);
        App.waitFor(() -> "李华".equals(text(a, R.id.person_name_tv)));
        // The reflective read throws checked exceptions, which the wait's condition cannot, so
        // they become an AssertionError.
        App.waitFor(() -> {
            try {
                return score(h) == 40;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The reloaded profile is also saved in the local user store, not only shown.
        assertEquals("李华", UserDao.INSTANCE.getUserInfo(a).getUserName());
    }

    @Test
    public void tilesAndTabsOpenTheirScreens() {
        MainActivity a = App.home("13912000002");
        // One tile opens the to-do list, which needs the calendar permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // "more" opens the home page's articles: their answer is in (the first card shows one)
        App.waitFor(() -> !text(a, R.id.jiayouzhan_1_tv).isEmpty());
        // Pairs of view id and the fragment class its click must put on top; some entries repeat a
        // class because more than one view leads to it.
        Object[][] tiles = {{R.id.test_yuyue_layout, InspectListFragment.class}, {R.id.tv_yld, YLDFragment.class},
                {R.id.help_model_tv, MessageGroupFragment.class}, {R.id.bingli_model_tv, BingLiListFragment.class},
                {R.id.me_model_tv, MeFragment.class}, {R.id.head_icon_iv, MeFragment.class}, {R.id.health_v, HealthyZhiShuFragment.class},
                {R.id.picc_zhiguan_tv, PiccManagerFragment.class}, {R.id.todo_item_tv, DaiBanFragment.class},
                {R.id.jiayouzhan_more_tv, WenZhangFragment.class}, {R.id.jiank_ribao_tv, RiBaoFragment.class},
                {R.id.tvSelfManager, CePingZhiShuFragment.class},
                {R.id.bottom_bar_message_layout, MessageGroupFragment.class}, {R.id.bottom_bar_me_layout, MeFragment.class}};
        for (Object[] t : tiles) {
            App.click(a.findViewById((Integer) t[0]));
            assertEquals(t[1], App.top(a).getClass());
            // Returning home and idling before the next click keeps each tile's check starting
            // from the home page.
            a.goHome();
            App.idle();
        }
        // no test device saved: the device tile searches for one
        App.click(a.findViewById(R.id.tvDD));
        // The device tile starts an activity rather than opening a fragment.
        assertEquals(SearchDimerActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void updateCheckShowsANewerVersionOnly() {
        // The finally block clears the newer version so it does not outlast this test on the
        // shared backend.
        try {
            // up to date: no dialog
            MainActivity a = App.home("13912000003");
            App.waitFor(() -> "13912000003".equals(text(a, R.id.person_name_tv)));
            // the home page's requests, the version check's among them, have their answers before the server has a newer version
            App.waitFor(App::answered);
            assertNull(updateDialog());

            // The third argument marks whether the update is forced.
            App.backend().setLatestVersion("9.0.0", "修复已知问题", false);
            // A new start runs the version check again against the newer version.
            App.start();
            App.waitFor(() -> updateDialog() != null);
            View v = updateDialog().getCustomView();
            assertEquals("修复已知问题", ((TextView) v.findViewById(R.id.tv_update_info)).getText().toString());
            App.click(v.findViewById(R.id.btn_update));
            Intent browser = started();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The update button opens the download page in a browser with ACTION_VIEW.
            assertTrue(browser.getDataString().endsWith("/h5/download"));
            App.click(v.findViewById(R.id.iv_close));
            // Advancing the main looper two seconds lets the dialog finish closing before it is
            // looked for again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(updateDialog());

            // a forced update offers no way to close
            App.backend().setLatestVersion("9.0.0", "必须更新", true);
            App.start();
            App.waitFor(() -> updateDialog() != null);
            // A forced update hides the whole close row and cannot be cancelled.
            assertEquals(View.GONE, updateDialog().getCustomView().findViewById(R.id.ll_close).getVisibility());
            assertFalse(updateDialog().isCancelable());
            // Dismissed by hand, since the dialog offers no way out, so it is not left running.
            updateDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            App.backend().setLatestVersion(null);
        }
    }

    @Test
    public void privacyIsAskedUntilAgreed() {
        MainActivity a = App.start();
        // Started without a login, the app first shows the privacy dialog.
        TextView terms = (TextView) App.dialogView(R.id.tv_privacy_policy_content);
        Spanned s = (Spanned) terms.getText();
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        // The text holds two links, in order the user agreement and then the privacy policy.
        assertEquals(2, links.length);
        links[0].onClick(terms);
        assertTrue(started().getStringExtra("sys_web_url").endsWith("/agreements.html"));
        links[1].onClick(terms);
        assertTrue(started().getStringExtra("sys_web_url").endsWith("/privacy.html"));
        // disagree closes the app, and the next start asks again
        App.click(App.dialogView(R.id.action_unagree_privacy));
        assertTrue(a.isFinishing());
        // Counting dialogs shown so far lets the next start be checked for one more, whatever
        // earlier steps showed.
        int shown = ShadowDialog.getShownDialogs().size();
        App.start();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        App.click(App.dialogView(R.id.action_agree_privacy));
        MainActivity again = App.start();
        // After agreeing, a new start shows no further dialog, so the count stays at shown + 1.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void pushTokenGoesWithLoginAndAClickOpensTheArticle() {
        MainActivity a = App.home("13912000006");
        // The push token is stored in shared preferences; a logged-in start must have stored a
        // non-empty one.
        String token = SharedPreferencesUtil.getSharedPreferences(a).getString("UMENG_DEVICES_TOKEN", "");
        assertFalse(token.isEmpty());
        // The login sent the same token with the user's profile.
        assertTrue(App.backend().data("13912000006", "profile").contains("\"deviceToken\":\"" + token + "\""));

        UMessage msg = new UMessage();
        msg.extra.put(PushHelper.PUSH_EXTRA_TYPE_KEY, "article");
        msg.extra.put(PushHelper.PUSH_EXTRA_ID_KEY, "A103");
        Application app = RuntimeEnvironment.getApplication();
        // The notification click handler gets a message with an article type and id, as a push
        // would carry.
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, msg);
        Intent launch = started();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent is played into a new activity so it can act on the message's extras.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        App.idle();
        Intent web = started();
        assertNotNull(web);
        // The web screen gets the article URL built from the pushed id.
        assertEquals(ApiService.ARTICLE_URL + "A103", web.getStringExtra("sys_web_url"));
    }
}
