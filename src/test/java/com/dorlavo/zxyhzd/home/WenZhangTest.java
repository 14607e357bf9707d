/*
 * Covers the home page's health article list. The test waits for the home page's first article
 * title to fill, taps "more", and waits for WenZhangFragment's list to hold three rows. It checks
 * the title bar and the second row's text, then taps that row and expects WebViewActivity to be
 * started with the article URL in the sys_web_url extra. Row and text lookups come from
 * DaiBanTest's helpers.
 */
package com.dorlavo.zxyhzd.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.home.controller.WenZhangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H4: the article list from the home page's "more", and an article opened from it. */
@RunWith(RobolectricTestRunner.class)
public class WenZhangTest extends AppTest {
    @Test
    public void moreListsArticlesAndRowOpensArticle() {
        MainActivity a = App.home("13913000010");
        TextView first = a.findViewById(R.id.jiayouzhan_1_tv);
        // The teaser text fills only once the articles have loaded, so the tap on "more" is not
        // made too early.
        App.waitFor(() -> first.getText().length() > 0);
        App.click(a.findViewById(R.id.jiayouzhan_more_tv));
        WenZhangFragment list = (WenZhangFragment) App.top(a);
        App.waitFor(() -> DaiBanTest.rv(list).getAdapter() != null && DaiBanTest.rv(list).getAdapter().getItemCount() == 3);
        assertEquals("健康加油站", DaiBanTest.text(DaiBanTest.v(list, R.id.title_bar), R.id.title_bar_title_textview));
        // Position 1 is the second article; its id, A102, is the one that appears in the expected
        // URL.
        assertEquals("淋浴前用保鲜膜包裹置管部位，避免盆浴。", DaiBanTest.text(DaiBanTest.row(DaiBanTest.rv(list), 1), R.id.jiayouzhan_1_tv));
        App.click(DaiBanTest.row(DaiBanTest.rv(list), 1));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://articles.example/public/html/article.html?id=A102", web.getStringExtra("sys_web_url"));
    }
}
