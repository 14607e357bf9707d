/*
 * Drives the evaluation screens end to end through MainActivity, using the shared App helpers and
 * the row helpers from BingliTest, and waits for each page's data before asserting. The first test
 * starts a self-evaluation from the home page and scores it. It then checks the result page, its
 * QR and nutrition-plan links, the read-only answers and the listing on the index page. The second
 * test reaches a hospital's evaluations by scanning a staff code and checks that an incomplete
 * answer set is refused. It also checks that the day shows the worse of two results and that the
 * record's pending mark clears.
 */
package com.dorlavo.zxyhzd.ceping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorlavo.zxyhzd.App.home;
import static com.dorlavo.zxyhzd.bingli.BingliTest.list;
import static com.dorlavo.zxyhzd.bingli.BingliTest.row;
import static com.dorlavo.zxyhzd.bingli.BingliTest.rows;
import static com.dorlavo.zxyhzd.bingli.BingliTest.tap;
import static com.dorlavo.zxyhzd.bingli.BingliTest.text;
import static com.dorlavo.zxyhzd.bingli.BingliTest.v;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.bingli.controller.BingliDetailFragment;
import com.dorlavo.zxyhzd.bingli.controller.QRIamgeFragment;
import com.dorlavo.zxyhzd.ceping.controller.EvaluateItemCheckFragment;
import com.dorlavo.zxyhzd.ceping.controller.EvaluateItemFragment;
import com.dorlavo.zxyhzd.ceping.controller.EvaluateTaskByIdFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.ceping.model.TaskDetailBean;
import com.dorlavo.zxyhzd.healthy.controller.CePingItemFragment;
import com.dorlavo.zxyhzd.healthy.controller.CePingZhiShuFragment;
import com.dorlavo.zxyhzd.nutrition.NutritionDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** E1 answer and submit, E2 result with its QR code and nutrition plan, E3 answered items. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends AppTest {
    /**
     * Expected guidance under the result on the task page after a high-risk score.
     */
    static final String HIGH_GUARD = "请尽快联系医生，遵医嘱进行抗凝等预防措施。";

    /** Answers the first n items of E1: yes for the listed project types, no for the others. */
    @SuppressWarnings("unchecked")
    static void answer(MainActivity a, Set<String> yes, int n) {
        // The adapter's data gives each row's project type in display order, so row i is answered
        // from item i. With n below the item count, the remaining rows stay unanswered.
        List<TaskDetailBean.BodyBean> items = ((BaseQuickAdapter<TaskDetailBean.BodyBean, ?>) list(a).getAdapter()).getData();
        for (int i = 0; i < n; i++)
            App.click(row(a, i).findViewById(yes.contains(items.get(i).getProjectType()) ? R.id.ceping_item_true_tv : R.id.ceping_item_false_tv));
    }

    @Test
    public void selfEvaluationIsScoredAndShowsTasksQrNutritionPlanAndAnsweredItems() throws Exception {
        MainActivity a = home("13915000001");
        App.click(a.findViewById(R.id.tvSelfManager));
        assertTrue(App.top(a) instanceof CePingZhiShuFragment);
        tap(a, R.id.title_bar_home_iv);
        assertTrue(App.top(a) instanceof CePingItemFragment);
        // The lists load asynchronously, so the test waits for their row counts before touching
        // rows.
        App.waitFor(() -> rows(a) == 5);
        App.click(row(a, 0));
        assertTrue(App.top(a) instanceof EvaluateItemFragment);
        App.waitFor(() -> rows(a) == 6);
        // Items are numbered from 1.
        assertEquals("1. ", text(row(a, 0), R.id.xuhao_tv));
        // S2 (1 point) and S4 (3 points) reach the surgery set's high-risk mark of 4
        answer(a, Set.of("S2", "S4"), 6);
        App.click(v(a, R.id.ceping_tijiao_tv));
        App.waitFor(() -> App.top(a) instanceof EvaluateTaskByIdFragment && rows(a) == 1);
        // Two entries: two back presses from the answered-items page later land on the index page,
        // so the item list and answer pages are not kept beneath the result.
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        View task = row(a, 0);
        assertEquals("血栓评估普筛（手术）", text(task, R.id.task_item_tv));
        assertEquals("高度风险", text(task, R.id.result_tv));
        assertEquals("在医护指导下进行床上或床旁活动。", text(task, R.id.suggest_tv));
        assertEquals(HIGH_GUARD, text(App.top(a).requireView(), R.id.pinggu_result_tv));

        // the recommend URL's QR code opens the QR page with that URL
        assertEquals(View.VISIBLE, v(a, R.id.sqr_iv).getVisibility());
        App.click(v(a, R.id.sqr_iv));
        assertTrue(App.top(a) instanceof QRIamgeFragment);
        // The QR page receives the full URL, built on the backend's base address, in its "param1"
        // argument.
        assertTrue(App.top(a).requireArguments().getString("param1").startsWith(App.backend().base() + "/h5/recommend?"));
        a.onBackPressed();
        // Lets the pop finish before the next lookup reads the top fragment.
        App.idle();

        // the nutrition-plan banner opens the plan with its products
        assertEquals(View.VISIBLE, v(a, R.id.bottom_layout).getVisibility());
        App.click(v(a, R.id.iv_programme));
        assertTrue(App.top(a) instanceof NutritionDetailFragment);
        // The plan's name arrives after a load, hence the wait.
        App.waitFor(() -> "术后营养支持方案".equals(text(App.top(a).requireView(), R.id.tvNutritionName)));
        assertEquals(2, ((RecyclerView) v(a, R.id.rvNutritionProducts)).getAdapter().getItemCount());
        a.onBackPressed();
        App.idle();

        // E3: the answered items, read-only
        App.click(row(a, 0).findViewById(R.id.tv_check_detail));
        assertTrue(App.top(a) instanceof EvaluateItemCheckFragment);
        App.waitFor(() -> rows(a) == 6);
        assertEquals(View.GONE, v(a, R.id.ceping_tijiao_tv).getVisibility());
        // Rows 1 and 3 hold S2 and S4, the two yes answers; row 0 shows the no that was given.
        assertTrue(row(a, 1).findViewById(R.id.ceping_item_true_tv).isSelected());
        assertTrue(row(a, 3).findViewById(R.id.ceping_item_true_tv).isSelected());
        assertTrue(row(a, 0).findViewById(R.id.ceping_item_false_tv).isSelected());
        assertFalse(row(a, 0).findViewById(R.id.ceping_item_true_tv).isSelected());
        a.onBackPressed();
        // The first back leaves the answered items, the second leaves the task page.
        a.onBackPressed();
        App.idle();

        // HE4 lists the evaluation with its result
        assertTrue(App.top(a) instanceof CePingZhiShuFragment);
        App.waitFor(() -> rows(a) == 1);
        assertEquals("高度风险", text(row(a, 0), R.id.fengxian_level_tv));
        assertEquals("自评", text(row(a, 0), R.id.tv_type));
    }

    @Test
    public void hospitalTasksRefuseUnansweredItemsAndTheDayTakesTheWorstResult() {
        MainActivity a = home("13915000002");
        // Camera permission is granted before the scanner opens; the scan result is then fed in
        // directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(a.findViewById(R.id.scanner_model_tv));
        ((QRCodeView) ((ScannerFragment) App.top(a)).requireView().findViewById(R.id.zxingview))
                .deliverScanResult("{\"medicalStaffId\":\"D1001\",\"app\":\"zxy\"}");
        // The decoded staff code goes straight to the view, not through the camera; the record
        // page opens and then fills in the hospital name.
        App.waitFor(() -> App.top(a) instanceof BingliDetailFragment && "示例人民医院".equals(text(App.top(a).requireView(), R.id.yiyuan_name)));
        // The marker shows that the record still awaits an evaluation.
        assertEquals(View.VISIBLE, v(a, R.id.pinggu_iv).getVisibility());
        App.click(v(a, R.id.bingli_pinggu_layout));
        App.waitFor(() -> App.top(a) instanceof CePingZhiShuFragment && rows(a) == 1);
        assertEquals("医院", text(row(a, 0), R.id.tv_type));
        App.click(row(a, 0));
        App.waitFor(() -> App.top(a) instanceof EvaluateTaskByIdFragment && rows(a) == 2);
        // Both tasks start pending, and with nothing answered the QR code is hidden.
        assertEquals("待评测", text(row(a, 1), R.id.need_eval_tv));
        assertEquals(View.GONE, v(a, R.id.sqr_iv).getVisibility());

        // Wells: one item left unanswered is refused and nothing is sent
        App.click(row(a, 1));
        EvaluateItemFragment items = (EvaluateItemFragment) App.top(a);
        App.waitFor(() -> rows(a) == 6);
        answer(a, Set.of("W1"), 5);
        App.click(v(a, R.id.ceping_tijiao_tv));
        // The toast appears on the click itself; idling first lets any navigation settle before
        // checking that the page stayed.
        assertEquals("您有测试项尚未选取", ShadowToast.getTextOfLatestToast());
        App.idle();
        assertEquals(items, App.top(a));
        // one yes reaches the Wells set's middle mark of 1
        answer(a, Set.of("W1"), 6);
        App.click(v(a, R.id.ceping_tijiao_tv));
        // The wait also covers the task list reloading with the Wells result in row 1.
        App.waitFor(() -> App.top(a) instanceof EvaluateTaskByIdFragment && rows(a) == 2
                && "中度风险".equals(text(row(a, 1), R.id.result_tv)));
        // The surgery set in row 0 is still pending.
        assertEquals("待评测", text(row(a, 0), R.id.need_eval_tv));

        // surgery set all no: low risk, the day keeps the worse middle result
        App.click(row(a, 0));
        App.waitFor(() -> App.top(a) instanceof EvaluateItemFragment && rows(a) == 6);
        answer(a, Set.of(), 6);
        App.click(v(a, R.id.ceping_tijiao_tv));
        App.waitFor(() -> App.top(a) instanceof EvaluateTaskByIdFragment && rows(a) == 2
                && "轻度风险".equals(text(row(a, 0), R.id.result_tv)));
        assertEquals("遵医嘱评估是否需要药物预防，按时复查。", text(App.top(a).requireView(), R.id.pinggu_result_tv));
        // With both tasks answered, the QR code now shows.
        assertEquals(View.VISIBLE, v(a, R.id.sqr_iv).getVisibility());
        // the record no longer waits for an evaluation
        BingliDetailFragment record = (BingliDetailFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BingliDetailFragment).findFirst().get();
        // The record fragment is still held by the fragment manager beneath the evaluation pages,
        // so its view is checked without going back; the wait allows for the marker to update
        // asynchronously.
        App.waitFor(() -> record.requireView().findViewById(R.id.pinggu_iv).getVisibility() == View.GONE);
    }
}
