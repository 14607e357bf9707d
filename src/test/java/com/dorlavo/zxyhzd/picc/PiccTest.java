/*
 * Exercises the PICC screens through MainActivity: the overview opened from the home tile, the
 * file form, the maintenance form reached by scanning a nurse's QR code, and the daily report
 * history. The public static helpers read the fragment App.top reports, settle waits out progress
 * dialogs, and check and createFile build on them. createFile needs the overview on top and
 * returns once the overview shows the saved brand. One test calls PiccSwitchManager directly on
 * standalone SwitchButtons.
 */
package com.dorlavo.zxyhzd.picc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.ceping.controller.PiccJianDangFragment;
import com.dorlavo.zxyhzd.ceping.controller.PiccWeihuFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean;
import com.dorlavo.zxyhzd.common.utils.PiccSwitchManager;
import com.dorlavo.zxyhzd.common.utils.picc.PiccFileTypeEnum;
import com.dorlavo.zxyhzd.common.utils.picc.PiccRiskTypeEnum;
import com.dorlavo.zxyhzd.common.widget.OFProgressHUD;
import com.dorlavo.zxyhzd.home.controller.PiccManagerFragment;
import com.dorlavo.zxyhzd.home.controller.RiBaoFragment;
import com.dorlavo.zxyhzd.home.controller.RiBaoHistorySingleFragment;
import com.suke.widget.SwitchButton;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** P1 PICC overview, P2 create the file, P3 maintenance after the nurse's QR, P5 one past daily. */
@RunWith(RobolectricTestRunner.class)
public class PiccTest extends AppTest {

    /** No progress HUD is showing (the screen's request has been answered). */
    public static void settle() {
        App.waitFor(() -> {
            // The condition stays false while any shown OFProgressHUD is still up; dialogs that
            // were shown and then dismissed fail isShowing and are passed over.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof OFProgressHUD && d.isShowing()) return false;
            return true;
        });
    }

    public static View v(MainActivity a, int id) {
        return App.top(a).requireView().findViewById(id);
    }

    /** A view of the page's own header bar. */
    public static View header(MainActivity a, int id) {
        // Looks up the id inside title_bar only, not across the whole page.
        return v(a, R.id.title_bar).findViewById(id);
    }

    public static String text(MainActivity a, int id) {
        return str(v(a, id));
    }

    public static String str(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** A person's pace: animations (the switches') end. */
    public static void pause() {
        // Moves the main looper on by one second of Robolectric time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Turns a switch; it reports its new state once its animation has ended. */
    static void check(MainActivity a, int id, boolean on) {
        ((SwitchButton) v(a, id)).setChecked(on);
        // Reads of the switch made before this pause may still see the old state.
        pause();
    }

    static boolean on(MainActivity a, int id) {
        return ((SwitchButton) v(a, id)).isChecked();
    }

    static Fragment openTile(MainActivity a, int tile) {
        App.click(a.findViewById(tile));
        // Opening a tile can start a request, so the HUD is waited out before the fragment is
        // returned.
        settle();
        return App.top(a);
    }

    /** From P1: P2, fill the form, save; back on P1. */
    static void createFile(MainActivity a) {
        App.click(v(a, R.id.piccmjiandang_1_btn));
        assertTrue(App.top(a) instanceof PiccJianDangFragment);
        settle();
        App.type(v(a, R.id.editHospitalName), "示例人民医院");
        App.type(v(a, R.id.et_222), "BD三向瓣");
        // The date is typed without zero padding; the overview later shows it as 2026-12-01.
        App.type(v(a, R.id.et_444), "2026-12-1");
        App.type(v(a, R.id.et_555), "45");
        check(a, R.id.zuoshangzhi_sb, true);
        check(a, R.id.sanxiang_sb, true);
        check(a, R.id.shifoushunli_sb, true);
        App.type(v(a, R.id.et_666), "32");
        App.type(v(a, R.id.et_c_1), "2");
        App.click(v(a, R.id.jiandang_tv));
        // Waiting for the brand text as well as the fragment means the overview has loaded the
        // saved file, not just appeared.
        App.waitFor(() -> App.top(a) instanceof PiccManagerFragment && text(a, R.id.tv_1_1).equals("BD三向瓣"));
    }

    @Test
    public void createFileThenOverviewShowsIt() {
        MainActivity a = App.home("13916000001");
        assertTrue(openTile(a, R.id.picc_zhiguan_tv) instanceof PiccManagerFragment);
        // Before any file is saved, the brand field is empty.
        assertEquals("", text(a, R.id.tv_1_1));
        createFile(a);
        assertEquals("2026-12-01", text(a, R.id.tv_2_2));
        assertEquals("45厘米", text(a, R.id.tv_3_3));
        assertEquals("左上肢", text(a, R.id.tv_4_4));
        assertEquals("三项瓣膜", text(a, R.id.tv_6_6));
        assertTrue(text(a, R.id.tv_5_5), text(a, R.id.tv_5_5).contains("32厘米"));
        // The overview adds units and labels: 45 becomes 45厘米, and the count 2 appears as ": 2次"
        // next to 穿刺顺利.
        assertTrue(text(a, R.id.tv99), text(a, R.id.tv99).contains(": 2次") && text(a, R.id.tv99).contains("穿刺顺利"));
        // with a file, P4 (from P1) shows the PICC risk section
        App.click(v(a, R.id.more_number_tv));
        assertTrue(App.top(a) instanceof RiBaoFragment);
        App.waitFor(App::answered); // the section is on screen from the start: the file check's answer keeps it
        assertEquals(View.VISIBLE, v(a, R.id.ll_picc_info).getVisibility());
    }

    /** PiccSwitchManager puts the saved file back onto P2's switches and fields. */
    @Test
    public void editingTheFileRefillsTheForm() {
        MainActivity a = App.home("13916000002");
        openTile(a, R.id.picc_zhiguan_tv);
        createFile(a);
        // The same button now opens P2 filled with the saved file.
        App.click(v(a, R.id.piccmjiandang_1_btn));
        App.waitFor(() -> text(a, R.id.et_222).equals("BD三向瓣"));
        // Switches are set with an animation, so time passes before they are read.
        pause();
        assertEquals("45", text(a, R.id.et_555));
        // every saved switch is on again, the others off; "顺利" turns the smooth switch on
        assertTrue(on(a, R.id.zuoshangzhi_sb) && on(a, R.id.sanxiang_sb) && on(a, R.id.shifoushunli_sb));
        assertFalse(on(a, R.id.youshangzhi_sb) || on(a, R.id.naigaoya_sb) || on(a, R.id.waidai_sb));
        // text records go back into the field they were typed in
        assertEquals("32", text(a, R.id.et_666));
        assertEquals("2", text(a, R.id.et_c_1));
        // et_777 was never typed into, so it comes back empty.
        assertEquals("", text(a, R.id.et_777));
    }

    /**
     * A saved record turns its own switch on and leaves the others, and a smooth puncture ("顺利", as
     * the save sends a checked switch) turns the smooth switch on; switches not yet laid out flip at once.
     */
    @Test
    public void eachSavedSwitchRecordKeepsItsSwitchOn() {
        Context app = RuntimeEnvironment.getApplication();
        // The switches get the form's ids but are never attached to a window or laid out.
        SwitchButton left = new SwitchButton(app), valve = new SwitchButton(app), smooth = new SwitchButton(app);
        left.setId(R.id.zuoshangzhi_sb);
        valve.setId(R.id.sanxiang_sb);
        smooth.setId(R.id.shifoushunli_sb);
        List<WeiHuDetailBean.BodyBean.PiccFileDetailsBean> details = new ArrayList<>();
        // Three saved records, each with the value 顺利, are passed with the three switches below,
        // and all three must end up checked.
        for (PiccFileTypeEnum type : new PiccFileTypeEnum[]{PiccFileTypeEnum.P1_P101, PiccFileTypeEnum.P2_P201, PiccFileTypeEnum.P3_P311}) {
            WeiHuDetailBean.BodyBean.PiccFileDetailsBean d = new WeiHuDetailBean.BodyBean.PiccFileDetailsBean();
            d.setSubType(type.getCode());
            d.setSubValue("顺利");
            details.add(d);
        }
        PiccSwitchManager.INSTANCE.setPiccSwitchButtonStatus(details, left, valve, smooth);
        assertTrue(left.isChecked() && valve.isChecked() && smooth.isChecked());
        SwitchButton dressing = new SwitchButton(app), bleeding = new SwitchButton(app);
        dressing.setId(R.id.huanfutie_sb);
        bleeding.setId(R.id.chuxue_sb);
        List<WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean> risks = new ArrayList<>();
        // Two risk records are passed with two maintenance switches, and both must end up checked.
        for (PiccRiskTypeEnum type : new PiccRiskTypeEnum[]{PiccRiskTypeEnum.M_R1001, PiccRiskTypeEnum.M_R1002}) {
            WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean r = new WeiHuDetailBean.BodyBean.UpkeepInfosBean.PiccRiskInfosBean();
            r.setRiskType(type.getCode());
            risks.add(r);
        }
        PiccSwitchManager.INSTANCE.setPiccSwitchMaintenanceButtonStatus(risks, dressing, bleeding);
        assertTrue(dressing.isChecked() && bleeding.isChecked());
    }

    @Test
    public void maintenanceAfterScanningNurseShowsOnOverview() {
        MainActivity a = App.home("13916000003");
        // Camera permission is granted up front so the scanner screen can open.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openTile(a, R.id.picc_zhiguan_tv);
        createFile(a);
        // The home icon in the overview's header opens the QR scanner.
        App.click(header(a, R.id.title_bar_home_iv));
        assertTrue(App.top(a) instanceof ScannerFragment);
        // The JSON payload with nurse id N2001 is handed to the scanner view directly. It must be
        // accepted, and the maintenance form must follow.
        assertTrue(((QRCodeView) v(a, R.id.zxingview)).deliverScanResult("{\"medicalStaffId\":\"N2001\"}"));
        App.idle();
        // The failure message names the fragment that is on top instead.
        assertTrue(String.valueOf(App.top(a)), App.top(a) instanceof PiccWeihuFragment);
        // The form is checked only after the file's status tag has loaded.
        App.waitFor(() -> !text(a, R.id.weihu_tag_tv).isEmpty());
        assertEquals("带管中", text(a, R.id.weihu_tag_tv));
        assertEquals("BD三向瓣", text(a, R.id.daoguanpinpai_tv));
        check(a, R.id.baguan_sb, true);
        App.type(v(a, R.id.et_11), "治疗结束");
        App.type(v(a, R.id.et_222), "61");
        App.click(v(a, R.id.pinggu_tv));
        // Saving returns to the overview, and the wait holds until it shows the reason just typed.
        App.waitFor(() -> App.top(a) instanceof PiccManagerFragment && text(a, R.id.tv_8_8).equals("治疗结束"));
        assertFalse(text(a, R.id.tv_7_7).isEmpty());
    }

    @Test
    public void nurseRowOpensThatDaysReport() {
        MainActivity a = App.home("13916000004");
        // Saves a daily report with 62 and 75, which the history screen later shows in et_111 and
        // et_222.
        RiBaoTest.saveDaily(a, "62", "75");
        a.onBackPressed();
        App.idle();
        openTile(a, R.id.picc_zhiguan_tv);
        RecyclerView rv = (RecyclerView) v(a, R.id.hulipg_list_rv);
        // One saved report gives one nurse evaluation row.
        App.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        // The list is measured and laid out by hand at 1000 by 1000 so a holder exists for
        // position 0; without a layout the lookup returns null.
        rv.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        assertEquals("待评估", ((TextView) row.itemView.findViewById(R.id.nurse_status_tv)).getText().toString());
        App.click(row.itemView);
        assertTrue(App.top(a) instanceof RiBaoHistorySingleFragment);
        // The report loads after the screen opens, so the test waits for 75 before reading the
        // other fields.
        App.waitFor(() -> text(a, R.id.et_222).equals("75"));
        assertEquals("62", text(a, R.id.et_111));
        assertEquals("待评估", text(a, R.id.pinggu_result_tv));
    }
}
