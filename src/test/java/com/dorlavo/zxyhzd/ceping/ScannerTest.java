/*
 * Tests what the scanner does with each kind of decoded code, feeding text straight into its QR
 * view through deliverScanResult instead of camera frames. The helpers open the scanner from the
 * home tile after camera permission is granted. They then reach its view, its tip text and the top
 * page's TextViews, always through the fragment on top. The tests cover a staff code opening a new
 * record, account-bind links, refused codes, the scan-failed page and the modes that callers set
 * through newInstance.
 */
package com.dorlavo.zxyhzd.ceping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.bingli.controller.BingliDetailFragment;
import com.dorlavo.zxyhzd.ceping.controller.PiccWeihuFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFailFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.ctc.CTCApplyFragment;
import com.dorlavo.zxyhzd.home.controller.inspect.InspectListFragment;
import com.dorlavo.zxyhzd.home.controller.yunc.CreateYcFileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** H6: the scanner from the home page, what each code opens, and the scan-failed page. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest extends AppTest {
    /**
     * The decoded staff code: a JSON object with the staff id and an app tag.
     */
    static final String STAFF_CODE = "{\"medicalStaffId\":\"D1001\",\"app\":\"zxy\"}";

    @Test
    public void staffCodeOpensNewRecordAndHospitalNumberCodeFillsIt() {
        MainActivity a = home("13913000020");
        scanner(a).deliverScanResult(STAFF_CODE);
        App.waitFor(() -> App.top(a) instanceof BingliDetailFragment
                && "示例人民医院".equals(text(a, R.id.yiyuan_name)));
        assertEquals("王立医生", text(a, R.id.yisheng_name));
        // The scanner is itself one back-stack entry, as the count after the scan-failed page
        // shows, so the record takes its place rather than stacking on it.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());

        // This icon opens the scanner in hospital-number mode, which its tip text confirms.
        App.click(App.top(a).requireView().findViewById(R.id.scanner_no_iv));
        assertTrue(scannerTip(a).contains(a.getString(R.string.string_scann_qr_id)));
        // The scanner closes on the result, and the same record shows the number.
        scannerView(a).deliverScanResult("ZY20261217");
        App.waitFor(() -> "ZY20261217".equals(text(a, R.id.huanzhe_id)));
        assertTrue(App.top(a) instanceof BingliDetailFragment);
    }

    @Test
    public void accountBindCodeBindsAndOpensThePageTheServerNames() {
        MainActivity a = home("13913000021");
        scanner(a).deliverScanResult("https://m.example/bind?type=accountBind&distributionId=ctc0101");
        App.waitFor(() -> App.top(a) instanceof CTCApplyFragment);
        // Again the new page takes the scanner's place.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        a.onBackPressed();
        App.idle();
        // Only the distribution id differs, and this one leads to the inspection list.
        scanner(a).deliverScanResult("https://m.example/bind?type=accountBind&distributionId=AG0202");
        App.waitFor(() -> App.top(a) instanceof InspectListFragment);
    }

    @Test
    public void dispatchRules() {
        MainActivity a = home("13913000022");
        ScannerFragment s = (ScannerFragment) open(a);
        QRCodeView v = scannerView(a);
        v.deliverScanResult("hello world");
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(s, App.top(a));
        // Clears the recorded toasts so that the next check cannot pass on the earlier message.
        ShadowToast.reset();
        v.deliverScanResult("U1001&zxy"); // a patient's own code
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(s, App.top(a));
        ShadowToast.reset();
        // A ctcApply link with an empty medicalId is ignored: no page opens and no toast shows.
        v.deliverScanResult("https://m.example/ctcApply?medicalId=");
        App.idle();
        assertEquals(s, App.top(a));
        assertEquals(0, ShadowToast.shownToastCount());
        v.deliverScanResult("https://m.example/ctcApply?medicalId=M77");
        App.idle();
        assertTrue(App.top(a) instanceof CTCApplyFragment);
        // The link's medicalId value is handed to the form as its argument.
        assertEquals("M77", App.top(a).requireArguments().getString(CTCApplyFragment.CTC_APPLY_MEDICALID));
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        a.onBackPressed();
        App.idle();

        // a code the camera could not read: the scan-failed page, whose back key scans again
        scanner(a).deliverScanResult(null);
        App.idle();
        assertTrue(App.top(a) instanceof ScannerFailFragment);
        a.onBackPressed();
        App.idle();
        assertTrue(App.top(a) instanceof ScannerFragment);
        // Back from the failed page leaves a scanner as the single entry.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        a.onBackPressed();
        App.idle();

        // the modes set by the callers win over the content
        a.addFullContentAdd(ScannerFragment.newInstance("weihu", "P55"));
        App.idle();
        assertTrue(scannerTip(a).contains(a.getString(R.string.string_scann_picc)));
        scannerView(a).deliverScanResult(STAFF_CODE);
        App.idle();
        assertTrue(App.top(a) instanceof PiccWeihuFragment);
        // The scanned staff id and the caller's value arrive as param1 and param2.
        assertEquals("D1001", App.top(a).requireArguments().getString("param1"));
        assertEquals("P55", App.top(a).requireArguments().getString("param2"));
        a.onBackPressed();
        App.idle();
        a.addFullContentAdd(ScannerFragment.newInstance("SCAN_YC_CREATE_FILE", "F9"));
        App.idle();
        scannerView(a).deliverScanResult(STAFF_CODE);
        App.idle();
        // In this mode the same staff code opens CreateYcFileFragment in the scanner's place
        // instead of a record.
        assertTrue(App.top(a) instanceof CreateYcFileFragment);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(App.top(a) instanceof BingliDetailFragment);
        a.onBackPressed();
        App.idle();

        // the scanner's home icon leaves every page for the home page
        open(a);
        View home = App.top(a).requireView().findViewById(R.id.title_bar_home_iv);
        assertTrue(home.isShown());
        App.click(home);
        // Zero entries: only the home page remains.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    static MainActivity home(String phone) {
        MainActivity a = App.home(phone);
        // Grants camera permission to the application right after start, before any scanner is
        // opened.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return a;
    }

    /** The home page's scan tile: the scanner on top, its camera running. */
    static ScannerFragment open(MainActivity a) {
        App.click(a.findViewById(R.id.scanner_model_tv));
        assertTrue(App.top(a) instanceof ScannerFragment);
        // The default tip, string_scann, shows that the scanner opened without a mode.
        assertTrue(scannerTip(a).contains(a.getString(R.string.string_scann)));
        return (ScannerFragment) App.top(a);
    }

    static QRCodeView scanner(MainActivity a) {
        open(a);
        return scannerView(a);
    }

    static QRCodeView scannerView(MainActivity a) {
        // Reads the QR view from whichever fragment is on top, so this also serves scanners opened
        // with a mode.
        return App.top(a).requireView().findViewById(R.id.zxingview);
    }

    static String scannerTip(MainActivity a) {
        return scannerView(a).getScanBoxView().getTipText();
    }

    static String text(MainActivity a, int id) {
        return ((TextView) App.top(a).requireView().findViewById(id)).getText().toString();
    }
}
