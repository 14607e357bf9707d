package com.dorlavo.zxyhzd.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.login.controller.PersonInfoInputFragment;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.luck.picture.lib.config.SelectorProviders;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

/** L2: complete the profile after the first login; W1: the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWebTest extends AppTest {
    public static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /** Taps the row showing the text in a picker list. */
    public static void pick(View root, int listId, String text) {
        App.click(row(root, listId, text));
    }

    /** The row showing the text in a list, laid out first as a screen would. */
    public static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        View[] found = new View[1];
        App.waitFor(() -> list.getAdapter() != null && (found[0] = rowNow(list, text)) != null);
        return found[0];
    }

    private static View rowNow(RecyclerView list, String text) {
        View parent = list.getRootView();
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            if (row != null && find(row.itemView, text) != null) return row.itemView;
        }
        return null;
    }

    /** The first view below root that shows exactly this text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The person grants the photo permission and picks this file in the gallery. */
    public static void pickPhoto(MainActivity activity, View addIcon, File file) {
        shadowOf(activity).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the gallery's double-tap guard keeps an earlier test's clock time, which this test's clock restarts below
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        App.click(addIcon);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        media.setWidth(1);
        media.setHeight(1);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        App.idle();
    }

    /** The content of the pop-up shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void newUserCompletesProfileAndReadsItBack() throws Exception {
        MainActivity activity = App.login("13911000001");
        PersonInfoInputFragment form = (PersonInfoInputFragment) App.top(activity);
        View v = form.requireView();
        // the four starred fields are required: an empty form is not sent
        App.click(v.findViewById(R.id.login_out_tv));
        assertSame(form, App.top(activity));
        App.type(v.findViewById(R.id.my_name_et), "王小明");
        App.type(v.findViewById(R.id.age_tv), "36");
        App.type(v.findViewById(R.id.shengao_tv), "172");
        App.click(v.findViewById(R.id.sex_tv));
        App.click(popup().findViewById(R.id.boy_tv));
        App.click(v.findViewById(R.id.xuexing_tv));
        pick(popup(), R.id.choose_listrv, "AB");
        // region picker: provinces, then the cities and areas the back end lists under the pick
        App.click(v.findViewById(R.id.tvAddress));
        View sheet = App.dialogView(R.id.recycler_province).getRootView();
        pick(sheet, R.id.recycler_province, "广东省");
        pick(sheet, R.id.rv_city, "深圳市");
        pick(sheet, R.id.rv_area, "南山区");
        App.click(sheet.findViewById(R.id.tv_confirm));
        assertEquals("广东省深圳市南山区", ((TextView) v.findViewById(R.id.tvAddress)).getText().toString());
        // avatar: the picked photo is uploaded, the back end keeps it under the URL it answers
        File photo = File.createTempFile("face", ".png");
        Files.write(photo.toPath(), PNG);
        pickPhoto(activity, v.findViewById(R.id.add_head_icon), photo);
        App.waitFor(() -> !"".equals(ReflectionHelpers.getField(form, "headIconPath")));
        App.click(v.findViewById(R.id.login_out_tv));
        App.waitFor(() -> App.top(activity) == null);

        String userId = activity.chainUserInfoBean.getBody().getUserId();
        PersonInfoBean.BodyBean saved = InitRetrafit.getNet().findSickPersonInfo(userId).blockingFirst().getBody();
        assertEquals("王小明", saved.getUserName());
        assertEquals("男", saved.getGender());
        assertEquals("AB", saved.getBloodType());
        assertEquals(Integer.valueOf(36), saved.getAge());
        assertEquals("172", saved.getStature());
        assertEquals("广东省深圳市南山区", saved.getCityName());
        assertTrue(saved.getIcon().startsWith(App.backend().base() + "/file/"));
        assertArrayEquals(PNG, new URL(saved.getIcon()).openStream().readAllBytes());
    }

    @Test
    public void agreementLinkOpensWebPageWithItsBridge() throws Exception {
        MainActivity activity = App.start();
        App.click(App.dialogView(R.id.action_agree_privacy));
        TextView agree = App.top(activity).requireView().findViewById(R.id.xieyi_cb);
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(agree);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("sys_web_url").endsWith("/privacy.html"));
        links[0].onClick(agree);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView page = findView(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://portal.example//public/html/agreements.html", shadow.getLastLoadedUrl());
        assertSame(web, shadow.getJavascriptInterface("objJS"));
        // an .apk link goes to the browser, a page link stays in the web view
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://portal.example/app.apk"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/app.apk", browser.getDataString());
        assertTrue(!shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://portal.example/next.html"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // the page's script calls the bridge on a thread of the web view: openImage shows the image full screen,
        // downloadFile opens the file outside, gotoJump "back" closes the page
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        String image = App.backend().putFile("article.png", png.toByteArray());
        script(() -> web.openImage(image));
        App.waitFor(() -> viewer() != null && viewer().getDrawable() != null);
        // that 20×50 image, scaled to the screen
        assertEquals(5 * viewer().getDrawable().getIntrinsicWidth(), 2 * viewer().getDrawable().getIntrinsicHeight());
        script(() -> web.downloadFile("https://portal.example/report.pdf"));
        assertEquals("https://portal.example/report.pdf", shadowOf(web).getNextStartedActivity().getDataString());
        script(() -> web.gotoJump("{\"type\":\"back\"}"));
        assertTrue(web.isFinishing());
    }

    /** Runs the call as a page's script does: on a thread of the web view, not the main thread. */
    static void script(Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        task.get();
        App.idle();
    }

    /** The image in the image viewer shown last, or null. */
    static ImageView viewer() {
        Dialog d = ShadowDialog.getLatestDialog();
        View popup = d == null ? null : findView(d.getWindow().getDecorView(), ImageViewerPopupView.class);
        return popup == null ? null : findView(popup, ImageView.class);
    }

    /** The first view of the type below root. */
    public static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = findView(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }
}
