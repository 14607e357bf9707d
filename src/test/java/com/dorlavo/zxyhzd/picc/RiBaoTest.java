package com.dorlavo.zxyhzd.picc;

import static com.dorlavo.zxyhzd.App.home;
import static com.dorlavo.zxyhzd.picc.PiccTest.text;
import static com.dorlavo.zxyhzd.picc.PiccTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.model.EventBusDataProcessing;
import com.dorlavo.zxyhzd.home.controller.RiBaoFragment;
import com.dorlavo.zxyhzd.home.controller.RiBaoHistoryFragment;
import com.dorlavo.zxyhzd.home.controller.RiBaoPageFragment;
import com.dorlavo.zxyhzd.home.controller.ShouhuanSearchFragment;
import com.dorlavo.zxyhzd.login.ProfileWebTest;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** P4 health daily report and its history (RiBaoPageFragment with RiBaoHistoryFragment pages). */
@RunWith(RobolectricTestRunner.class)
public class RiBaoTest extends AppTest {

    /** From the home page: P4, weight and heart rate, save; the history is on top. */
    static void saveDaily(MainActivity a, String weight, String heartRate) {
        App.click(a.findViewById(R.id.jiank_ribao_tv));
        assertTrue(App.top(a) instanceof RiBaoFragment);
        App.type(v(a, R.id.et_1_1), weight);
        App.type(v(a, R.id.et_2_2), heartRate);
        App.click(v(a, R.id.shangbao_tv));
        App.waitFor(() -> App.top(a) instanceof RiBaoPageFragment);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        PiccTest.settle();
    }

    static View page(MainActivity a, int id) {
        ViewPager pager = (ViewPager) v(a, R.id.vp_pager);
        App.waitFor(() -> pager.getAdapter().getCount() > 0 && !App.top(a).getChildFragmentManager().getFragments().isEmpty());
        Fragment f = App.top(a).getChildFragmentManager().getFragments().get(pager.getCurrentItem());
        assertTrue(f instanceof RiBaoHistoryFragment);
        return f.requireView().findViewById(id);
    }

    @Test
    public void savedDailyShowsInHistory() {
        MainActivity a = home("13916000011");
        saveDaily(a, "60.5", "72");
        App.waitFor(() -> "72".equals(PiccTest.str(page(a, R.id.et_2))));
        assertEquals("60.5", PiccTest.str(page(a, R.id.et_1)));
        assertEquals(1, ((ViewPager) v(a, R.id.vp_pager)).getAdapter().getCount());
        // the header link opens the same history from the form
        a.onBackPressed();
        App.click(a.findViewById(R.id.jiank_ribao_tv));
        App.click(PiccTest.header(a, R.id.right_text));
        assertTrue(String.valueOf(App.top(a)), App.top(a) instanceof RiBaoPageFragment);
        App.waitFor(() -> "72".equals(PiccTest.str(page(a, R.id.et_2))));
    }

    @Test
    public void formRules() {
        MainActivity a = home("13916000012");
        App.click(a.findViewById(R.id.jiank_ribao_tv));
        // no PICC file: the risk section stays hidden
        App.waitFor(() -> v(a, R.id.ll_picc_info).getVisibility() == View.GONE);
        // all basic fields empty: refused
        App.click(v(a, R.id.shangbao_tv));
        assertEquals("请填写基本信息", ShadowToast.getTextOfLatestToast());
        assertTrue(App.top(a) instanceof RiBaoFragment);
        // band readings fill the fields; zero values leave them
        EventBusDataProcessing reading = new EventBusDataProcessing();
        reading.setRateValue(81);
        reading.setBloodHightPressureValue(121);
        reading.setBloodLowPressureValue(79);
        EventBus.getDefault().postSticky(reading);
        App.idle();
        assertEquals("81", text(a, R.id.et_2_2));
        assertEquals("121", text(a, R.id.et_3_3));
        assertEquals("79", text(a, R.id.et_4_4));
        assertEquals("", text(a, R.id.et_6_6));
        // a heart rate that is no whole number is parsed as the code does: it throws, nothing is sent
        App.type(v(a, R.id.et_2_2), "72.5");
        assertThrows(NumberFormatException.class, () -> v(a, R.id.shangbao_tv).performClick());
        App.idle();
        assertTrue(App.top(a) instanceof RiBaoFragment);
        // no band bound: the hint opens the band search
        assertEquals(View.VISIBLE, v(a, R.id.lianjie_hint_layout).getVisibility());
        App.click(v(a, R.id.lianjie_hint_layout));
        assertTrue(App.top(a) instanceof ShouhuanSearchFragment);
    }

    @Test
    public void riskPhotoIsUploadedAndSentWithTheDaily() throws Exception {
        MainActivity a = home("13916000013");
        PiccTest.openTile(a, R.id.picc_zhiguan_tv);
        PiccTest.createFile(a);
        App.click(v(a, R.id.more_number_tv));
        App.waitFor(App::answered); // the section is on screen from the start: the file check's answer keeps it
        assertEquals(View.VISIBLE, v(a, R.id.ll_picc_info).getVisibility());
        RiBaoFragment form = (RiBaoFragment) App.top(a);
        File photo = File.createTempFile("bleed", ".png");
        Files.write(photo.toPath(), ProfileWebTest.PNG);
        // ticking a risk box picks its photo, which is uploaded
        ProfileWebTest.pickPhoto(a, v(a, R.id.check_1), photo);
        App.waitFor(() -> ReflectionHelpers.<Map<?, ?>>getField(form, "imgMap").get(1) != null);
        // tapping a slot's image picks its photo too, and ticks its box
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        ProfileWebTest.pickPhoto(a, v(a, R.id.iv_3), photo);
        App.waitFor(() -> ((CheckBox) v(a, R.id.check_3)).isChecked());
        // a ticked box whose pick was cancelled stops the report
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        App.click(v(a, R.id.check_2));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onCancel();
        App.type(v(a, R.id.et_1_1), "60");
        App.click(v(a, R.id.shangbao_tv));
        assertEquals("请上传红肿照片", ShadowToast.getTextOfLatestToast());
        assertTrue(App.top(a) instanceof RiBaoFragment);
        App.click(v(a, R.id.check_2));
        App.click(v(a, R.id.shangbao_tv));
        App.waitFor(() -> App.top(a) instanceof RiBaoPageFragment);
        PiccTest.settle();
        App.waitFor(() -> ((CheckBox) page(a, R.id.check_1)).isChecked());
        assertFalse(((CheckBox) page(a, R.id.check_2)).isChecked());
        assertTrue(((CheckBox) page(a, R.id.check_3)).isChecked());
    }
}
