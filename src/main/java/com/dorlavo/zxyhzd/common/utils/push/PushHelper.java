/*
 * Sets up the Umeng push SDK in two phases and routes notification taps into MainActivity. preInit
 * passes only the app key and channel. init completes the configuration with the message secret
 * and configures the PushAgent. It then registers for a device token, which it stores in shared
 * preferences, registers the vendor push channels from the main process only, and installs a click
 * handler. That handler copies the type and articleId extras of a push message into an Intent for
 * MainActivity, so the two key constants tie the push payload to the activity.
 */
package com.dorlavo.zxyhzd.common.utils.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * 启动页预 初始化 阶段的init
     */
    public static void preInit(Context context) {
        // Only the key and channel are given here; the device type and message secret arrive later
        // through init.
        UMConfigure.preInit(context,
                PushConstants.APP_KEY,
                PushConstants.CHANNEL);
    }

    /**
     * 真正初始化
     *
     * @param context
     */
    public static void init(Context context) {
        /**
         * 初始化友盟的相关配置，这里用的是推送module的初始化方法，里面包含了应用的一些信息，对应关系，设置都可以在这里添加修改
         */
        UMConfigure.init(context, PushConstants.APP_KEY,
                PushConstants.CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE,
                PushConstants.MESSAGE_SECRET);

        // The agent is set up and registered only after UMConfigure.init has received the full
        // configuration above.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //通知栏图标兼容处理方法
        mPushAgent.setResourcePackageName("com.dorlavo.zxyhzd");
        //主动选择开启前台通知设置
        mPushAgent.setNotificationOnForeground(true);

        //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {

                Log.e(TAG, "deviceToken --> " + deviceToken);
                // Each successful registration overwrites the stored token, so any reader must use
                // this exact key, "UMENG_DEVICES_TOKEN".
                SharedPreferencesUtil.getSharedPreferences(context).putString("UMENG_DEVICES_TOKEN", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // On failure the code only logs the code and description; nothing is stored, so a
                // token saved by an earlier success stays in preferences.
                Log.e(TAG, "u-push register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });


        // Vendor channels are registered only from the main process; other processes still get the
        // agent settings and the click handler below.
        boolean isMainProcess = isMainProcess(context);
        if (isMainProcess) {
            registerDeviceChannel(context);
        }
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            /**
             * 处理没有动作的消息
             */
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The SDK's default launch runs first, then a second start of MainActivity carries
                // the extras.
                super.launchApp(context, uMessage);
                //获取推送消息传递的额外参数
                String type = uMessage.extra.get(PUSH_EXTRA_TYPE_KEY);
                // A key missing from the payload yields null, which is passed on as a null Intent
                // extra.
                String articleId = uMessage.extra.get(PUSH_EXTRA_ID_KEY);

                Log.e("launchApp2:", uMessage.toString());
                // Logs every extra pair, including keys beyond type and articleId, which are not
                // forwarded.
                Map<String, String> convantEntry = uMessage.extra;
                Set<Map.Entry<String, String>> set = convantEntry.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Log.e("launchApp key", key);
                    Log.e("launchApp value", value);
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra(PUSH_EXTRA_TYPE_KEY, type);
                intent.putExtra(PUSH_EXTRA_ID_KEY, articleId);
                //内部单独任务栈的跳转
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // After the default handling, custom actions are only logged; no screen is opened.
                super.dealWithCustomAction(context, uMessage);
                //输出消息体
                L.getInstance().error(uMessage.toString());
            }
        });
    }

    /**
     * These keys name the fields in the push payload and also the Intent extras, so the server
     * payload and MainActivity must use the same strings.
     */
    public static final String PUSH_EXTRA_ID_KEY = "articleId";
    public static final String PUSH_EXTRA_TYPE_KEY = "type";

    /**
     * 注册设备通道
     */
    private static void registerDeviceChannel(Context context) {
        //小米通道
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        //华为通道
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //魅族通道
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //OPPO通道
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //VIVO通道
        VivoRegister.register(context);
    }

    /**
     * 判断当前是否为主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // Delegates to Umeng's utility; init uses the answer to limit vendor channel registration
        // to the main process.
        return UMUtils.isMainProgress(context);
    }
}
