/*
 * Exercises the home page's one-key rescue and band data sync under Robolectric against the test
 * back end. location() switches the location service and both providers together, here() builds a
 * fixed fix carrying address extras, and later() moves the main looper's clock forward. The first
 * test follows the location warning into settings and back to contact setup. The second saves two
 * contacts first, then checks the result dialog and the stored rescue record. The third seeds
 * today's readings in UTESQLOperate's static store, binds a band, and lets a minute of clock time
 * pass before checking the upload.
 */
package com.dorlavo.zxyhzd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.model.EventBusDataProcessing;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.person.controller.OneKeySetFragment;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.utils.CalendarUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** H1a one-key rescue from the home page; H1b the bound band's readings saved in the background. */
@RunWith(RobolectricTestRunner.class)
public class RescueBandTest extends AppTest {
    /**
     * Every permission grant and system service in this class goes through this one application
     * object, so state set by one helper is seen by the others and by the app.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the master switch and both the GPS and network providers to the same value, so the app
     * sees one consistent state whichever of them it checks. Returns the shadow so the caller can
     * push a fix later.
     */
    static ShadowLocationManager location(boolean on) {
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(on);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        return lm;
    }

    /** Where the person stands, with the address the map service names for it. */
    static Location here() {
        // The second test expects these coordinates back as the strings "31.2304" and "121.4737"
        // in the saved rescue record.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        // The address, province and district keys in these extras reappear as the location,
        // province and district fields of the stored rescue record.
        Bundle address = new Bundle();
        address.putString("address", "上海市黄浦区人民大道200号");
        address.putString("province", "上海市");
        address.putString("city", "上海市");
        address.putString("district", "黄浦区");
        l.setExtras(address);
        return l;
    }

    static void later(int seconds) {
        // Advances only Robolectric's main-looper clock and runs the tasks that fall due in that
        // span. No wall time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void rescueWithoutContactsLeadsThroughLocationSettingsToContactSetup() {
        MainActivity a = App.home("13912000011");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow is kept so that a fix can be simulated once location has been turned on.
        ShadowLocationManager lm = location(false);
        App.click(a.findViewById(R.id.one_key_help_tv));
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warn.findViewById(R.id.dialog_content_text)).getText().toString().contains("需开启定位功能"));
        App.click(warn.findViewById(R.id.btn_sure));
        // Confirming the warning starts the location settings screen for a result. The captured
        // intent is later handed back to the activity as that result.
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // location turned on in the settings; back in the app the contacts are asked for: none yet
        location(true);
        // Location is enabled and given a fix before the result is delivered, so the work that
        // runs on return finds a position.
        lm.simulateLocation(here());
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        later(3);
        App.waitFor(() -> App.top(a) instanceof OneKeySetFragment);
        // Exactly one entry means contact setup was pushed once over the home page.
        App.waitFor(() -> a.getSupportFragmentManager().getBackStackEntryCount() == 1);
        // "[]" means no rescue was recorded, because there was nobody to notify.
        assertEquals("[]", App.backend().data("13912000011", "rescue"));
    }

    @Test
    public void rescueSendsTheLocationAndListsTheContactsNotified() {
        MainActivity a = App.home("13912000012");
        // blockingFirst waits for the response, so both contacts are stored before the rescue
        // button is tapped.
        InitRetrafit.getNet().saveEmergencyContacts(HomeTest.json("{\"emergencyContacts\":[{\"name\":\"王芳\",\"phone\":\"13912000101\"},"
                + "{\"name\":\"李强\",\"phone\":\"13912000102\"}]}")).blockingFirst();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        location(true).simulateLocation(here());
        App.click(a.findViewById(R.id.one_key_help_tv));
        // Polls until the newest dialog has both a title and a confirm button, the layout of the
        // result dialog.
        App.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_title_text) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("我们已经短信通知您的联系人", ((TextView) done.findViewById(R.id.dialog_content_title_text)).getText().toString());
        // Each name is followed by two spaces, in the order the contacts were saved.
        assertEquals("王芳  李强  ", ((TextView) done.findViewById(R.id.dialog_content_text)).getText().toString());
        String kept = App.backend().data("13912000012", "rescue");
        // Substring checks rather than equality, so field order and any extra fields in the stored
        // JSON do not matter. Numbers are matched as quoted strings.
        for (String part : new String[]{"\"latitude\":\"31.2304\"", "\"longitude\":\"121.4737\"", "\"location\":\"上海市黄浦区人民大道200号\"",
                "\"province\":\"上海市\"", "\"district\":\"黄浦区\"", "王芳"}) {
            assertTrue(kept, kept.contains(part));
        }
    }

    @Test
    public void boundBandReadingsAreSavedAndShared() {
        // Readings are keyed by today's date string, so the sync finds them as today's.
        String today = CalendarUtils.getCalendar(0);
        // The store is static and survives between tests, so it is emptied first and again at the
        // end.
        UTESQLOperate.clear();
        UTESQLOperate.setStep(today, 4321);
        UTESQLOperate.addBloodPressure(today, 118, 76);
        UTESQLOperate.setAverageRate(today, 72);
        // Bluetooth LE, its permissions and an enabled adapter are all set up before the home page
        // starts.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        MainActivity a = App.home("13912000013");
        // a band bound as the binding page does it, which then has the home page reload
        InitRetrafit.getNet().braceletBind(HomeTest.json("{\"bluetoothAddress\":\"C4:7C:8D:6A:12:34\"}")).blockingFirst();
        // The home page reloads on this event, finds the bound band and sets isBand.
        EventBus.getDefault().post(new EventBusBean("refreshHome"));
        App.waitFor(() -> a.isBand);
        // connect, time, step and pressure sync, then the rate test and the upload about 48 s later
        for (int i = 0; i < 60; i++) later(1);
        App.waitFor(() -> "健康数据已更新".equals(ShadowToast.getTextOfLatestToast()));
        String kept = App.backend().data("13912000013", "reading");
        // shrinkBloodPressure carries 118 and diastolicBloodPressure 76, matching the argument
        // order of addBloodPressure(today, 118, 76).
        for (String part : new String[]{"\"diastolicBloodPressure\":\"76\"", "\"shrinkBloodPressure\":\"118\"", "\"heartRate\":\"72\"",
                "\"movementSteps\":\"4321\""}) {
            assertTrue(kept, kept.contains(part));
        }
        // The sticky event keeps the last values posted. Here they are the seeded 4321 steps and
        // rate of 72.
        EventBusDataProcessing live = EventBus.getDefault().getStickyEvent(EventBusDataProcessing.class);
        assertEquals(4321, live.getStepValue());
        assertEquals(72, live.getRateValue());
        UTESQLOperate.clear();
    }
}
