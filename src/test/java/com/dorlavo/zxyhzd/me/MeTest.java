/*
 * Covers the Me page and the screens it opens: profile, band, emergency contacts, about, feedback,
 * contact us and addresses. openMe leaves the first-login form and opens Me. pause sleeps in real
 * time and then runs the main looper, so rapid taps are not dropped. dialog, ok and regions find
 * DialogX dialogs through BaseDialog's running list. comeBack replays a pause and resume of
 * MainActivity after a separately built activity finishes. loginAgain builds the MainActivity that
 * logout started and logs in on it with the code the back end issued. Row and photo helpers come
 * from ProfileWebTest.
 */
package com.dorlavo.zxyhzd.me;

import static com.dorlavo.zxyhzd.login.ProfileWebTest.find;
import static com.dorlavo.zxyhzd.login.ProfileWebTest.pick;
import static com.dorlavo.zxyhzd.login.ProfileWebTest.pickPhoto;
import static com.dorlavo.zxyhzd.login.ProfileWebTest.popup;
import static com.dorlavo.zxyhzd.login.ProfileWebTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.home.controller.ShouhuanSearchFragment;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.login.ProfileWebTest;
import com.dorlavo.zxyhzd.login.controller.LoginFragment;
import com.dorlavo.zxyhzd.login.controller.PersonInfoInputFragment;
import com.dorlavo.zxyhzd.nutrition.CreateOrderFragment;
import com.dorlavo.zxyhzd.nutrition.GoodsFragment;
import com.dorlavo.zxyhzd.person.controller.AboutFragment;
import com.dorlavo.zxyhzd.person.controller.AddRessDetailActivity;
import com.dorlavo.zxyhzd.person.controller.AddRessManagerFragment;
import com.dorlavo.zxyhzd.person.controller.FeedBackFragment;
import com.dorlavo.zxyhzd.person.controller.MeFragment;
import com.dorlavo.zxyhzd.person.controller.OneKeySetFragment;
import com.dorlavo.zxyhzd.person.controller.PersonInfoFragment;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.dorlavo.zxyhzd.shop.ShopTest;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** ME1-ME7: the Me page and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {
    /** Logs in, leaves the first-login form and taps the Me tile. */
    static MeFragment openMe(MainActivity a) {
        // A first login lands on the profile form over home. Back dismisses it so the Me tile can
        // be reached; otherwise nothing is popped.
        if (App.top(a) instanceof PersonInfoInputFragment) a.onBackPressed();
        App.idle();
        App.click(a.findViewById(R.id.me_model_tv));
        // The Me tile pushes MeFragment, so it is the top fragment.
        return (MeFragment) App.top(a);
    }

    static View v(Fragment f, int id) { return f.requireView().findViewById(id); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** A person's pause before the next tap (header taps within 200 ms are dropped). */
    static void pause() {
        try {
            // The real sleep of 250 ms is longer than the 200 ms window in which repeated taps are
            // dropped. The one-second idle then runs main-looper work that is due, such as a
            // dialog being shown.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pauses first so a dialog just requested is running. Scans the whole list and keeps the last
     * match, so it returns the newest dialog of the type, or null if there is none.
     */
    static <T extends BaseDialog> T dialog(Class<T> type) {
        pause();
        T d = null;
        for (BaseDialog b : BaseDialog.getRunningDialogList()) if (type.isInstance(b)) d = type.cast(b);
        return d;
    }

    /** Confirms the DialogX message shown last. */
    static void ok() {
        // The pause afterwards lets the confirmed action's follow-up work run before the caller
        // checks its result.
        App.click(dialog(MessageDialog.class).getDialogImpl().btnSelectPositive);
        pause();
    }

    /** The region picker shown in the bottom sheet. */
    static View regions() {
        return dialog(BottomDialog.class).getCustomView();
    }

    /** A view in any dialog on screen. */
    static View shown(int id) {
        // Skips dialogs that are still listed but no longer showing, and returns the first view
        // with the id, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    /** The person comes back to the app from another screen. */
    static void comeBack(MainActivity a) {
        // Pauses through instrumentation, then calls Activity.performResume by reflection with
        // (false, "back"). Code run on resume, such as reloading lists, then runs as on a real
        // return.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        App.idle();
    }

    /** Logs in again on the login screen the app restarted on. */
    static MainActivity loginAgain(MainActivity old, String phone) {
        // Logout leaves its restart intent recorded, and peeked rather than taken. Building from
        // it gives the new MainActivity, which must open on the login screen.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        App.idle();
        assertTrue(App.top(a) instanceof LoginFragment);
        View login = App.top(a).requireView();
        App.type(login.findViewById(R.id.phonenum_cev), phone);
        App.click(login.findViewById(R.id.get_code_btn));
        App.waitFor(() -> App.backend().codeFor(phone) != null);
        // The code is read from the back end, standing in for the SMS the person receives.
        App.type(login.findViewById(R.id.pwd_cev), App.backend().codeFor(phone));
        App.click(login.findViewById(R.id.xieyi_cb));
        App.click(login.findViewById(R.id.confirm_tv));
        // A non-empty token marks the login as complete.
        App.waitFor(() -> !SharedPreferencesUtil.getSharedPreferences(a).getString("token", "").isEmpty());
        return a;
    }

    /**
     * Returns 0 while no adapter is set, so waits can poll before the list is bound.
     */
    static int rows(RecyclerView list) { return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount(); }

    @Test
    public void meShowsNameOpensReportAndLogsOut() {
        MainActivity a = App.login("13911000101");
        MeFragment me = openMe(a);
        // with no name saved the login name is shown
        App.waitFor(() -> "13911000101".equals(text(v(me, R.id.my_name_tv))));
        App.click(v(me, R.id.rlMyReport));
        Intent report = shadowOf(a).getNextStartedActivity();
        String token = SharedPreferencesUtil.getSharedPreferences(a).getString("token", "");
        // The report URL carries the current token as its query, so the page is opened for this
        // user.
        assertTrue(report.getStringExtra("sys_web_url").endsWith("?token=" + token));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, report).setup().get();
        assertNotNull(find(web.getWindow().getDecorView(), "我的报告"));
        // back through the page's back hook returns to home
        a.onBackPressed();
        App.idle();
        // Null means no fragment remains over the home page.
        assertNull(App.top(a));
        App.click(a.findViewById(R.id.me_model_tv));
        App.click(v(App.top(a), R.id.login_out_tv));
        assertEquals("", SharedPreferencesUtil.getSharedPreferences(a).getString("token", ""));
        assertTrue(a.isFinishing());
        // peek leaves the intent recorded, so loginAgain can still take it.
        Intent restart = shadowOf(a).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = loginAgain(a, "13911000101");
        // The same phone logging in a second time is no longer new.
        assertFalse(again.chainUserInfoBean.getBody().isNew());
    }

    @Test
    public void contactUsCopiesTheServiceIdDialsTheNumberCopiesTheMail() {
        MainActivity a = App.login("13911000108");
        MeFragment me = openMe(a);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        App.click(v(me, R.id.rl_contact_us));
        pause();
        // Each option is tapped by its text inside the contact dialog. The dialog is reopened
        // before each option.
        ShopTest.tap(a, "客服微信号:12300000000");
        pause();
        assertEquals("12300000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());
        App.click(v(me, R.id.rl_contact_us));
        pause();
        ShopTest.tap(a, "(000)00000000");
        pause();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI only prefills the dialer; it does not place the call.
        assertEquals("tel:(000)00000000", dial.getDataString());
        App.click(v(me, R.id.rl_contact_us));
        pause();
        ShopTest.tap(a, "service@mail.example");
        pause();
        assertEquals("service@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bandRowSearchesWhenUnboundAndUnbindsWhenBound() {
        MainActivity a = App.login("13911000107");
        App.click(v(openMe(a), R.id.shouhuan_layout));
        assertTrue(App.top(a) instanceof ShouhuanSearchFragment);
        // a band bound earlier: the next start finds it bound
        InitRetrafit.getNet().braceletBind(HttpUtils.getRequestBody("{\"bluetoothAddress\":\"AA:BB:CC:DD:EE:01\"}")).blockingFirst();
        a.onBackPressed();
        App.idle();
        App.click(v(App.top(a), R.id.login_out_tv));
        MainActivity b = loginAgain(a, "13911000107");
        // the new login reloads both home pages (the logged-out one is still open behind): all their answers are in
        App.waitFor(() -> b.isBand && App.answered());
        MeFragment me = openMe(b);
        assertEquals(View.VISIBLE, v(me, R.id.yibangding_tv).getVisibility());
        App.click(v(me, R.id.shouhuan_layout));
        // Tapping the bound row asks for confirmation, and the right button confirms unbinding.
        App.click(shown(R.id.common_normal_dialog_fragment_right_button));
        App.waitFor(() -> "解除成功".equals(toast()));
        assertEquals(View.GONE, v(me, R.id.yibangding_tv).getVisibility());
    }

    @Test
    public void editProfileThenMeShowsIt() throws Exception {
        MainActivity a = App.login("13911000102");
        MeFragment me = openMe(a);
        App.click(v(me, R.id.person_info_layout));
        PersonInfoFragment p = (PersonInfoFragment) App.top(a);
        // The loaded profile must be in place before typing starts.
        App.waitFor(() -> ReflectionHelpers.getField(p, "personInfoBean") != null);
        App.type(v(p, R.id.my_name_et), "李四");
        // the ID number is required here: the form is not sent without it
        App.click(v(p, R.id.login_out_tv));
        // The form stays open, with an error set on the ID number field.
        assertTrue(p.isAdded());
        assertNotNull(((TextView) v(p, R.id.sfz_tv_tv)).getError());
        App.type(v(p, R.id.sfz_tv_tv), "110101199001011234");
        App.type(v(p, R.id.age_tv), "40");
        App.click(v(p, R.id.sex_tv));
        App.click(popup().findViewById(R.id.girl_tv));
        App.click(v(p, R.id.tv_address_value));
        View sheet = regions();
        pick(sheet, R.id.recycler_province, "上海市");
        pick(sheet, R.id.rv_city, "上海市");
        pick(sheet, R.id.rv_area, "浦东新区");
        App.click(sheet.findViewById(R.id.tv_confirm));
        // Province, city and area are joined without separators, so Shanghai appears twice.
        assertEquals("上海市上海市浦东新区", text(v(p, R.id.tv_address_value)));
        App.type(v(p, R.id.address_tv), "世纪大道1号");
        File photo = File.createTempFile("face", ".png");
        Files.write(photo.toPath(), ProfileWebTest.PNG);
        pickPhoto(a, v(p, R.id.add_head_icon), photo);
        App.waitFor(() -> !"".equals(ReflectionHelpers.getField(p, "headIconPath")));
        App.click(v(p, R.id.login_out_tv));
        // A successful save pops back to Me.
        App.waitFor(() -> App.top(a) == me);
        // refreshMe reloads ME1
        App.waitFor(() -> "李四".equals(text(v(me, R.id.my_name_tv))));
        // Read back through the API, so the check covers what the back end stored, not only what
        // the screen shows.
        PersonInfoBean.BodyBean saved = InitRetrafit.getNet().findSickPersonInfo(a.chainUserInfoBean.getBody().getUserId()).blockingFirst().getBody();
        assertEquals("女", saved.getGender());
        assertEquals("上海市上海市浦东新区", saved.getCityName());
        assertEquals("世纪大道1号", saved.getHomeAddress());
        assertTrue(saved.getIcon().startsWith(App.backend().base()));
    }

    @Test
    public void emergencyContactsSavedAndShownAgain() {
        MainActivity a = App.login("13911000103");
        MeFragment me = openMe(a);
        App.click(v(me, R.id.onekey_help_layout));
        OneKeySetFragment k = (OneKeySetFragment) App.top(a);
        // the first contact must be filled
        App.type(v(k, R.id.second_person_et), "赵六");
        App.type(v(k, R.id.second_person_tel_et), "13700000002");
        App.click(v(k, R.id.confirm_tv));
        assertEquals("第一联系人不能为空", toast());
        // A failed validation still closes the progress dialog it opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress indicator closes
        assertTrue(App.top(a) == k);
        App.type(v(k, R.id.first_person_et), "王五");
        App.type(v(k, R.id.first_person_tel_et), "13700000001");
        // a half-filled row is dropped
        App.type(v(k, R.id.three_person_et), "钱七");
        App.click(v(k, R.id.confirm_tv));
        App.waitFor(() -> App.top(a) == me);
        assertEquals("修改成功", toast());
        App.click(v(me, R.id.onekey_help_layout));
        Fragment again = App.top(a);
        App.waitFor(() -> "王五".equals(text(v(again, R.id.first_person_et))));
        assertEquals("13700000001", text(v(again, R.id.first_person_tel_et)));
        assertEquals("赵六", text(v(again, R.id.second_person_et)));
        // The third row had a name but no phone, so it was not saved and shows empty.
        assertEquals("", text(v(again, R.id.three_person_et)));
    }

    @Test
    public void aboutShowsVersionOpensRecordAndDeletesAccount() {
        MainActivity a = App.login("13911000104");
        // the home page's requests, its version check's among them, have their answers before the server has a newer version
        App.waitFor(App::answered);
        App.backend().setLatestVersion("99.0.0", "新功能", false);
        // The finally block resets the back end to no newer version even when an assertion fails,
        // so later tests are not offered an update.
        try {
            MeFragment me = openMe(a);
            App.click(v(me, R.id.guanyu_layout));
            AboutFragment about = (AboutFragment) App.top(a);
            // The version check is answered asynchronously; its description layout appears only
            // once a newer version is known.
            App.waitFor(() -> v(about, R.id.new_version_des_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, v(about, R.id.shengji_tv).getVisibility());
            assertFalse(text(v(about, R.id.current_version_tv)).isEmpty());
            // The label is "最新版本v" followed by the server's version string.
            assertEquals("最新版本v99.0.0", text(v(about, R.id.zuixin_tv)));
            App.click(v(about, R.id.shengji_tv));
            assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        } finally {
            App.backend().setLatestVersion(null);
        }
        // The started view intent is only recorded, so About is still on top.
        AboutFragment about = (AboutFragment) App.top(a);
        App.click(v(about, R.id.tvBeian));
        assertEquals("https://beian.miit.gov.cn/", shadowOf(a).getNextStartedActivity().getStringExtra("sys_web_url"));
        App.click(v(about, R.id.rl_cancellation));
        // Cancelling the account asks through a DialogX message; ok() confirms it.
        ok();
        App.waitFor(a::isFinishing);
        assertEquals("", SharedPreferencesUtil.getSharedPreferences(a).getString("token", ""));
        // the back end forgot the account: the phone logs in as a new user
        MainActivity back = loginAgain(a, "13911000104");
        // After the account is deleted the same phone logs in as new again.
        assertTrue(back.chainUserInfoBean.getBody().isNew());
    }

    @Test
    public void feedbackSentAndEmptyRefused() {
        MainActivity a = App.login("13911000105");
        MeFragment me = openMe(a);
        App.click(v(me, R.id.rl_feed_back));
        FeedBackFragment f = (FeedBackFragment) App.top(a);
        // The pauses keep the title-bar taps far enough apart that neither is dropped.
        pause();
        App.click(v(f, R.id.right_text));
        // An empty submission is refused locally with this toast, and the page stays open.
        assertEquals("请输入反馈内容", toast());
        assertTrue(App.top(a) == f);
        App.type(v(f, R.id.edit_content), "希望增加夜间模式");
        pause();
        App.click(v(f, R.id.right_text));
        App.waitFor(() -> App.top(a) == me);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void addressesAddEditDeleteAndSelectForOrder() {
        MainActivity a = App.login("13911000106");
        MeFragment me = openMe(a);
        App.click(v(me, R.id.rl_address_list));
        AddRessManagerFragment list = (AddRessManagerFragment) App.top(a);
        RecyclerView rv = (RecyclerView) v(list, R.id.recycler_list_layout);
        App.click(v(list, R.id.right_text));
        // The address form is a separate activity, so it is built from the intent the list page
        // started.
        AddRessDetailActivity add = Robolectric.buildActivity(AddRessDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // required fields in screen order
        App.click(add.findViewById(R.id.tv_commit));
        // An empty commit is refused, so the activity does not finish.
        assertFalse(add.isFinishing());
        App.type(add.findViewById(R.id.editUserName), "周八");
        App.type(add.findViewById(R.id.editUserPhone), "13600000001");
        App.click(add.findViewById(R.id.siv_address));
        View sheet = regions();
        pick(sheet, R.id.recycler_province, "浙江省");
        pick(sheet, R.id.rv_city, "杭州市");
        pick(sheet, R.id.rv_area, "西湖区");
        App.click(sheet.findViewById(R.id.tv_confirm));
        App.type(add.findViewById(R.id.editAddressDetail), "文三路1号");
        App.click(add.findViewById(R.id.check_status_default));
        App.click(add.findViewById(R.id.tv_commit));
        App.waitFor(add::isFinishing);
        // The list reloads only when MainActivity resumes.
        comeBack(a);
        App.waitFor(() -> rows(rv) == 1);
        // Each row shows province, city, area and detail joined together; tapping the row opens it
        // for editing.
        pick(list.requireView(), R.id.recycler_list_layout, "浙江省杭州市西湖区文三路1号");
        AddRessDetailActivity edit = Robolectric.buildActivity(AddRessDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("周八", text(edit.findViewById(R.id.editUserName)));
        // The default flag set when adding is loaded back into the edit form.
        assertTrue(((CheckBox) edit.findViewById(R.id.check_status_default)).isChecked());
        App.type(edit.findViewById(R.id.editUserName), "周九");
        App.click(edit.findViewById(R.id.tv_commit));
        App.waitFor(edit::isFinishing);
        comeBack(a);
        App.waitFor(() -> find(rv, "周九") != null);

        // select mode from an order: home -> test booking -> a product -> buy -> address
        a.onBackPressed();
        // Two backs leave the address list and then Me, returning to home.
        a.onBackPressed();
        App.idle();
        App.click(a.findViewById(R.id.test_yuyue_layout));
        pick(App.top(a).requireView(), R.id.recycler_list_layout, "乳清蛋白营养粉");
        GoodsFragment goods = (GoodsFragment) App.top(a);
        App.waitFor(() -> v(goods, R.id.tv_buy).getVisibility() == View.VISIBLE);
        App.click(v(goods, R.id.tv_buy));
        CreateOrderFragment order = (CreateOrderFragment) App.top(a);
        App.click(v(order, R.id.stv_address_view));
        AddRessManagerFragment select = (AddRessManagerFragment) App.top(a);
        // In select mode a tap returns to the order with that address instead of opening the
        // editor.
        pick(select.requireView(), R.id.recycler_list_layout, "周九");
        assertTrue(App.top(a) == order);
        assertEquals("周九", text(v(order, R.id.tv_name)));
        assertEquals("13600000001", text(v(order, R.id.tv_user_phone)));

        // delete, asked first
        App.click(v(order, R.id.cl_address_layout));
        AddRessManagerFragment manage = (AddRessManagerFragment) App.top(a);
        RecyclerView rows = (RecyclerView) v(manage, R.id.recycler_list_layout);
        App.waitFor(() -> rows(rows) == 1);
        App.click(row(manage.requireView(), R.id.recycler_list_layout, "周九").findViewById(R.id.txt_delete));
        // Deleting asks first; ok() confirms.
        ok();
        App.waitFor(() -> rows(rows) == 0);
        comeBack(a);
        // Still empty after the resume reload, so the deletion reached the back end.
        App.waitFor(() -> rows(rows) == 0);
    }
}
