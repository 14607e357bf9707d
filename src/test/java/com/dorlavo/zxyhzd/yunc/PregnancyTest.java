/*
 * Tests the pregnancy section: the Y1 home, creating and editing the pregnancy file on the Y2
 * form, creating it by scanning a doctor's QR code, the pregnancy daily and its list and detail,
 * and the article links. yld logs a new user in and opens Y1, and openY2 goes through Y1's chooser
 * popup. pick drives the form's picker dialogs through the first NumberPicker in them, and row
 * lays out a RecyclerView so a holder exists at the wanted position. The tests chain these helpers
 * and use App.waitFor for backend answers before checking page text.
 */
package com.dorlavo.zxyhzd.yunc;

import static com.dorlavo.zxyhzd.App.home;
import static com.dorlavo.zxyhzd.picc.PiccTest.settle;
import static com.dorlavo.zxyhzd.picc.PiccTest.text;
import static com.dorlavo.zxyhzd.picc.PiccTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.home.controller.RiBaoFragment;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.home.controller.yunc.CreateYcFileFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YCDailyDetailFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YLDArticleFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YLDFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.YcDailyListFragment;
import com.dorlavo.zxyhzd.message.controller.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** Y1 pregnancy home, Y2 create or edit the file, Y3 articles, P4 in pregnancy mode, Y4 dailies, Y5 one daily. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyTest extends AppTest {

    /**
     * Opens Y1 from the home page for a new phone number and settles before the caller reads it.
     */
    static MainActivity yld(String phone) {
        MainActivity a = home(phone);
        App.click(a.findViewById(R.id.tv_yld));
        assertTrue(App.top(a) instanceof YLDFragment);
        settle();
        return a;
    }

    /** Y1's chooser, self-service: Y2. */
    static void openY2(MainActivity a) {
        App.click(v(a, R.id.tv_create_archives));
        // The chooser is a PopupWindow, reached through the shadow application's latest popup;
        // girl_tv leads to Y2, while boy_tv leads to the scanner in
        // scanCreateGivesDoctorToMessage.
        App.click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.girl_tv));
        assertTrue(App.top(a) instanceof CreateYcFileFragment);
        settle();
    }

    /** Opens a picker from a form field, turns its first wheel to the given row and confirms. */
    static void pick(MainActivity a, int field, int row) {
        App.click(v(a, field));
        // The wheel is looked for from the dialog's root view. A row of -1 leaves the wheel where
        // it opens, which for the due date gives today, as createFileThenHomeShowsIt checks.
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.action_confirm_dialog).getRootView();
        if (row >= 0) wheel(root).setValue(row);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.action_confirm_dialog));
    }

    /**
     * Depth-first search for the first NumberPicker; it returns null if there is none, and pick
     * would then throw NullPointerException.
     */
    static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    static void save(MainActivity a) {
        App.click(v(a, R.id.add_shangbao_layout));
    }

    /** Y2 filled with the required fields and a due date of today; back on Y1. */
    static void createFile(MainActivity a) {
        // Fills only the four required fields: name, ID card, phone and due date. The wait on Y1
        // showing the saved name shows that the save answered.
        openY2(a);
        App.type(v(a, R.id.editPregnantName), "林小梅");
        App.type(v(a, R.id.editIDCard), "110101199001011234");
        App.type(v(a, R.id.editPregnantPhone), "13916000099");
        pick(a, R.id.tvDueDate, -1);
        save(a);
        App.waitFor(() -> App.top(a) instanceof YLDFragment && text(a, R.id.tv_user_name).equals("孕妇姓名：林小梅"));
    }

    static RecyclerView.ViewHolder row(MainActivity a, int list, int position) {
        RecyclerView rv = (RecyclerView) v(a, list);
        // Waits until the adapter holds more than position items. measure(0, 0) passes UNSPECIFIED
        // specs, and the 1000 by 2000 layout then binds holders in that area; a row outside it
        // fails the assertNotNull.
        App.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > position);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(h);
        return h;
    }

    @Test
    public void createFileThenHomeShowsIt() {
        MainActivity a = yld("13916000021");
        assertEquals("孕妇姓名：", text(a, R.id.tv_user_name));
        createFile(a);
        // With today as the due date, the week reads 40 weeks and 0 days, and without a scan there
        // is no doctor line.
        assertEquals("预产期：" + DateUtil.getCurrentDateYMD2(), text(a, R.id.tv_yc_date));
        assertEquals("孕周：40周+0天", text(a, R.id.tv_week));
        assertEquals(View.GONE, v(a, R.id.tv_doctor).getVisibility());
    }

    /** Required fields in order; the pickers write EXT's lists (booldType title, the others value); edit mode refills. */
    @Test
    public void formRulesPickersAndEdit() {
        MainActivity a = yld("13916000022");
        openY2(a);
        // Each step saves, expects the toast for the first missing field, and types that field so
        // the next save gets one field further; the last step, the due date, is set by pick after
        // the loop.
        String[][] steps = {{"请输入姓名", "editPregnantName", "周燕"}, {"请输入身份证", "editIDCard", "110101199202021234"},
                {"请输入电话", "editPregnantPhone", "13916000098"}, {"请填写预产期", null, null}};
        for (String[] s : steps) {
            save(a);
            assertEquals(s[0], ShadowToast.getTextOfLatestToast());
            assertTrue(App.top(a) instanceof CreateYcFileFragment);
            // The field id is looked up at run time from the name in the step.
            if (s[1] != null) App.type(v(a, a.getResources().getIdentifier(s[1], "id", a.getPackageName())), s[2]);
        }
        // Worked values from the assertions below: blood type row 3 gives AB, fetal count row 1
        // twins, births row 2 third child, height row 15 gives 160 and weight row 0 gives 35.
        pick(a, R.id.tvBloodType, 3);
        pick(a, R.id.tvFetalCount, 1);
        pick(a, R.id.tvFewBirths, 2);
        pick(a, R.id.tvHeight, 15);
        pick(a, R.id.tvWeight, 0);
        assertEquals("AB", text(a, R.id.tvBloodType));
        assertEquals("双胞胎", text(a, R.id.tvFetalCount));
        assertEquals("第三胎", text(a, R.id.tvFewBirths));
        assertEquals("160", text(a, R.id.tvHeight));
        assertEquals("35", text(a, R.id.tvWeight));
        pick(a, R.id.tvDueDate, -1);
        save(a);
        App.waitFor(() -> App.top(a) instanceof YLDFragment && text(a, R.id.tv_user_name).equals("孕妇姓名：周燕"));
        assertEquals("血型：AB", text(a, R.id.tv_blood_type));
        assertEquals("身高：160cm", text(a, R.id.tv_height));
        assertEquals("第几胎：第三胎", text(a, R.id.tv_fetuses_num));
        // the chooser again opens Y2 on the saved file; a change is saved to the same file
        openY2(a);
        App.waitFor(() -> text(a, R.id.editPregnantName).equals("周燕"));
        assertEquals("双胞胎", text(a, R.id.tvFetalCount));
        // The age is typed only while editing; the save updates the same file, so Y1 shows the new
        // age and the name is unchanged.
        App.type(v(a, R.id.editAge), "31");
        save(a);
        App.waitFor(() -> App.top(a) instanceof YLDFragment && text(a, R.id.tv_user_age).equals("孕妇年龄：31岁"));
        assertEquals("孕妇姓名：周燕", text(a, R.id.tv_user_name));
    }

    /** The chooser's scan: the doctor's QR gives the file its doctor, whom Y1 then offers to message. */
    @Test
    public void scanCreateGivesDoctorToMessage() {
        MainActivity a = yld("13916000025");
        // Camera permission is granted before the chooser's scan option is tapped.
        // deliverScanResult then feeds a JSON payload with a medical staff id, and the form that
        // follows carries that doctor.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(v(a, R.id.tv_create_archives));
        App.click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.boy_tv));
        assertTrue(App.top(a) instanceof ScannerFragment);
        assertTrue(((QRCodeView) v(a, R.id.zxingview)).deliverScanResult("{\"medicalStaffId\":\"D1002\"}"));
        App.idle();
        assertTrue(App.top(a) instanceof CreateYcFileFragment);
        App.type(v(a, R.id.editPregnantName), "王芳");
        App.type(v(a, R.id.editIDCard), "110101199303031234");
        App.type(v(a, R.id.editPregnantPhone), "13916000097");
        pick(a, R.id.tvDueDate, -1);
        save(a);
        // The doctor and hospital lines come from the backend record for the scanned id, and the
        // message link opens the chat page.
        App.waitFor(() -> App.top(a) instanceof YLDFragment && text(a, R.id.tv_doctor).equals("主治医生：产科 李静"));
        assertEquals("建档医院：示例妇幼保健院", text(a, R.id.tv_hospital));
        App.click(v(a, R.id.tv_send_message));
        assertTrue(App.top(a) instanceof MessageFragment);
    }

    @Test
    public void pregnancyDailyShowsInListAndDetail() {
        MainActivity a = yld("13916000023");
        createFile(a);
        App.click(v(a, R.id.add_shangbao_layout));
        assertTrue(App.top(a) instanceof RiBaoFragment);
        // In pregnancy mode the daily form shows the pregnancy section and hides the risk section.
        assertEquals(View.VISIBLE, v(a, R.id.ll_yld_info).getVisibility());
        assertEquals(View.GONE, v(a, R.id.ll_picc_info).getVisibility());
        App.type(v(a, R.id.et_1_1), "58");
        // pregnancy mode sends the text as typed, without parsing
        App.type(v(a, R.id.et_2_2), "72.5");
        App.type(v(a, R.id.editFetalHeart), "140");
        App.type(v(a, R.id.editOther), "轻微水肿");
        App.click(v(a, R.id.shangbao_tv));
        App.waitFor(() -> App.top(a) instanceof YLDFragment);
        // The new daily is first in Y1's list, with the fetal heart shown as 140次/分钟.
        assertEquals("胎心：140次/分钟", ((TextView) row(a, R.id.rvDailyFile, 0).itemView.findViewById(R.id.tv_fetal_heart)).getText().toString());
        App.click(v(a, R.id.tv_daily_more));
        assertTrue(App.top(a) instanceof YcDailyListFragment);
        RecyclerView.ViewHolder h = row(a, R.id.rvDailyListView, 0);
        assertEquals("轻微水肿", ((TextView) h.itemView.findViewById(R.id.tv_abnormal)).getText().toString());
        App.click(h.itemView);
        assertTrue(App.top(a) instanceof YCDailyDetailFragment);
        // The detail page shows the heart rate exactly as typed, 72.5, a value that makes the
        // non-pregnancy form in RiBaoTest.formRules throw NumberFormatException.
        App.waitFor(() -> text(a, R.id.et_8_8_8).equals("140"));
        assertEquals("72.5", text(a, R.id.et_2_2_2));
        assertEquals("58", text(a, R.id.et_1_1_1));
    }

    @Test
    public void articlesOpenInWebView() {
        MainActivity a = yld("13916000024");
        // The first article on Y1 starts WebViewActivity. The article page reuses the same list
        // id, and the extras of its third row carry that article's id, A203.
        App.click(row(a, R.id.rv_yld_knowledge, 0).itemView);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        App.click(v(a, R.id.tv_archives_more));
        assertTrue(App.top(a) instanceof YLDArticleFragment);
        RecyclerView.ViewHolder h = row(a, R.id.rv_yld_knowledge, 2);
        assertEquals("孕期血栓风险与预防", ((TextView) h.itemView.findViewById(R.id.jiayouzhan_1_tv)).getText().toString());
        App.click(h.itemView);
        web = shadowOf(a).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("id=A203"));
    }
}
