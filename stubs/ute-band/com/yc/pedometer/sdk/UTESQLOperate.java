// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served). Holds the band's per-day readings;
// test code feeds them with the static setters (day key = CalendarUtils.getCalendar(n)); nothing is preset.
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.BPVOneDayInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.StepInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTESQLOperate {
    private static UTESQLOperate instance;
    private static final Map<String, Integer> steps = new HashMap<>();
    private static final Map<String, Integer> rates = new HashMap<>();
    private static final Map<String, List<BPVOneDayInfo>> pressures = new HashMap<>();

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    public static synchronized void setStep(String calendar, int step) {
        steps.put(calendar, step);
    }

    public static synchronized void setAverageRate(String calendar, int rate) {
        rates.put(calendar, rate);
    }

    public static synchronized void addBloodPressure(String calendar, int high, int low) {
        List<BPVOneDayInfo> list = pressures.get(calendar);
        if (list == null) pressures.put(calendar, list = new ArrayList<>());
        list.add(new BPVOneDayInfo(high, low));
    }

    public static synchronized void clear() {
        steps.clear();
        rates.clear();
        pressures.clear();
    }

    public RateOneDayInfo queryRateOneDayMainInfo(String calendar) {
        synchronized (UTESQLOperate.class) {
            Integer r = rates.get(calendar);
            return r == null ? null : new RateOneDayInfo(r);
        }
    }

    public List<BPVOneDayInfo> queryBloodPressureOneDayInfo(String calendar) {
        synchronized (UTESQLOperate.class) {
            List<BPVOneDayInfo> list = pressures.get(calendar);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public StepInfo queryStepInfo(String calendar) {
        synchronized (UTESQLOperate.class) {
            Integer s = steps.get(calendar);
            return s == null ? null : new StepInfo(s);
        }
    }
}
