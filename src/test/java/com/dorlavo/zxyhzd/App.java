package com.dorlavo.zxyhzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlavo.zxyhzd.common.base.BaseActivity;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;

import com.kongzue.dialogx.interfaces.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import backend.Backend;

/** Test helpers: the backend stand-in, the app started from its launcher, and a person's taps. */
public final class App {
    private static Backend backend;
    /** The app's requests (each goes to a NetObserver) whose answer it has not yet handled. */
    private static final Set<Observer<?>> open = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private App() {
    }

    /** The backend stand-in on this machine, which the app is pointed at. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend().start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", backend.base() + "/");
        }
        return backend;
    }

    /** Starts the app as the launcher does, in a fresh process state. */
    public static MainActivity start() {
        System.setProperty("api.base.url", backend().base() + "/");
        reset(SharedPreferencesUtil.class, "spUtil");
        reset(EventBus.class, "defaultInstance");
        reset(BaseDialog.class, "runningDialogList");
        reset(BaseDialog.class, "activityWeakReference");
        ReflectionHelpers.setStaticField(ToolUtils.class, "mLastClickTime", 0L); // an earlier test's last tap
        open.clear();
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> observer instanceof BaseFragment.NetObserver
                || observer instanceof BaseActivity.NetObserver ? new Request<>(observer) : observer);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return activity;
    }

    /** Starts the app, agrees to the privacy terms and logs in with the code the backend sends. */
    public static MainActivity login(String phone) {
        MainActivity activity = start();
        click(dialogView(R.id.action_agree_privacy));
        Fragment login = top(activity);
        type(login.requireView().findViewById(R.id.phonenum_cev), phone);
        click(login.requireView().findViewById(R.id.get_code_btn));
        waitFor(() -> backend().codeFor(phone) != null);
        type(login.requireView().findViewById(R.id.pwd_cev), backend().codeFor(phone));
        click(login.requireView().findViewById(R.id.xieyi_cb));
        click(login.requireView().findViewById(R.id.confirm_tv));
        waitFor(() -> !SharedPreferencesUtil.getSharedPreferences(activity).getString("token", "").isEmpty());
        idle();
        return activity;
    }

    /** Logs in and leaves the profile form a new user first sees: the home page. */
    public static MainActivity home(String phone) {
        MainActivity activity = login(phone);
        if (top(activity) != null) {
            activity.onBackPressed();
            idle();
        }
        return activity;
    }

    /** Process-wide singletons of an earlier test's app are not this test's. */
    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Whether every request the app has sent since it started has had its answer handled. */
    public static boolean answered() {
        return open.isEmpty();
    }

    /** A request's observer: open from the request until the app has handled its answer. */
    private static final class Request<T> implements Observer<T> {
        private final Observer<T> app;

        @SuppressWarnings("unchecked")
        Request(Observer<?> app) {
            this.app = (Observer<T>) app;
            open.add(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            app.onSubscribe(d);
        }

        @Override
        public void onNext(T t) {
            app.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            try {
                app.onError(e);
            } finally {
                open.remove(this);
            }
        }

        @Override
        public void onComplete() {
            try {
                app.onComplete();
            } finally {
                open.remove(this);
            }
        }
    }

    /** The page on top of the home page, or null. */
    public static Fragment top(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        return n == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void type(View view, String text) {
        ((TextView) view).setText(text);
        idle();
    }

    /** A view in the dialog shown last. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(MainActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
