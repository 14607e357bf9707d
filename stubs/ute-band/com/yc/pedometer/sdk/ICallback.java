// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener ICallback.
package com.yc.pedometer.sdk;

import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.SportsModesInfo;

public interface ICallback {
    void OnResult(boolean result, int status);

    void OnDataResult(boolean result, int type, byte[] data);

    void onCharacteristicWriteCallback(int type);

    void OnResultSportsModes(boolean isSuccess, int status, boolean isSupportSportsAutoRecognition, int querySportsModes, SportsModesInfo sportsModesInfo);

    void OnResultHeartRateHeadset(boolean isSuccess, int status, int heartRateStatus, int noHeartRate, HeartRateHeadsetSportModeInfo exerciseModel);

    void onQueryDialModeCallback(boolean isSuccess, int status, int mode, int isSupportDialLink);

    void onControlDialCallback(boolean isSuccess, int errorCode, int runStatus);

    void onSportsTimeCallback(boolean isChange, String sportTime, int sportStatus, int sportType);

    void onIbeaconWriteCallback(boolean result, int type, int value, String data);
}
