// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served). Commands answer only while connected:
// step sync reports today's steps to the StepChangeListener and OnResult(true, 2); pressure sync OnResult(true, 47);
// language sync OnResult(true, 78); starting a pressure (1) or rate (2) test reports today's last held reading live.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.info.BPVOneDayInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.StepInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.utils.CalendarUtils;

import java.util.List;

public class WriteCommandToBLE {
    private static WriteCommandToBLE instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private WriteCommandToBLE(Context context) {
        this.context = context;
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null || instance.context != BLEServiceOperate.app(context)) instance = new WriteCommandToBLE(BLEServiceOperate.app(context));
        return instance;
    }

    private BLEServiceOperate op() {
        BLEServiceOperate op = BLEServiceOperate.getInstance(context);
        return op.isConnected() ? op : null;
    }

    private DataProcessing dp() {
        return DataProcessing.getInstance(context);
    }

    private UTESQLOperate db() {
        return UTESQLOperate.getInstance(context);
    }

    /**
     * Does nothing in this stub, whereas the SDK's time sync sends the phone's time to the band.
     */
    public void syncBLETime() {
    }

    public void syncAllStepData() {
        BLEServiceOperate op = op();
        if (op == null) return;
        StepInfo s = db().queryStepInfo(CalendarUtils.getCalendar(0));
        if (s != null) {
            main.post(() -> {
                if (dp().stepListener != null) dp().stepListener.onStepChange(new StepOneDayAllInfo(s.getStep()));
            });
        }
        op.result(true, 2);
    }

    public void syncAllBloodPressureData() {
        BLEServiceOperate op = op();
        if (op != null) op.result(true, 47);
    }

    public void syncBandLanguage(int language) {
        BLEServiceOperate op = op();
        // The language argument is ignored, so the band's language never changes; only the status
        // 78 result is posted.
        if (op != null) op.result(true, 78);
    }

    public void sendBloodPressureTestCommand(int command) {
        if (op() == null || command != 1) return;
        List<BPVOneDayInfo> list = db().queryBloodPressureOneDayInfo(CalendarUtils.getCalendar(0));
        if (list.isEmpty()) return;
        BPVOneDayInfo last = list.get(list.size() - 1);
        main.post(() -> {
            if (dp().bloodPressureListener != null) {
                dp().bloodPressureListener.onBloodPressureChange(last.getHightBloodPressure(), last.getLowBloodPressure(), 0);
            }
        });
    }

    public void sendRateTestCommand(int command) {
        if (op() == null || command != 2) return;
        RateOneDayInfo r = db().queryRateOneDayMainInfo(CalendarUtils.getCalendar(0));
        if (r == null) return;
        main.post(() -> {
            if (dp().rateListener != null) dp().rateListener.onRateChange(r.getVerageRate(), 0);
        });
    }
}
