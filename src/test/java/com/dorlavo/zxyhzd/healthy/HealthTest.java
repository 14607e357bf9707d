/*
 * Exercises the health pages that MainActivity hosts as fragments: the index of four scores, the
 * profile list, band trends over day ranges, band search and binding, and evaluation types and
 * history. Helpers read views from App.top(a), the fragment on top, so each lookup follows
 * whichever page the last tap opened. Readings are put on the back end with App.backend().reading
 * before a page is opened, and waits poll until lists that load asynchronously reach the expected
 * size.
 */
package com.dorlavo.zxyhzd.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.ceping.controller.EvaluateItemFragment;
import com.dorlavo.zxyhzd.ceping.controller.EvaluateTaskByIdFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.healthy.controller.CePingItemFragment;
import com.dorlavo.zxyhzd.healthy.controller.CePingZhiShuFragment;
import com.dorlavo.zxyhzd.healthy.controller.HealDataFragment;
import com.dorlavo.zxyhzd.healthy.controller.HealPersonInfoFragment;
import com.dorlavo.zxyhzd.healthy.controller.HealthyZhiShuFragment;
import com.dorlavo.zxyhzd.home.controller.ShouhuanSearchFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** HE1 index, HE2 profile, HE3 band trends, band search and bind, HE4 evaluation history, HE5 evaluation types. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest extends AppTest {
    private static View view(MainActivity a, int id) {
        // Looks only inside the top fragment's view; requireView throws when that fragment has no
        // view.
        return App.top(a).requireView().findViewById(id);
    }

    /** The view with this id that is on screen (the first match in the page is a hidden one). */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(MainActivity a) {
        return (RecyclerView) view(a, R.id.bingli_list_rv);
    }

    private static View row(RecyclerView rv, int pos) {
        // Scrolling and idling make the holder for pos exist and be bound; without it
        // findViewHolderForAdapterPosition returns null and this throws.
        rv.scrollToPosition(pos);
        App.idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps as a person does, not within the 200 ms the range buttons and the header ignore as a double tap. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(250);
        App.click(v);
    }

    private static void openHealthIndex(MainActivity a) {
        App.click(a.findViewById(R.id.health_v));
        assertTrue(App.top(a) instanceof HealthyZhiShuFragment);
        // The scores arrive after the page opens, so this waits until the first one is filled.
        App.waitFor(() -> !text(App.top(a).requireView(), R.id.zhishu_1_tv).isEmpty());
    }

    @Test
    public void indexShowsTheFourScoresAndProfileShowsWhatWasSaved() {
        String phone = "13914100001";
        MainActivity a = App.login(phone);
        // the first-login form saves the profile
        for (Object[] f : new Object[][]{{R.id.my_name_et, "张三"}, {R.id.sfz_tv_et, "110101198001011234"}, {R.id.sex_tv, "男"},
                {R.id.xuexing_tv, "A"}, {R.id.age_tv, "45"}, {R.id.tvAddress, "北京市 北京市 东城区"}, {R.id.editAddValue, "长安街1号"},
                {R.id.shengao_tv, "170"}, {R.id.tizhong_tv, "65"}})
            App.type(view(a, (Integer) f[0]), (String) f[1]);
        // The form is submitted and closes: no fragment is left on top.
        App.click(view(a, R.id.login_out_tv));
        App.waitFor(() -> App.top(a) == null);
        // One reading today: 120/80, 72, and 8000 in the last column.
        App.backend().reading(phone, 0, 120, 80, 72, 8000);

        openHealthIndex(a);
        View index = App.top(a).requireView();
        // personal basic (all eight fields), monitor (a normal reading), self evaluation (none yet), physical (BMI 22.5)
        assertEquals("25", text(index, R.id.zhishu_1_tv));
        assertEquals("25", text(index, R.id.zhishu_2_tv));
        assertEquals("0", text(index, R.id.zhishu_3_tv));
        // Worked BMI: 65 / (1.70 × 1.70) = 22.49, which rounds to 22.5.
        assertEquals("25", text(index, R.id.zhishu_4_tv));

        App.click(index.findViewById(R.id.person_info_layout));
        assertTrue(App.top(a) instanceof HealPersonInfoFragment);
        // Eight rows in the asserted order, each checked because every field was filled.
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 8);
        String[] want = {"姓名：张三", "身份证号码：110101198001011234", "性别：男", "血型：A", "年龄：45", "地址：长安街1号", "身高：170", "体重：65"};
        for (int i = 0; i < 8; i++) {
            View r = row(list(a), i);
            assertEquals(want[i], text(r, R.id.info_item_tv));
            assertTrue(((CheckBox) r.findViewById(R.id.check_status_cb)).isChecked());
        }
    }

    private static List<Entry> steps(MainActivity a) {
        // Data set 2 of chart1 is the steps line.
        return ((LineDataSet) ((LineChart) view(a, R.id.chart1)).getData().getDataSetByIndex(2)).getValues();
    }

    @Test
    public void bandTrendsFollowTheChosenDayRange() throws Exception {
        String phone = "13914100002";
        MainActivity a = App.home(phone);
        // The second argument is how many days back the reading lies, as the range counts below
        // show: days 200, 120, 20, 3 and 0.
        App.backend().reading(phone, 200, 150, 95, 90, 9000);
        App.backend().reading(phone, 120, 118, 76, 66, 5000);
        App.backend().reading(phone, 20, 140, 90, 80, 30000);
        App.backend().reading(phone, 3, 130, 85, 75, 1200);
        App.backend().reading(phone, 0, 125, 82, 70, 8000);
        openHealthIndex(a);
        App.click(view(a, R.id.shouhuan_layout));
        assertTrue(App.top(a) instanceof HealDataFragment);
        // The default range is the first button: the readings from days 3 and 0, with today's in
        // row 1.
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 2);
        assertTrue(view(a, R.id.top_btn_1_tv).isSelected());
        assertEquals("82/125", text(row(list(a), 1), R.id.xueya_tv));
        assertEquals("8000", text(row(list(a), 1), R.id.xueyang_tv));
        // steps share the pressure axis: /100, kept within 50..200; days without data are zero up to the range
        List<Entry> s = steps(a);
        assertEquals(7, s.size());
        assertEquals(50f, s.get(0).getY(), 0);
        assertEquals(80f, s.get(1).getY(), 0);
        assertEquals(0f, s.get(6).getY(), 0);

        // Each triple is button, expected steps entries, expected rows: 30 and 90 days hold days
        // 20, 3 and 0; 180 days adds day 120; day 200 falls in none.
        int[][] ranges = {{R.id.top_btn_2_tv, 30, 3}, {R.id.top_btn_3_tv, 90, 3}, {R.id.top_btn_4_tv, 180, 4}};
        for (int[] r : ranges) {
            tap(view(a, r[0]));
            App.waitFor(() -> steps(a).size() == r[1]);
            assertEquals(r[2], list(a).getAdapter().getItemCount());
            assertTrue(view(a, r[0]).isSelected());
            assertFalse(view(a, R.id.top_btn_1_tv).isSelected());
        }
        // At 180 days entry 1 is day 20's 30000 steps, 300 held at 200; row 0 is day 120's 118/76
        // reading.
        assertEquals(200f, steps(a).get(1).getY(), 0);
        assertEquals("76/118", text(row(list(a), 0), R.id.xueya_tv));

        // without a band the hint is shown; back leaves through the page's back hook
        assertEquals(View.VISIBLE, view(a, R.id.lianjie_hint_layout).getVisibility());
        // The first back returns to the index page; the second leaves no fragment on top.
        a.onBackPressed();
        App.idle();
        assertTrue(App.top(a) instanceof HealthyZhiShuFragment);
        a.onBackPressed();
        App.idle();
        assertNull(App.top(a));
    }

    /**
     * Records the tag of each EventBusBean posted while registered.
     */
    public static class BindEvents {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(EventBusBean e) {
            tags.add(e.getTag());
        }
    }

    @Test
    public void bandIsFoundAndBoundFromTheTrendsHint() throws Exception {
        String phone = "13914100003";
        MainActivity a = App.home(phone);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) a.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice band = adapter.getRemoteDevice("C1:22:33:44:55:66");
        shadowOf(band).setName("UTE Band");
        // The named band carries the current timestamp and RSSI -50; the second device has no name
        // and RSSI -70.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(band, null, -50, SystemClock.elapsedRealtimeNanos()));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("C1:22:33:44:55:77"), null, -70, 0));

        openHealthIndex(a);
        App.click(view(a, R.id.shouhuan_layout));
        assertTrue(App.top(a) instanceof HealDataFragment);
        tap(view(a, R.id.lianjie_hint_layout));
        assertTrue(App.top(a) instanceof ShouhuanSearchFragment);
        ListView found = (ListView) view(a, R.id.xListView);
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("正在搜索手环...", text(App.top(a).requireView(), R.id.scanning_tv));
        // After ten seconds of main-looper time the search ends and the status line changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("搜索完成", text(App.top(a).requireView(), R.id.scanning_tv));
        // searching again starts from an empty list
        App.click(view(a, R.id.search_re_tv));
        // A new search lists the two devices again, not four.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("正在搜索手环...", text(App.top(a).requireView(), R.id.scanning_tv));

        BindEvents events = new BindEvents();
        EventBus.getDefault().register(events);
        // the band's row: the scanner reports the two in no fixed order
        int at = band.equals(found.getAdapter().getItem(0)) ? 0 : 1;
        View first = found.getAdapter().getView(at, null, found);
        assertEquals("UTE Band", text(first, R.id.device_name));
        // performItemClick fires the list's item listener at the band's position.
        found.performItemClick(first, at, at);
        App.waitFor(() -> App.top(a) instanceof HealDataFragment);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding the activity's flag is set, EVENT_BIND_WATCH was posted and the hint is
        // hidden.
        assertTrue(a.isBand);
        assertTrue(events.tags.contains("EVENT_BIND_WATCH"));
        assertEquals(View.GONE, view(a, R.id.lianjie_hint_layout).getVisibility());
        // Unregistering keeps the subscriber from receiving events after the test.
        EventBus.getDefault().unregister(events);

        // the server keeps the band: the next start knows it
        MainActivity again = App.start();
        // A fresh MainActivity learns the binding after it loads, so the flag is awaited rather
        // than asserted.
        App.waitFor(() -> again.isBand);
    }

    @Test
    public void evaluationTypesOpenAnEvaluationWhoseResultJoinsTheHistory() throws Exception {
        MainActivity a = App.home("13914100004");
        App.click(a.findViewById(R.id.tvSelfManager));
        assertTrue(App.top(a) instanceof CePingZhiShuFragment);
        App.waitFor(App::answered);
        // A new account has no evaluation history.
        assertEquals(0, list(a).getAdapter().getItemCount());

        // shown picks the visible title-bar icon, since the first one in the page is hidden.
        tap(shown(App.top(a).requireView(), R.id.title_bar_home_iv));
        assertTrue(App.top(a) instanceof CePingItemFragment);
        // Five evaluation types; row 2 is the Wells score.
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 5);
        View wells = row(list(a), 2);
        assertEquals("改良Wells评分", text(wells, R.id.test_time_tv));
        App.click(wells);
        Fragment item = App.top(a);
        assertTrue(item instanceof EvaluateItemFragment);
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 6);
        // Every one of the six questions is answered with the true option; submitting opens the
        // result page.
        for (int i = 0; i < 6; i++) App.click(row(list(a), i).findViewById(R.id.ceping_item_true_tv));
        App.click(view(a, R.id.ceping_tijiao_tv));
        App.waitFor(() -> App.top(a) instanceof EvaluateTaskByIdFragment);

        a.onBackPressed();
        App.idle();
        assertTrue(App.top(a) instanceof CePingZhiShuFragment);
        // The history now holds the one evaluation, with its high-risk level and self-evaluation
        // type.
        App.waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        View past = row(list(a), 0);
        assertEquals("改良Wells评分", text(past, R.id.test_title));
        assertEquals("高度风险", text(past, R.id.fengxian_level_tv));
        assertEquals("自评", text(past, R.id.tv_type));
        App.click(past);
        assertTrue(App.top(a) instanceof EvaluateTaskByIdFragment);
    }
}
