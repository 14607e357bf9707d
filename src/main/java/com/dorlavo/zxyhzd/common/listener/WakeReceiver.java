/*
 * Keeps a background service coming back on a timer. The receiver reacts to its own wake action,
 * or to a connectivity change, by starting WakeNotifyService. That service puts itself in the
 * foreground with a bare Notification and schedules a repeating broadcast of the wake action,
 * which lands back in this receiver. On API 18 and up it also starts WakeGrayInnerService, which
 * takes the foreground under the same id and then drops it with removal. Both services share
 * WAKE_SERVICE_ID and refuse binding.
 */
package com.dorlavo.zxyhzd.common.listener;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class WakeReceiver extends BroadcastReceiver {

    /**
     * Repeat period of the wake alarm: 5*60*1000 = 300000 ms, five minutes. setInexactRepeating
     * lets the system shift each trigger.
     */
    private static final int ALARM_INTERVAL = 5*60*1000; // 毫秒
    public static final String GRAY_WAKE_ACTION = "com.wake.gray"; // 自定义的广播ID字符串


    private static final String TAG = WakeReceiver.class.getSimpleName();

    /**
     * Fixed request code of the wake PendingIntent. Together with FLAG_UPDATE_CURRENT, each
     * schedule reuses one PendingIntent, so a new setInexactRepeating call replaces the earlier
     * alarm instead of adding another.
     */
    private static final int WAKE_REQUEST_CODE = 6666; //发起唤醒请求码
    /**
     * Notification id used by the startForeground calls of both services; WakeGrayInnerService
     * relies on using the same value.
     */
    private static final int WAKE_SERVICE_ID= -1111; //唤醒服务ID

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Only the custom wake action and connectivity changes start the service; every other
        // action is ignored. If the service is already running, a start just runs onStartCommand
        // again.
        if (GRAY_WAKE_ACTION.equals(action) || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Log.i(TAG, "wake !! wake !! ");
            context.startService(new Intent(context, WakeNotifyService.class));
        }
    }

    public static class WakeNotifyService extends Service {


        @Override
        public void onCreate() {
            Log.i(TAG, "WakeNotifyService->onCreate");
            super.onCreate();

        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "WakeNotifyService->onStartCommand");

            // Both branches go foreground, but the newer branch first starts the inner service.
            // That start is dispatched later on the main thread, so the startForeground below runs
            // before the inner service's onStartCommand.
            if (Build.VERSION.SDK_INT < 18) {
                //Android4.3以下 ，隐藏Service通知
                startForeground(WAKE_SERVICE_ID, new Notification());
            }else {
                //Android4.3及以上，隐藏Notification上的图标
                startService(new Intent(this,WakeGrayInnerService.class));
                startForeground(WAKE_SERVICE_ID, new Notification());
            }
            // 发送定时唤醒请求
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent wakeIntent = new Intent();
            wakeIntent.setAction(GRAY_WAKE_ACTION); // 绑定广播
            // The intent carries only the action, so delivery depends on a receiver registered for
            // GRAY_WAKE_ACTION.
            PendingIntent pi = PendingIntent.getBroadcast(this,WAKE_REQUEST_CODE,wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The first trigger is now, in wall-clock time, and it may wake the device. Every
            // later onStartCommand re-arms this same alarm.
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),ALARM_INTERVAL,pi);
            // START_STICKY asks the system to recreate the service after it is killed; that runs
            // onStartCommand again, which re-arms the alarm.
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding throws, so this service works only through startService.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "WakeNotifyService->onDestroy");
            super.onDestroy();

        }
    }

    public static class WakeGrayInnerService extends Service {



        @Override
        public void onCreate() {
            Log.i(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "InnerService -> onStartCommand");
            //id值一样
            startForeground(WAKE_SERVICE_ID, new Notification());
            //结束该服务
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }
}
