/*
 * Robolectric tests of the records pages that drive the app as a person would, through App's
 * helpers and the backend that App starts. Each test logs in with a phone number that no other
 * test uses. The helpers read views from the page on top and scroll the shared list id so that a
 * row's holder exists. They poll with App.waitFor because answers arrive on other threads. Some
 * tests seed visits over HTTP with saveVisit, some decode QR codes with ZXing, and some read back
 * images written to the album after MediaStoreProvider.install().
 */
package com.dorlavo.zxyhzd.bingli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.bingli.controller.BingLiListFragment;
import com.dorlavo.zxyhzd.bingli.controller.BingliDetailFragment;
import com.dorlavo.zxyhzd.bingli.controller.CreateBLFragment;
import com.dorlavo.zxyhzd.bingli.controller.ImageBrowseFragment;
import com.dorlavo.zxyhzd.bingli.controller.QRIamgeFragment;
import com.dorlavo.zxyhzd.bingli.controller.SafeContentFragment;
import com.dorlavo.zxyhzd.bingli.controller.SafeListFragment;
import com.dorlavo.zxyhzd.bingli.model.BingLiDetailBean;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.login.ProfileWebTest;
import com.dorlavo.zxyhzd.message.controller.MessageFragment;
import com.dorlavo.zxyhzd.person.controller.MeFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** B1 records list, B2 self-report, B3 record detail, B4/B5 safety notices, B6 image viewer, B7 QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BingliTest extends AppTest {
    /**
     * Looks the id up in the top page only; when no page is on top, App.top gives null and this
     * throws NullPointerException.
     */
    public static View v(MainActivity a, int id) {
        return App.top(a).requireView().findViewById(id);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(MainActivity a, int id) {
        return text(App.top(a).requireView(), id);
    }

    /**
     * The same id serves the records list, a record's detail rows and the safety notice list, so
     * this reads whichever of them is on top.
     */
    public static RecyclerView list(MainActivity a) {
        return (RecyclerView) v(a, R.id.bingli_list_rv);
    }

    /**
     * Counts adapter items, not views laid out on screen.
     */
    public static int rows(MainActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    public static View row(MainActivity a, int pos) {
        RecyclerView rv = list(a);
        // A holder exists only for a laid-out position, so the list scrolls there first and the
        // looper runs the layout; without this the lookup returns null.
        rv.scrollToPosition(pos);
        App.idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A tap on the page's header bar, a while after the last one (the bar drops taps within 200 ms of each other). */
    public static void tap(MainActivity a, int id) throws Exception {
        Thread.sleep(250);
        App.click(v(a, R.id.header_view).findViewById(id));
    }

    /** A drag over the view: from y0 to y1 and let go. */
    static void drag(View view, float y0, float y1) {
        // All four events share the down time t. Moving from 350 to 50 pulls up, which the tests
        // use to load more; moving from 50 to 350 pulls down to refresh.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y1, 0));
        App.idle();
    }

    /** The scan tile reads a doctor's "zxy" code: a new hospital record opens. */
    static void scanDoctor(MainActivity a) {
        // Granted before the tap so that opening the scanner meets no permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(a.findViewById(R.id.scanner_model_tv));
        ((QRCodeView) ((ScannerFragment) App.top(a)).requireView().findViewById(R.id.zxingview))
                .deliverScanResult("{\"medicalStaffId\":\"D1001\",\"app\":\"zxy\"}");
        // Waits for the hospital name as well as the page, so the record's content has been filled
        // in before the caller goes on.
        App.waitFor(() -> App.top(a) instanceof BingliDetailFragment && "示例人民医院".equals(text(a, R.id.yiyuan_name)));
    }

    static String decode(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        // getPixels fills one ARGB int per pixel, row after row, which is the form
        // RGBLuminanceSource takes.
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // QRCodeReader throws if it finds no code, so a blank or unreadable image fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    static Bitmap decodeFile(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Returns the whole response body, which the tests use to compare an uploaded file
            // with the local original.
            return in.readAllBytes();
        }
    }

    /** The first report row's add tile: the gallery gives a w×h PNG, which is uploaded until the row shows it. */
    static File addPhoto(MainActivity a, String name, int w, int h) throws Exception {
        File photo = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A new ARGB_8888 bitmap is transparent, so the photos differ only in size; the tests
            // tell them apart by width and height, such as 40×30 and 20×50.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = row(a, 0).findViewById(R.id.gridview_icon_gv);
        // Counted before the pick: the last cell is the add tile, and one upload should add
        // exactly one cell.
        int cells = grid.getAdapter().getCount();
        ProfileWebTest.pickPhoto(a, grid.getAdapter().getView(cells - 1, null, grid).findViewById(R.id.iv_add_image), photo);
        // The row and grid are looked up again on each poll rather than reusing grid, because the
        // list can rebind them when the record reloads.
        App.waitFor(() -> ((GridView) row(a, 0).findViewById(R.id.gridview_icon_gv)).getAdapter().getCount() == cells + 1);
        return photo;
    }

    /** A visit saved through the backend's own endpoint, as another device of the same user would. */
    static void saveVisit(MainActivity a, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.backend().base() + "/sick/openApi/case/history/selfSaveCaseHistory").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Sends the token stored at login, so the request is made as the logged-in user.
        c.setRequestProperty("token", SharedPreferencesUtil.getSharedPreferences(a).getString("token", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status; otherwise the body must
        // contain the "0000" string.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"0000\""));
    }

    @Test
    public void selfReportedVisitIsSavedAndListedAndEmptyRequiredFieldsAreRefused() throws Exception {
        MainActivity a = App.home("13915000101");
        App.click(a.findViewById(R.id.bingli_model_tv));
        assertTrue(App.top(a) instanceof BingLiListFragment);
        tap(a, R.id.title_bar_home_iv);
        CreateBLFragment form = (CreateBLFragment) App.top(a);
        App.click(v(a, R.id.login_out_tv));
        // With nothing filled in, the date is checked first. Each later submit shows the error for
        // the next missing field: the hospital, then the department.
        assertEquals("请选择日期", ((TextView) v(a, R.id.xuexing_tv)).getError().toString());
        App.click(v(a, R.id.xuexing_tv));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 2 is March, shown below as 2025年3月5日.
        picker.updateDate(2025, 2, 5);
        App.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2025年3月5日", text(a, R.id.xuexing_tv));
        App.click(v(a, R.id.login_out_tv));
        assertEquals("请填写就诊医院", ((EditText) v(a, R.id.age_tv)).getError().toString());
        App.type(v(a, R.id.age_tv), "示例中心医院");
        App.click(v(a, R.id.login_out_tv));
        assertEquals("请填写就诊科室", ((EditText) v(a, R.id.shengao_tv)).getError().toString());
        // A refused submit leaves the form on top.
        assertEquals(form, App.top(a));
        App.type(v(a, R.id.shengao_tv), "心内科");
        App.type(v(a, R.id.tizhong_tv), "刘洋");
        App.type(v(a, R.id.address_tv), "MZ0305");
        // This field's number reappears on the detail page with the 岁 suffix, as 45岁.
        App.type(v(a, R.id.sex_tv), "45");
        App.click(v(a, R.id.login_out_tv));
        App.waitFor(() -> App.top(a) instanceof BingLiListFragment && rows(a) == 1);
        View r = row(a, 0);
        assertEquals("示例中心医院", text(r, R.id.tvHospitalName));
        assertEquals("心内科", text(r, R.id.tvDepName));
        assertEquals("刘洋医生", text(r, R.id.tvDoctorName));
        // Only a date was picked, so the listed time is midnight.
        assertEquals("2025-03-05 00:00:00", text(r, R.id.binglii_time_tv));
        assertEquals("自评", text(r, R.id.tv_type));
        assertEquals(View.GONE, r.findViewById(R.id.bingli_item_error_iv).getVisibility());

        // the row opens the record: a self report has no evaluation, notices or authorisation
        App.click(r);
        App.waitFor(() -> App.top(a) instanceof BingliDetailFragment && "MZ0305".equals(text(a, R.id.huanzhe_id)));
        assertEquals("45岁", text(a, R.id.age_person_tv));
        assertEquals(View.GONE, v(a, R.id.rl_authorize).getVisibility());
        // The tap leaves the record on top rather than opening a notice list.
        App.click(v(a, R.id.bingli_anquan_layout));
        assertTrue(App.top(a) instanceof BingliDetailFragment);
    }

    @Test
    public void listPagesByTwentyLoadsMoreUntilNoMoreAndRefreshesFromTheFirstPage() throws Exception {
        MainActivity a = App.home("13915000102");
        // Day d gives hospital 医院%02d on 2025-01-d; for example, d = 3 gives 医院03 on 2025-01-03,
        // so later days carry higher numbers.
        for (int d = 1; d <= 25; d++)
            saveVisit(a, String.format("{\"hospital\":\"医院%02d\",\"clinicTime\":\"2025-01-%02d 09:00:00\"}", d, d));
        App.click(a.findViewById(R.id.bingli_model_tv));
        App.waitFor(() -> rows(a) == 20);
        // The newest visit comes first, so the first page holds days 25 down to 6.
        assertEquals("医院25", text(row(a, 0), R.id.tvHospitalName));
        SmartRefreshLayout srl = (SmartRefreshLayout) v(a, R.id.smartRefreshLayout);
        // Scrolls to the last loaded row so that the upward drag reaches the end of the list and
        // triggers loading.
        row(a, 19);
        drag(srl, 350, 50);
        // The second page brings the remaining five, so 20 + 5 = 25 rows, ending with 医院01.
        App.waitFor(() -> rows(a) == 25 && !srl.isLoading());
        assertEquals("医院01", text(row(a, 24), R.id.tvHospitalName));
        // the third page is empty: the list stays as it is
        drag(srl, 350, 50);
        App.waitFor(() -> !srl.isLoading());
        assertEquals(25, rows(a));
        // pulling down reloads the first page in place of the list
        row(a, 0);
        drag(srl, 50, 350);
        App.waitFor(() -> rows(a) == 20 && !srl.isRefreshing());
        assertEquals("医院25", text(row(a, 0), R.id.tvHospitalName));
    }

    @Test
    public void reportIsUploadedViewedSavedAndDeletedComplaintAndAuthorisationAreKept() throws Exception {
        MainActivity a = App.home("13915000103");
        MediaStoreProvider album = MediaStoreProvider.install();
        scanDoctor(a);
        // After the scan, the record's detail shows three rows, and the first is the report row.
        App.waitFor(() -> rows(a) == 3);
        assertEquals("检查报告", text(row(a, 0), R.id.report_type_tv));
        GridView grid = row(a, 0).findViewById(R.id.gridview_icon_gv);
        // One cell means only the add tile, with no report image yet.
        assertEquals(1, grid.getAdapter().getCount());

        // the add tile: photo permission, the gallery, upload, then the record shows it
        File photo = addPhoto(a, "ct.png", 40, 30);
        @SuppressWarnings("unchecked")
        BingLiDetailBean.BodyBean.HistoryReportsBean reports =
                ((BaseQuickAdapter<BingLiDetailBean.BodyBean.HistoryReportsBean, ?>) list(a).getAdapter()).getData().get(0);
        String url = reports.getReportFiles().get(0).getReportFile();
        // The stored file's bytes match the local PNG, so the upload kept the image unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(url));

        // B6: the image full screen, saved to the album
        grid = row(a, 0).findViewById(R.id.gridview_icon_gv);
        App.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_iv));
        assertTrue(App.top(a) instanceof ImageBrowseFragment);
        // The record holds one image, so the viewer counts 1/1.
        assertEquals("1/1", text(a, R.id.tv_number));
        ShadowToast.reset();
        App.click(v(a, R.id.btn_save_image));
        App.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功，请到系统相册查看", ShadowToast.getTextOfLatestToast());
        // The album copy keeps the 40×30 size of the uploaded photo.
        Bitmap saved = decodeFile(album.files().get(0));
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        a.onBackPressed();
        App.idle();

        // the chief complaint dialog and the authorisation switch are saved; each save reloads the record
        BaseQuickAdapter<?, ?> record = (BaseQuickAdapter<?, ?>) list(a).getAdapter();
        // The waits below compare list references, so they end once the adapter holds a new list
        // object after a reload.
        Object loaded = record.getData();
        App.click(v(a, R.id.tv_complaint));
        App.type(App.dialogView(R.id.dialog_content_text), "下肢肿胀三天");
        App.click(App.dialogView(R.id.btn_sure));
        App.waitFor(() -> record.getData() != loaded);
        SwitchButton sw = (SwitchButton) v(a, R.id.sb_switch);
        // Authorisation starts switched on for a scanned record.
        assertTrue(sw.isChecked());
        Object reloaded = record.getData();
        sw.toggle();
        // Advances the looper clock by a second so that work the toggle posted with a delay can
        // run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.waitFor(() -> record.getData() != reloaded);
        a.onBackPressed();
        App.idle();
        App.click(a.findViewById(R.id.bingli_model_tv));
        App.waitFor(() -> App.top(a) instanceof BingLiListFragment && rows(a) == 1);
        View r = row(a, 0);
        assertEquals("下肢肿胀三天", text(r, R.id.tvChiefComplaint));
        LinearLayout thumbs = r.findViewById(R.id.ll_image_layout);
        // One image was uploaded, so only the first thumbnail slot shows.
        assertEquals(View.VISIBLE, thumbs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, thumbs.getChildAt(1).getVisibility());
        App.click(r);
        App.waitFor(() -> App.top(a) instanceof BingliDetailFragment && "下肢肿胀三天".equals(text(a, R.id.tv_complaint)) && rows(a) == 3);
        // Turning the switch off was saved, so reopening the record shows it off.
        assertFalse(((SwitchButton) v(a, R.id.sb_switch)).isChecked());

        // delete the report: gone at once and after reloading
        grid = row(a, 0).findViewById(R.id.gridview_icon_gv);
        App.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_delete));
        // The cell goes at once, before any reload, leaving only the add tile.
        assertEquals(1, grid.getAdapter().getCount());
        App.waitFor(() -> !App.backend().data("13915000103", "case").contains(url)); // deleted before the reload
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list(a).getAdapter();
        Object before = shown.getData();
        // The detail page's pull-down uses smart_refresh_layout, a different id from the list
        // page's smartRefreshLayout.
        drag(v(a, R.id.smart_refresh_layout), 50, 350);
        App.waitFor(() -> shown.getData() != before);
        // After the reload, the report row holds no files.
        assertTrue(((BingLiDetailBean.BodyBean.HistoryReportsBean) shown.getData().get(0)).getReportFiles().isEmpty());
    }

    @Test
    public void afterADeleteTheImageLeftIsTheOneTheViewerOpens() throws Exception {
        MainActivity a = App.home("13915000106");
        MediaStoreProvider album = MediaStoreProvider.install();
        scanDoctor(a);
        App.waitFor(() -> rows(a) == 3);
        addPhoto(a, "first.png", 40, 30);
        // Two sizes, 40×30 then 20×50, so the saved copy shows which image the viewer held.
        addPhoto(a, "second.png", 20, 50);
        GridView grid = row(a, 0).findViewById(R.id.gridview_icon_gv);
        // Deletes cell 0, the first photo, so cell 0 is then the second photo.
        App.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_delete));
        App.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_iv));
        assertTrue(App.top(a) instanceof ImageBrowseFragment);
        // Only one image remains, so the viewer counts 1/1.
        assertEquals("1/1", text(a, R.id.tv_number));
        // the image on show, saved to the album, is the second one
        ShadowToast.reset();
        App.click(v(a, R.id.btn_save_image));
        App.waitFor(() -> "保存成功，请到系统相册查看".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap shown = decodeFile(album.files().get(0));
        assertEquals(20, shown.getWidth());
        assertEquals(50, shown.getHeight());
    }

    @Test
    public void safetyNoticesAreReadAndConfirmedAndTheClinicCanBeMessaged() {
        MainActivity a = App.home("13915000104");
        scanDoctor(a);
        BingliDetailFragment record = (BingliDetailFragment) App.top(a);
        // the clinic's department chat
        App.click(v(a, R.id.tvSendMessage));
        assertTrue(App.top(a) instanceof MessageFragment);
        assertEquals("DEP01", App.top(a).requireArguments().getString("param1"));
        a.onBackPressed();
        App.idle();
        // The notice marker shows while notices wait to be confirmed.
        assertEquals(View.VISIBLE, v(a, R.id.anquan_iv).getVisibility());
        App.click(v(a, R.id.bingli_anquan_layout));
        assertTrue(App.top(a) instanceof SafeListFragment);
        App.waitFor(() -> rows(a) == 2);
        assertEquals("深静脉血栓预防安全告知", text(row(a, 0), R.id.safe_item_name_tv));
        // A row for an unconfirmed notice shows no confirmation date.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.bingli_item_time_tv).getVisibility());
        // Today's date in the device's default time zone, as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < 2; i++) {
            App.click(row(a, i));
            assertTrue(App.top(a) instanceof SafeContentFragment);
            // The confirmation time stays hidden until the notice is confirmed.
            assertEquals(View.GONE, v(a, R.id.confirm_time_tv).getVisibility());
            App.click(v(a, R.id.confirm_tv));
            App.waitFor(() -> "我已确认".equals(text(a, R.id.confirm_tv)));
            // Once confirmed, the button reads 我已确认 and is disabled, so a notice cannot be
            // confirmed twice.
            assertFalse(v(a, R.id.confirm_tv).isEnabled());
            assertTrue(text(a, R.id.confirm_time_tv).startsWith(today));
            a.onBackPressed();
            App.idle();
            // A final copy of i for the lambda, which cannot capture the loop variable.
            int n = i;
            App.waitFor(() -> row(a, n).findViewById(R.id.bingli_item_time_tv).getVisibility() == View.VISIBLE);
            assertEquals(today, text(row(a, i), R.id.bingli_item_time_tv));
            // The error icon becomes INVISIBLE, which keeps its space, rather than GONE.
            assertEquals(View.INVISIBLE, row(a, i).findViewById(R.id.bingli_item_error_iv).getVisibility());
        }
        // the record shows no notice waiting once all are confirmed
        App.waitFor(() -> record.requireView().findViewById(R.id.anquan_iv).getVisibility() == View.GONE);
    }

    @Test
    public void myQrCodeDecodesToMyIdAndIsSavedToTheAlbum() throws Exception {
        MainActivity a = App.home("13915000105");
        MediaStoreProvider album = MediaStoreProvider.install();
        App.click(a.findViewById(R.id.me_model_tv));
        assertTrue(App.top(a) instanceof MeFragment);
        App.click(v(a, R.id.ewm_icon_iv));
        assertTrue(App.top(a) instanceof QRIamgeFragment);
        // The code's text is the user id followed by &zxy.
        String mine = a.chainUserInfoBean.getBody().getUserId() + "&zxy";
        // The displayed bitmap is decoded directly, so the check covers what the page shows.
        Bitmap shown = ((BitmapDrawable) ((ImageView) v(a, R.id.qr_image_iv)).getDrawable()).getBitmap();
        assertEquals(mine, decode(shown));
        // Granted so that saving to the album meets no permission request.
        shadowOf(a).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowToast.reset();
        // The header's right text saves the code, and tap waits out the bar's tap window first.
        tap(a, R.id.right_text);
        App.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Bitmap saved = decodeFile(album.files().get(0));
        assertNotNull(saved);
        // The saved image decodes to the same text as the one on screen.
        assertEquals(mine, decode(saved));
    }
}
