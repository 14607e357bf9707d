/*
 * Drives the test-device flow end to end under Robolectric. Bluetooth is switched on and devices
 * are advertised through the adapter and scanner shadows, the app is steered from the home tile to
 * the search screen, and a GATT service is attached to the connection the app opens when a row is
 * tapped. The open BluetoothGatt and the notify characteristic are kept in static fields, so frame
 * and measure only work after findAndConnect has run in the same test. The last test calls the
 * frame parsers, range checks and command builders directly, including a byte frame of the older
 * instrument built slot by slot.
 */
package com.dorlavo.zxyhzd.dd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.utils.dd.DDConstans;
import com.dorlavo.zxyhzd.common.utils.V3ExtKt;
import com.dorlavo.zxyhzd.common.utils.V3Manager;
import com.dorlavo.zxyhzd.dd.adapter.DDListAdapter;
import com.dorlavo.zxyhzd.dd.model.DDV3Result;
import com.dorlavo.zxyhzd.home.controller.dd.SearchDimerActivity;
import com.dorlavo.zxyhzd.home.model.NepqdResult;
import com.dorlavo.zxyhzd.v3.model.V3ParseResult;
import com.clj.fastble.utils.HexUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.dorlavo.zxyhzd.v3.V3GatherActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** D1 find and connect a USeed-V3 test device, D2 run a test on it; the radio and the device are Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTest {
    /**
     * Address of the device under test; the other advertised device uses a different address, so
     * the search list has to filter by name.
     */
    static final String MAC = "C0:18:00:00:00:01";
    /**
     * Set by findAndConnect to the first connection the app opened on the device; frame and the
     * written-bytes assertion read it, so it is stale or null before findAndConnect runs in a
     * test.
     */
    static BluetoothGatt gatt;
    /**
     * Built in findAndConnect and passed by frame as the source of every notification.
     */
    static BluetoothGattCharacteristic notifyCh;

    /**
     * Returns the default adapter switched on, after clearing BleManager's singleton, enabling the
     * GPS provider and granting the four location and Bluetooth permissions. A test that wants the
     * radio off switches it off afterwards, as bluetoothOffAskedOnThenScans does.
     */
    static BluetoothAdapter radio() {
        Application c = RuntimeEnvironment.getApplication();
        BluetoothAdapter a = ((BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(a).setEnabled(true);
        try { // a fresh process: no scan or link left from an earlier test
            // The singleton field is private, so it is reached by reflection; if it is renamed the
            // test fails at once through the IllegalStateException below instead of running on old
            // state.
            Field f = BleManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The GPS provider is turned on next to the permissions, so a check that location is
        // enabled finds it on.
        shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(c).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        return a;
    }

    /** A device advertising under its name (advertising data: length, type 0x09 complete local name, name). */
    static void advertise(BluetoothAdapter a, String mac, String name) {
        // Worked example: "USeed-V3" is 8 bytes, so adv is 10 bytes with adv[0] = 9, the length
        // byte counting the type byte plus the name. Non-ASCII characters in name become '?' under
        // US_ASCII.
        byte[] n = name.getBytes(StandardCharsets.US_ASCII), adv = new byte[n.length + 2];
        adv[0] = (byte) (n.length + 1);
        adv[1] = 0x09;
        System.arraycopy(n, 0, adv, 2, n.length);
        shadowOf(a.getRemoteDevice(mac)).setName(name); // the name the system learns from the advertising
        // RSSI -60 and timestamp 0; parseFromBytes reads the single name field back out of adv.
        shadowOf(a.getBluetoothLeScanner()).addScanResult(new ScanResult(a.getRemoteDevice(mac), ScanRecord.parseFromBytes(adv), -60, 0));
    }

    /**
     * Asserts that the app's next started intent targets type, then builds that activity from the
     * intent through create, start and resume and runs pending main-thread work. Fails if nothing
     * was started or a different screen was.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        App.idle();
        return a;
    }

    /**
     * Returns the last MessageDialog in DialogX's running list, or null when none is showing;
     * callers dereference it at once, so they rely on one being open.
     */
    static MessageDialog messageDialog() {
        MessageDialog d = null;
        for (BaseDialog b : BaseDialog.getRunningDialogList()) if (b instanceof MessageDialog) d = (MessageDialog) b;
        return d;
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Compound rows such as clvProject are not TextViews; their value is read from the tvValue
        // child. An id missing from the layout gives a NullPointerException.
        TextView t = v instanceof TextView ? (TextView) v : v.findViewById(R.id.tvValue);
        return t.getText().toString();
    }

    static View row(RecyclerView rv, int i) {
        // A RecyclerView has no child rows until it is measured and laid out; forcing 1000 by 2000
        // pixels lays rows out, so getChildAt(i) returns the i-th visible row, or null when i is
        // past them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(i);
    }

    /** From the start: log in, tap the test-device tile, find the USeed-V3 among other devices, connect; returns the search screen. */
    static SearchDimerActivity findAndConnect(String phone) {
        BluetoothAdapter a = radio();
        // A second, differently named device is advertised first, so the single-row assertion
        // below shows the list keeps only the USeed-V3.
        advertise(a, "C0:18:00:00:00:02", "Band-X");
        advertise(a, MAC, "USeed-V3");
        MainActivity main = App.home(phone);
        App.click(main.findViewById(R.id.tvDD));
        SearchDimerActivity search = next(SearchDimerActivity.class);
        RecyclerView list = search.findViewById(R.id.mRvDeviceRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("USeed-V3", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals(MAC, ((TextView) row.findViewById(R.id.device_address)).getText().toString());
        // Tapping the row makes the app open a GATT connection, which the device shadow records.
        App.click(row);

        BluetoothDevice device = a.getRemoteDevice(MAC);
        // get(0) takes the first connection opened on the device; the service and notification
        // setup below only reach the app through this object.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        // the device's service fff0: fff1 notifies (with its 0x2902 descriptor), fff2 takes writes
        BluetoothGattService svc = new BluetoothGattService(UUID.fromString(DDConstans.SERVICE_V3_UUID), 0);
        notifyCh = new BluetoothGattCharacteristic(UUID.fromString(DDConstans.NOTIFY_V3_UUID), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifyCh.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        svc.addCharacteristic(notifyCh);
        svc.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(DDConstans.WRITE_V3_UUID), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // The service becomes discoverable and notifications are allowed before the connected
        // state is reported, so everything is in place when the app reacts to the connection.
        shadowOf(gatt).addDiscoverableService(svc);
        shadowOf(gatt).allowCharacteristicNotification(notifyCh);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        App.idle();
        return search;
    }

    /** The device sends one JSON line as a notification. */
    static void frame(String json) {
        // Calls the app's own GATT callback directly with the notify characteristic; the appended
        // newline ends the JSON line.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCh, (json + "\n").getBytes(StandardCharsets.UTF_8));
        App.idle();
    }

    static V3GatherActivity gather(String phone) {
        findAndConnect(phone);
        // Fails unless the gather screen is the next activity the app starts after the link.
        return next(V3GatherActivity.class);
    }

    /** A person's details entered, a card inserted: the device pushes its result (mode 105); waits for the upload. */
    static void measure(V3GatherActivity g, String name, String item, String result, String unit) {
        App.type(g.findViewById(R.id.editName), name);
        App.type(g.findViewById(R.id.editPhone), "13918000099");
        App.type(g.findViewById(R.id.editIdCard), "11010119900101123X");
        // The date uses the current time in yyyy/MM/dd HH:mm:ss form. Item, result and unit are
        // spliced into the JSON unescaped, so they must not contain quotes.
        frame("{\"Type\":\"4\",\"mode\":\"105\",\"Item\":\"" + item + "\",\"Date\":\"" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())
                + "\",\"Result\":\"" + result + "\",\"Uint\":\"" + unit + "\",\"NO.\":\"S001\"}");
        // Waits until the wait dialog shows the upload-success text, then dismisses it so the next
        // measure or assertion starts with no dialog open.
        App.waitFor(() -> "提交记录成功".equals(String.valueOf(WaitDialog.getMessage())));
        WaitDialog.dismiss();
        App.idle();
    }

    @Test
    public void findsUSeedV3AndSavesIt() {
        SearchDimerActivity search = findAndConnect("13918000001");
        // UserDao holds the chosen device with its address and name.
        assertEquals(MAC, UserDao.INSTANCE.getDimerDevice(search).getAddress());
        assertEquals("USeed-V3", UserDao.INSTANCE.getDimerDevice(search).getName());
        // The search screen finishes itself after connecting, and the gather screen is the next
        // activity.
        assertTrue(search.isFinishing());
        next(V3GatherActivity.class);
        // notifications on fff1 enabled, the clock written to fff2, then the version query
        assertEquals(DDConstans.V3_TYPE_3, HexUtil.encodeHexStr(shadowOf(gatt).getLatestWrittenBytes(), false));
    }

    @Test
    public void bluetoothOffAskedOnThenScans() {
        BluetoothAdapter a = radio();
        // The radio is turned off after radio(), so the scan fails and the app asks to enable
        // Bluetooth.
        shadowOf(a).setEnabled(false);
        advertise(a, MAC, "USeed-V3");
        MainActivity main = App.login("13918000003");
        // Back closes the page App.login leaves on top before the home tile is tapped.
        main.onBackPressed();
        App.click(main.findViewById(R.id.tvDD));
        SearchDimerActivity search = next(SearchDimerActivity.class);
        assertEquals("扫描失败，请重试！", text(search, R.id.tvSearchTips));
        assertEquals("请打开蓝牙", messageDialog().getMessage().toString());
        App.click(messageDialog().getDialogImpl().btnSelectPositive);
        // The dialog's positive button makes the search screen start the standard enable-Bluetooth
        // request.
        Intent ask = shadowOf(search).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(a).setEnabled(true);
        // The radio is turned on before RESULT_OK is delivered; the app then scans again and lists
        // the advertised device.
        shadowOf(search).receiveResult(ask, Activity.RESULT_OK, null);
        App.idle();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.mRvDeviceRecycler)).getAdapter().getItemCount());
        // Once a device is listed the searching layout is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void framesInResultShownAndUploaded() {
        V3GatherActivity g = gather("13918000002");
        // Mode 100 shows the preparing tip; mode 102 shows the incubating tip with the Countdown
        // seconds appended, here 180.
        frame("{\"Type\":\"4\",\"mode\":\"100\"}");
        assertEquals("准备中...", text(g, R.id.tvTips));
        frame("{\"Type\":\"4\",\"mode\":\"102\",\"Countdown\":\"180\"}");
        assertEquals("孵化中...180", text(g, R.id.tvTips));
        measure(g, "张三", "CRP", "12.5", "mg/L");
        assertEquals("检测完成！", text(g, R.id.tvTips));
        assertEquals("12.5mg/L", text(g, R.id.tvResult));
        // CRP's range is shown as "< 10"; 12.5 lies above it, and an end (right-hand) drawable is
        // set on the result.
        assertEquals("< 10", text(g, R.id.clvTestRange));
        assertEquals("CRP 全程C反应蛋白", text(g, R.id.clvProject));
        // The device ID is the MAC with colons removed: C01800000001.
        assertEquals(MAC.replace(":", ""), text(g, R.id.clvDeviceID));
        assertEquals("USeed-V3", text(g, R.id.clvDeviceName));
        assertNotNull(((TextView) g.findViewById(R.id.tvResult)).getCompoundDrawables()[2]);
        // tvCommit: the results list, which the upload now fills
        App.click(g.findViewById(R.id.tvCommit));
        DDResultListActivity list = next(DDResultListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_list_layout);
        App.waitFor(() -> ((DDListAdapter) rv.getAdapter()).getData().size() == 1);
        DDV3Result.V3ItemResult r = ((DDListAdapter) rv.getAdapter()).getItem(0);
        assertEquals("张三", r.getName());
        assertEquals("12.5", r.getValue());
        // The desc marks the value as high; status "-1" is the one the list in ResultTest shows as
        // the apply-for-report action.
        assertEquals("偏高", r.getDesc());
        assertEquals("-1", r.getReportStatus());
    }

    @Test
    public void detailsRequiredDeviceErrorsAndDisconnectShown() {
        V3GatherActivity g = gather("13918000004");
        // Ten characters is too short for an ID number, so an error is set on the field.
        App.type(g.findViewById(R.id.editIdCard), "1101011990");
        assertEquals("请输入有效身份证号码", String.valueOf(((TextView) g.findViewById(R.id.editIdCard)).getError()));
        // Twenty characters typed, eighteen kept: the field is capped at 18.
        App.type(g.findViewById(R.id.editIdCard), "11010119900101123X99");
        assertEquals("11010119900101123X", text(g, R.id.editIdCard));
        // Mode 4 is a reagent-card error shown in the tip line.
        frame("{\"Type\":\"4\",\"mode\":\"4\"}");
        assertEquals("试剂卡有效期异常,请更换试剂卡", text(g, R.id.tvTips));
        // no name: the result is shown but not uploaded
        frame("{\"Type\":\"4\",\"mode\":\"105\",\"Item\":\"PCT\",\"Date\":\"2026/01/02 03:04:05\",\"Result\":\"0.1\",\"Uint\":\"ng/mL\"}");
        assertEquals("0.1ng/mL", text(g, R.id.tvResult));
        // The dialog asks for the details and a reinserted card; the result stays on screen but is
        // not uploaded.
        assertEquals("请完善信息后，重新插入试剂卡检测", messageDialog().getMessage().toString());
        App.click(messageDialog().getDialogImpl().btnSelectPositive);
        measure(g, "王五", "SAA", "4", "mg/L");
        // The disconnect is reported on the same device the app connected to.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        App.idle();
        assertEquals("设备已断开连接", text(g, R.id.tvTips));
        // only the second result, with the details, reached the back end
        App.click(g.findViewById(R.id.tvCommit));
        RecyclerView rv = next(DDResultListActivity.class).findViewById(R.id.recycler_list_layout);
        App.waitFor(() -> !((DDListAdapter) rv.getAdapter()).getData().isEmpty());
        // Exactly one row: the earlier PCT result without a name was never uploaded.
        assertEquals(1, ((DDListAdapter) rv.getAdapter()).getData().size());
        assertEquals("SAA", ((DDListAdapter) rv.getAdapter()).getItem(0).getReportName());
    }

    @Test
    public void framesParsedAndCommandsEncoded() {
        // formatHexString with true gives space-separated hex pairs, the text converBean takes.
        // The payload holds two lines and every asserted field comes from the first, whose Type is
        // 4 while the second's is 3.
        V3ParseResult r = new V3ParseResult().converBean(HexUtil.formatHexString(
                "{\"Type\":\"4\",\"mode\":\"105\",\"Item\":\"IL-6\",\"Result\":\"8.2\",\"Uint\":\"pg/mL\",\"NO.\":\"7\"}\n{\"Type\":\"3\"}".getBytes(StandardCharsets.UTF_8), true));
        assertEquals("4", r.getType());
        assertEquals("105", r.getMode());
        assertEquals("IL-6", r.getItem());
        assertEquals("pg/mL", r.getUnit());
        assertEquals("7", r.getNumber());
        // A non-hex pair yields null; "7b 7b" parses without failing but gives an empty type.
        assertNull(new V3ParseResult().converBean("7b zz"));
        assertEquals("", new V3ParseResult().converBean("7b 7b").getType());
        // Monitor value 1 means above range, -1 below and 0 within; CRP 0 and FERRITIN 5 both
        // count as within.
        assertEquals(1, V3ExtKt.getV3MonitorValue("8.2", "IL-6", (a, b) -> null));
        assertEquals(-1, V3ExtKt.getV3MonitorValue("2", "INSULIN", (a, b) -> null));
        assertEquals(0, V3ExtKt.getV3MonitorValue("0", "CRP", (a, b) -> null));
        assertEquals(0, V3ExtKt.getV3MonitorValue("5", "FERRITIN", (a, b) -> null));
        // A CRP value of 250 is reported as 200.
        assertEquals("200", V3ExtKt.getResultValue("CRP", "250"));
        assertEquals(DDConstans.V3_TYPE_3, V3Manager.INSTANCE.getV3VersionInfo());
        String date = new String(HexUtil.hexStringToBytes(V3Manager.INSTANCE.setV3Date()), StandardCharsets.UTF_8);
        // The regex accepts Type 2 and a 19-character date in either key order, so the check does
        // not depend on how the JSON keys are ordered.
        assertTrue(date, date.matches("\\{\"(Type\":\"2\",\"Date|Date\":\"[0-9/: ]{19}\",\"Type)\":\"[0-9/: 2]+\"}"));
        // Little-endian read: bytes 00 00 C0 3F form 0x3FC00000, the IEEE 754 single-precision
        // value 1.5.
        assertEquals(1.5f, com.dorlavo.zxyhzd.common.utils.HexUtil.byte2float(com.dorlavo.zxyhzd.common.utils.HexUtil.hexStringToBytes("0000c03f"), 0), 0f);

        // the older instrument's frame: header, length, CRC, sum, 80 data bytes then one 56-byte item, 5 trailing bytes
        String[] t = new String[9 + 80 + 56 + 5];
        // 9 + 80 + 56 + 5 = 150 slots, all "00", so only the fields set below are non-zero.
        java.util.Arrays.fill(t, "00");
        // d is where the 80 data bytes start, after the 9 header bytes.
        int d = 9;
        // Low byte first: 39 30 read as 0x3039 = 12345.
        t[d] = "39"; t[d + 1] = "30"; // serial 0x3039 = 12345
        byte[] no = "DD42".getBytes(StandardCharsets.US_ASCII);
        // The sample serial's ASCII bytes go at data offset 5 as two-digit uppercase hex.
        for (int i = 0; i < no.length; i++) t[d + 5 + i] = String.format("%02X", no[i]);
        // 01 at data offset 25 gives the sample type asserted below as whole blood.
        t[d + 25] = "01";
        // Time bytes 0x0E 0x1E 0x05 = 14, 30, 5, shown as "14:30:5" without zero padding; date
        // bytes 0x03 0x0F 0x18 = month 3, day 15, year 24, shown as "2024-3-15".
        t[d + 68] = "0E"; t[d + 69] = "1E"; t[d + 70] = "05";
        t[d + 73] = "03"; t[d + 74] = "0F"; t[d + 75] = "18";
        // The single 56-byte item starts right after the data bytes.
        int it = d + 80;
        t[it] = "29"; t[it + 1] = "02"; t[it + 2] = "08"; // CRP, 2 decimals, mg/L
        // Both floats are little-endian, at item offsets 16 and 36.
        put(t, it + 16, "00002041"); // high 10.0
        put(t, it + 36, "00004841"); // value 12.5
        Locale locale = Locale.getDefault();
        // Under a locale with a comma separator the value is still expected as "12.50"; the
        // finally block restores the default so later tests in the same JVM keep their locale.
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        NepqdResult n;
        try {
            n = NepqdResult.Companion.converData(String.join(" ", t));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("12345", n.getIndex());
        assertEquals("DD42", n.getSampleSerial());
        assertEquals("全血", n.getSampleType());
        assertEquals("14:30:5", n.getTestTime());
        assertEquals("2024-3-15", n.getTestDate());
        NepqdResult.ItemResult item = n.getMItemResultList().get(0);
        assertEquals("CRP", item.getItemTypeName());
        // Two decimals give "12.50"; valueMonitor is 1 because 12.5 exceeds the high limit 10.0,
        // which the range text shows as "<10.00" with the unit.
        assertEquals("12.50", item.getItemValue());
        assertEquals(1, item.getValueMonitor());
        assertEquals("CRP：<10.00mg/L", item.getRangeValue());
    }

    /**
     * Copies hex two characters per slot from index at; hex must have even length and at +
     * length/2 must not pass t.length.
     */
    static void put(String[] t, int at, String hex) {
        for (int i = 0; i < hex.length() / 2; i++) t[at + i] = hex.substring(2 * i, 2 * i + 2);
    }
}
