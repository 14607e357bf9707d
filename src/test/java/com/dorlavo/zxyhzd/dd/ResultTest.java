/*
 * Builds on DeviceTest's helpers: each test connects, records measurements through gather and
 * measure, then opens the results list from the test screen and works its person and item filters,
 * chart, report payment and detail page. find and byText walk view trees depth first so dialog
 * windows outside the activity can be searched, and pick and popTip act on dialogs the app shows.
 * Payment returns are delivered by weChatReturns as a mini-program response to WXEntryActivity,
 * while App.backend() sets the order's status between returns to move the report from unpaid to
 * paid to ready.
 */
package com.dorlavo.zxyhzd.dd;

import static com.dorlavo.zxyhzd.dd.DeviceTest.gather;
import static com.dorlavo.zxyhzd.dd.DeviceTest.measure;
import static com.dorlavo.zxyhzd.dd.DeviceTest.messageDialog;
import static com.dorlavo.zxyhzd.dd.DeviceTest.next;
import static com.dorlavo.zxyhzd.dd.DeviceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.UnifyPayUtils;
import com.dorlavo.zxyhzd.dd.adapter.DDListAdapter;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.v3.V3GatherActivity;
import com.dorlavo.zxyhzd.wxapi.WXEntryActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

/** D3 test results (people filter, chart, report payment) and D4 a result's detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest extends AppTest {
    /** The results list opened from the test screen (tvCommit), once it holds n rows. */
    static DDResultListActivity results(V3GatherActivity g, int n) {
        // The list is filled after the screen opens, so this waits until exactly n rows are
        // present instead of asserting at once.
        App.click(g.findViewById(R.id.tvCommit));
        DDResultListActivity list = next(DDResultListActivity.class);
        App.waitFor(() -> adapter(list).getData().size() == n);
        return list;
    }

    static DDListAdapter adapter(DDResultListActivity list) {
        return (DDListAdapter) ((RecyclerView) list.findViewById(R.id.recycler_list_layout)).getAdapter();
    }

    static View row(DDResultListActivity list, int i) {
        return DeviceTest.row(list.findViewById(R.id.recycler_list_layout), i);
    }

    /**
     * Pre-order, depth first: v itself is tested before its children and the first match in child
     * order wins; null when nothing matches.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    static View byText(View v, String text) {
        // Matches the whole text exactly, not a substring.
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** Taps a filter and picks an option on the picker's wheel. */
    static void pick(DDResultListActivity list, int filter, String option) {
        App.click(list.findViewById(filter));
        // The picker is the latest Dialog; its wheel is the first NumberPicker found in that
        // window.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) find(root, v -> v instanceof NumberPicker);
        // The option's position in the displayed values is used as the wheel value directly, so
        // this picks the right entry only when the wheel starts at 0 and lists the option.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        App.click(root.findViewById(R.id.action_confirm_dialog));
    }

    /**
     * True when any running PopTip shows exactly this text.
     */
    static boolean popTip(String text) {
        for (BaseDialog d : BaseDialog.getRunningDialogList())
            if (d instanceof PopTip && text.equals(String.valueOf(((PopTip) d).getMessage()))) return true;
        return false;
    }

    /** WeChat hands the mini-program pay's end back to the app (WXEntryActivity), as its SDK sends it. */
    static void weChatReturns() {
        // errCode 0 is sent every time; the tests show the app still reports failure until the
        // order's status is set to paid.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"errCode\":0,\"errStr\":\"\"}";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = b;
        // send addresses the intent to the target package and class with this bundle; next then
        // asserts WXEntryActivity was started and runs it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        next(WXEntryActivity.class);
    }

    @Test
    public void resultsFilteredByPersonAndItemWithChart() {
        V3GatherActivity g = gather("13918000011");
        // Three results for two people and two items, so each filter below narrows the list.
        measure(g, "张三", "CRP", "12.5", "mg/L");
        measure(g, "李四", "CRP", "3.1", "mg/L");
        measure(g, "张三", "PCT", "0.1", "ng/mL");
        DDResultListActivity list = results(g, 3);
        assertEquals("全部", text(list, R.id.tvUserName));
        // With all people selected no chart is shown.
        assertEquals(View.GONE, list.findViewById(R.id.chart_layout).getVisibility());
        pick(list, R.id.tvUserName, "张三");
        // Picking 张三 leaves two rows (CRP and PCT); picking CRP then leaves one.
        App.waitFor(() -> adapter(list).getData().size() == 2);
        pick(list, R.id.tvProjectName, "全程C反应蛋白 - CRP");
        App.waitFor(() -> adapter(list).getData().size() == 1);
        assertEquals("12.5", adapter(list).getItem(0).getValue());
        assertEquals("全程C反应蛋白", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        // The chart appears once a single person and a single item are chosen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.chart_layout).getVisibility());
        LineChart chart = list.findViewById(R.id.lineChart);
        LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
        // The set is labelled item and unit; its first point is 12.5 and x index 0 is labelled
        // with today's date.
        assertEquals("CRP - mg/L", set.getLabel());
        assertEquals(12.5f, set.getValues().get(0).getY(), 0f);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), chart.getXAxis().getValueFormatter().getAxisLabel(0, null));
    }

    @Test
    public void reportPaymentStaysUnpaidUntilPaidThenReportOpens() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // WeChat's package is installed so the app finds it present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        V3GatherActivity g = gather("13918000012");
        measure(g, "张三", "CRP", "12.5", "mg/L");
        DDResultListActivity list = results(g, 1);
        TextView status = row(list, 0).findViewById(R.id.tvReportStatus);
        assertEquals("申请报告", status.getText().toString());
        App.click(status);
        assertEquals("生成电子报告，审核通过后在《我的报告》中查看", messageDialog().getMessage().toString());
        // The order id before paying; a later change to it shows a new order was created.
        String before = UnifyPayUtils.INSTANCE.getOrder_id();
        App.click(messageDialog().getDialogImpl().btnSelectPositive);
        // Waits for a dialog whose window offers the WeChat pay option, then checks the price line
        // in it.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信支付") != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(byText(pay.getWindow().getDecorView(), "电子报告生成费  ¥9.90"));
        App.click(byText(pay.getWindow().getDecorView(), "微信支付"));
        App.waitFor(() -> !UnifyPayUtils.INSTANCE.getOrder_id().equals(before));
        String orderNo = UnifyPayUtils.INSTANCE.getOrder_id();
        // the China UMS stand-in pays nothing: the order stays unpaid
        weChatReturns();
        App.waitFor(() -> popTip("支付失败，请重试"));
        // An unpaid return leaves the row's action unchanged.
        assertEquals("申请报告", status.getText().toString());
        // the test's paid setting: the order paid, then the report reviewed and uploaded
        App.backend().setOrderStatus(orderNo, "2");
        weChatReturns();
        App.waitFor(() -> popTip("支付成功"));
        assertEquals("审核中", ((TextView) row(list, 0).findViewById(R.id.tvReportStatus)).getText().toString());
        // After status "9" the list is reloaded by picking the item again, and the wait holds
        // until the row's report status is "1", shown as the download action.
        App.backend().setOrderStatus(orderNo, "9");
        pick(list, R.id.tvProjectName, "全程C反应蛋白 - CRP");
        App.waitFor(() -> "1".equals(adapter(list).getItem(0).getReportStatus()));
        status = row(list, 0).findViewById(R.id.tvReportStatus);
        assertEquals("下载", status.getText().toString());
        App.click(status);
        // Download opens the report PDF through ACTION_VIEW, its address built from the row's id.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://reports.example/file/" + adapter(list).getItem(0).getId() + ".pdf", view.getDataString());
    }

    @Test
    public void detailShowsResultAndOpensNotes() {
        V3GatherActivity g = gather("13918000013");
        // INSULIN 2 is below range, the -1 case in DeviceTest, so the range line reads low.
        measure(g, "张三", "INSULIN", "2", "uIU/mL");
        DDResultListActivity list = results(g, 1);
        App.click(row(list, 0));
        DDDetailActivity d = next(DDDetailActivity.class);
        assertEquals("张三", text(d, R.id.editName));
        assertEquals("11010119900101123X", text(d, R.id.editIdCard));
        assertEquals("INSULIN - 胰岛素", text(d, R.id.clvProject));
        assertEquals("2uIU/mL", text(d, R.id.tvResult));
        assertEquals("偏低", text(d, R.id.clvTestRange));
        assertNotNull(((TextView) d.findViewById(R.id.tvResult)).getCompoundDrawables()[2]);
        // The detail page hides the commit button that the test screen shows.
        assertEquals(View.GONE, d.findViewById(R.id.tvCommit).getVisibility());
        App.click(d.findViewById(R.id.tvMatter));
        // tvMatter opens WebViewActivity with the notes address in the sys_web_url extra.
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://reports.example//public/html/report_info.html", web.getStringExtra("sys_web_url"));
    }
}
