/*
 * Hosts a web page whose URL and optional title arrive as intent extras. initWebView builds the
 * web view in code, loads the decoded URL, hands APK links to another app and places the view
 * under a thin progress bar in addCustomerLayout. Page script can call back through the objJS
 * bridge to close the activity, open a download or show an image. The lifecycle callbacks pause,
 * resume and destroy the web view, and the back key walks the page history before closing.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.base.BaseActivity;
import com.dorlavo.zxyhzd.common.model.WebData;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.YNWebView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * 用于WebView的加载和展示
 */
public class WebViewActivity extends BaseActivity implements CustomHeaderView.IHeaderViewListener {
    /**
     * Intent extra key for the header title; when the extra is missing or empty the header keeps
     * its existing title.
     */
    public final static String SHOW_TITLE = "show_title";
    @BindView(R.id.add_customer_layout)
    LinearLayout addCustomerLayout;
    @BindView(R.id.title_bar)
    CustomHeaderView headerView;

    private YNWebView mWebView;
    /**
     * Replaced in onCreate by the "sys_web_url" extra, which is null if the caller did not set it.
     */
    private String url = "";
    private ProgressBar progressbar;
    String showTitle;
    private boolean hasToken = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("sys_web_url");
        L.getInstance().error("webUrl = " + url);
        hasToken = getIntent().getBooleanExtra("sys_web_url_token", false);//默认不带token

        showTitle = getIntent().getStringExtra(SHOW_TITLE);
        if (!TextUtils.isEmpty(showTitle)) {
            headerView.setTitle(showTitle);
        }
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv) {
                    finish();
                }
            }
        });
        initWebView();
    }

    /**
     * Sends no title or token extra, so the header keeps its default title and hasToken reads
     * false.
     */
    public static void startWeb(Context activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("sys_web_url", url);
        activity.startActivity(intent);
    }

    public static void installAPKWithBrower(Context context, String apkURL) {
        Uri uri = Uri.parse(apkURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public static void startWeb(Context activity, String url, String showTitle) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("sys_web_url", url);
        intent.putExtra(SHOW_TITLE, showTitle);
        activity.startActivity(intent);
    }

    /**
     * Loads the decoded URL, installs the clients and the script bridge, then refills
     * addCustomerLayout with the progress bar on top and the web view below it.
     */
    private void initWebView() {
        mWebView = new YNWebView(this, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //设置其布局参数
        mWebView.setLayoutParams(params);
        try {
            // Decoding turns "%2F" into "/" and "+" into a space, so callers pass the URL encoded
            // once; UTF-8 is always available, so the catch does not fire.
            mWebView.loadUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.toString()));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebViewClient's default for this variant forwards to the String variant below,
                // so the APK check applies on both old and new API levels.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both ".../app.apk" and ".../app.apk?v=2" go to an outside app, and returning
                // true stops the web view from loading the file itself; ".../app.apk#x" matches
                // neither test and loads normally.
                if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                if (url.contains(".apk?")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Page script reaches this activity as window.objJS, and only methods marked
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(this, "objJS");
        addCustomerLayout.removeAllViews();
        //网页请求进度
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        addCustomerLayout.addView(progressbar);
        //声明WebChromeClient子类和参数的传递
        mWebView.setWebChromeClient(new MyWebChromeClient());
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.web_progress, null);
        progressbar.setProgressDrawable(drawable);
        //加载网页视图
        addCustomerLayout.addView(mWebView);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                progressbar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                // Shows the bar again when a later navigation starts after an earlier page reached
                // 100 and hid it.
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                progressbar.setProgress(progress);//设置进度值
            }
            super.onProgressChanged(view, progress);

        }
    }

    /**
     * Lets the user pick an openable image through a system chooser, with request code 0 for the
     * result.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), 0);
    }

    /**
     * Takes a JSON string from page script, such as {"type":"back"}, parsed into WebData. "back",
     * "add_customer_success" and "scan_add_success" close the activity; any other type, including
     * the two empty branches, leaves it open. An empty or null string does nothing.
     */
    @JavascriptInterface
    public void gotoJump(String data) {
        Log.e("TAG", "data" + data);
        if (!TextUtils.isEmpty(data)) {
            // 将返回的 JSON 字符串转换为 WebData 对象
            Gson gson = new Gson();
            WebData webData = gson.fromJson(data, WebData.class);
            if ("back".equals(webData.type)) {
                finish();// 关闭页面
            } else if ("add_customer_success".equals(webData.type)) {
                finish();// 关闭页面
            } else if ("scan_add_success".equals(webData.type)) {
                finish();// 关闭页面
            } else if ("open_member_picker".equals(webData.type)) {
            } else if (TextUtils.equals("joinPinTuan", webData.type)) {
            }
        }
    }

    /**
     * Only absolute http or https URLs open in a browsable viewer; a relative path with no scheme
     * or a "file:" URI returns without action.
     */
    @JavascriptInterface
    public void downloadFile(String data) {
        if (!TextUtils.isEmpty(data)) {
            L.getInstance().error("文件地址 = " + data);
            Uri uri = Uri.parse(data);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openImage(String data) {
        EXTKt.showImagePopup(this, data);
        L.getInstance().error("ImageUrl " + data);
    }

    /**
     * Lets page script close the activity directly, skipping the web history walk the back key
     * does.
     */
    @JavascriptInterface
    public void onBack() {
        finish();
    }

    // 封装供JS调用的方法
    public class MyJs {
        /**
         * Shows a toast and returns the fixed string "android!" to the calling script.
         */
        @JavascriptInterface
        public String back() {
            Toast.makeText(WebViewActivity.this, "js调用android成功！", Toast.LENGTH_SHORT).show();
            return "android!";
        }
    }


    /**
     * Same rule as the listener set in onCreate: only the back icon closes the activity.
     */
    @Override
    public void onHeaderViewClick(View v) {
        if (v.getId() == R.id.title_bar_back_iv) {
            finish();
        }
    }

    /**
     * Pauses and resumes the page with the activity; the null check covers the field cleared in
     * onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.onPause();
    }

    /**
     * Clears the cache, including disk files, and the history, then destroys and detaches the view
     * and nulls the field so the guarded callbacks skip it, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            addCustomerLayout.removeAllViews();
            mWebView = null;
        }
        super.onDestroy();
    }


    /**
     * Back goes to the previous page in the web history first and closes the activity only when
     * there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
