/*
 * Drives the shop flows end to end under Robolectric. These are the test product list with label
 * filter and search, product detail and sharing, ordering with an address picked from the address
 * manager, the order list's status filters, payment through a simulated WeChat return, and
 * assisted buying through an invite link. Each test starts with inspectList for its own phone
 * number, taps views as a user would, and uses App.waitFor to wait for asynchronous answers.
 * Between steps, App.backend().setOrderStatus changes the stored order so the next reload shows a
 * new state. The static helpers hold no state: row, tap and find locate and click views, products
 * and orders read adapter data, and pull and filter wait for the last load before starting
 * another.
 */
package com.dorlavo.zxyhzd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.UnifyPayUtils;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.home.controller.inspect.InspectListFragment;
import com.dorlavo.zxyhzd.home.model.ProductItem;
import com.dorlavo.zxyhzd.nutrition.CreateOrderFragment;
import com.dorlavo.zxyhzd.nutrition.GoodsFragment;
import com.dorlavo.zxyhzd.nutrition.OrderDetailFragment;
import com.dorlavo.zxyhzd.nutrition.OrderListFragment;
import com.dorlavo.zxyhzd.nutrition.bean.OrderResult;
import com.dorlavo.zxyhzd.person.controller.AddRessDetailActivity;
import com.dorlavo.zxyhzd.person.controller.AddRessManagerFragment;
import com.dorlavo.zxyhzd.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** H5 test products, S1 product, S2 order form, S3 order list, S4 order detail and payment, S5 WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    @Test
    public void labelFilterSearchAndProductDetailWithShare() {
        MainActivity a = inspectList("13919000001");
        InspectListFragment f = (InspectListFragment) App.top(a);
        RecyclerView labels = f.requireView().findViewById(R.id.rvLableView);
        // The labels and the products load separately, so the test waits for both counts, 4 labels
        // and 5 products, before tapping a label; the later count of 1 then really comes from the
        // filter.
        App.waitFor(() -> labels.getAdapter().getItemCount() == 4 && products(f).size() == 5);
        row(labels, 2);
        // Label 2 narrows the list to a single product, and label 0 then brings back all five, so
        // position 0 behaves as the unfiltered choice.
        App.waitFor(() -> products(f).size() == 1);
        assertEquals("CTC循环肿瘤细胞检测", products(f).get(0).getName());
        assertTrue(labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvLabel).isSelected());
        row(labels, 0);
        App.waitFor(() -> products(f).size() == 5);
        App.type(f.requireView().findViewById(R.id.search_et), "维生素");
        App.click(f.requireView().findViewById(R.id.search_tv));
        App.waitFor(() -> products(f).size() == 1 && products(f).get(0).getName().equals("复合维生素片"));
        GoodsFragment g = openProduct(a, f, 0);
        // This product has no old price, so that view is gone, and its postage of 0 prints without
        // decimals, unlike the "10.00" of product 3 in the next test.
        assertEquals("￥58.00", text(g, R.id.tv_price));
        assertEquals("供应商: 示例营养品公司", text(g, R.id.tv_supplier));
        assertEquals("立即购买", text(g, R.id.tv_buy));
        assertEquals(View.GONE, g.requireView().findViewById(R.id.oldPrice).getVisibility());
        assertEquals("运费: 0", text(g, R.id.tv_Postage));
        App.click(g.requireView().findViewById(R.id.right_text)); // the share button
        tap(a, "复制商品链接");
        // The share sheet copies a link that contains the product id, and clip reads it back from
        // the system clipboard.
        assertTrue(clip().contains("/h5/product?id=P1005"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderWithChosenAddressIsPlacedAndListed() {
        MainActivity a = inspectList("13919000002");
        InspectListFragment f = (InspectListFragment) App.top(a);
        App.waitFor(() -> products(f).size() == 5);
        GoodsFragment g = openProduct(a, f, 3);
        assertEquals("运费: 10.00", text(g, R.id.tv_Postage));
        App.click(g.requireView().findViewById(R.id.tv_buy));
        CreateOrderFragment c = (CreateOrderFragment) App.top(a);
        assertEquals("乳清蛋白营养粉", text(c, R.id.tv_goods_title));
        App.click(c.requireView().findViewById(R.id.iv_add));
        assertEquals("2", text(c, R.id.edit_count));
        // After one tap on iv_add the count is 2, so 336.00 is twice a unit price of 168.00; the
        // detail page later totals 346.00, which is 336 plus the 10.0 postage shown here.
        assertEquals("￥336.00", text(c, R.id.tv_amount));
        assertEquals("+ 邮费 10.0元", text(c, R.id.tvPostageHint));
        // no address yet: refused on the form
        App.click(c.requireView().findViewById(R.id.tv_pay));
        // The refusal text is looked for as a shown TextView anywhere in the window rather than
        // read as a toast.
        assertNotNull(find(a.getWindow().getDecorView(), "请选择收货信息"));
        assertTrue(App.top(a) instanceof CreateOrderFragment);
        // ME6 in select mode: add an address, then pick it
        App.click(c.requireView().findViewById(R.id.stv_address_view));
        AddRessManagerFragment m = (AddRessManagerFragment) App.top(a);
        App.click(m.requireView().findViewById(R.id.right_text)); // the add button
        // The add button starts AddRessDetailActivity through an intent; Robolectric records that
        // intent, and the test builds the activity from it by hand.
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddRessDetailActivity.class.getName(), add.getComponent().getClassName());
        ActivityController<AddRessDetailActivity> ac = Robolectric.buildActivity(AddRessDetailActivity.class, add).setup();
        AddRessDetailActivity d = ac.get();
        App.type(d.findViewById(R.id.editUserName), "张三");
        App.type(d.findViewById(R.id.editUserPhone), "13919000099");
        ((com.dorlavo.zxyhzd.common.widget.SettingItemView) d.findViewById(R.id.siv_address)).setValue("重庆市渝中区");
        App.type(d.findViewById(R.id.editAddressDetail), "解放碑1号");
        App.click(d.findViewById(R.id.tv_commit));
        App.waitFor(d::isFinishing);
        // Once the activity finishes it is torn down, and a pull then reloads the manager's list
        // so the new address can be tapped.
        ac.pause().stop().destroy();
        RecyclerView addrs = m.requireView().findViewById(R.id.recycler_list_layout);
        pull((SmartRefreshLayout) m.requireView().findViewById(R.id.smart_refresh_layout));
        App.waitFor(() -> ((BaseQuickAdapter<?, ?>) addrs.getAdapter()).getData().size() == 1);
        // Tapping the address row in select mode returns to the order form with that address
        // filled in.
        row(addrs, 0);
        assertTrue(App.top(a) instanceof CreateOrderFragment);
        assertEquals(View.VISIBLE, c.requireView().findViewById(R.id.cl_address_layout).getVisibility());
        assertEquals("重庆市渝中区解放碑1号", text(c, R.id.tv_address_detail));
        App.click(c.requireView().findViewById(R.id.tv_pay));
        App.waitFor(() -> App.top(a) instanceof OrderDetailFragment);
        OrderDetailFragment o = (OrderDetailFragment) App.top(a);
        App.waitFor(() -> text(o, R.id.tv_order_title).equals("乳清蛋白营养粉"));
        assertEquals("订单金额：￥346.00", text(o, R.id.tv_order_price));
        assertEquals("张三", text(o, R.id.tv_name));
        assertEquals(View.VISIBLE, o.requireView().findViewById(R.id.layout_pay).getVisibility());
        // S3 from the Me page, with each status filter
        a.goHome();
        App.idle();
        App.click(a.findViewById(R.id.me_model_tv));
        App.click(App.top(a).requireView().findViewById(R.id.rl_order_list));
        OrderListFragment l = (OrderListFragment) App.top(a);
        App.waitFor(() -> orders(l).size() == 1);
        String id = orders(l).get(0).getId();
        // Each pair is a filter label and the status code set on the backend first, and after each
        // switch exactly one order with that code must show. The loop ends on code 3, so the later
        // 待付款 filter (code 1) finds nothing and 全部 shows the order again.
        String[][] filters = {{"待付款", "1"}, {"已退款", "5"}, {"已取消", "6"}, {"待检测", "7"}, {"已检测", "8"}, {"已上传", "9"},
                {"已完成", "4"}, {"退款中", "11"}, {"待发货", "2"}, {"已发货", "3"}};
        for (String[] s : filters) {
            App.backend().setOrderStatus(id, s[1]);
            filter(a, l, s[0]);
            App.waitFor(() -> orders(l).size() == 1 && s[1].equals(orders(l).get(0).getOrderStatus()));
        }
        filter(a, l, "待付款");
        App.waitFor(() -> orders(l).isEmpty());
        filter(a, l, "全部");
        App.waitFor(() -> orders(l).size() == 1);
        row(l.requireView().findViewById(R.id.recycler_list_layout), 0);
        OrderDetailFragment o2 = (OrderDetailFragment) App.top(a);
        // With status 3 left over from the loop, the detail page shows the logistics block with a
        // number starting with YN.
        App.waitFor(() -> text(o2, R.id.tv_logistics).startsWith("物流单号：YN"));
        assertEquals(View.VISIBLE, o2.requireView().findViewById(R.id.ll_logistics).getVisibility());
    }

    @Test
    public void weChatPaymentStaysUnpaidUntilPaidThenReport() {
        MainActivity a = inspectList("13919000003");
        InspectListFragment f = (InspectListFragment) App.top(a);
        App.waitFor(() -> products(f).size() == 5);
        GoodsFragment g = openProduct(a, f, 0);
        App.click(g.requireView().findViewById(R.id.tv_buy));
        App.waitFor(() -> App.top(a) instanceof OrderDetailFragment);
        OrderDetailFragment o = (OrderDetailFragment) App.top(a);
        View payBar = o.requireView().findViewById(R.id.layout_pay);
        App.waitFor(() -> payBar.getVisibility() == View.VISIBLE);
        // The order id comes from the fragment's product info, so the header check and the later
        // backend calls all refer to the same order.
        String id = o.getMProductInfo().getId();
        assertEquals("订单号：" + id, text(o, R.id.tv_order_detail_no));
        App.click(o.requireView().findViewById(R.id.tv_pay));
        tap(a, "扫码支付");
        App.waitFor(() -> o.requireView().findViewById(R.id.ll_pay_qr).getVisibility() == View.VISIBLE);
        App.click(o.requireView().findViewById(R.id.tv_pay));
        tap(a, "微信支付");
        // The first WeChat attempt ends in a toast because the WeChat package is not installed.
        // After a package named com.tencent.mm is installed in the shadow package manager, the
        // next attempt goes on.
        App.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wx);
        App.click(o.requireView().findViewById(R.id.tv_pay));
        tap(a, "微信支付");
        // A non-empty order id in UnifyPayUtils shows the payment request went out before the
        // callback is simulated.
        App.waitFor(() -> !UnifyPayUtils.INSTANCE.getOrder_id().isEmpty());
        // the China UMS stand-in pays nothing: WeChat's callback finds the order unpaid
        Activity entry = weChatCallback(a);
        App.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The callback activity finishes even for an unpaid order, and the pay bar stays visible.
        assertTrue(entry.isFinishing());
        assertEquals(View.VISIBLE, payBar.getVisibility());
        // test code sets the order paid; the next check reads the stored status
        assertTrue(App.backend().setOrderStatus(id, "7"));
        weChatCallback(a);
        App.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()) && payBar.getVisibility() == View.GONE);
        App.waitFor(() -> "完善信息".equals(text(o, R.id.tv_check_report)));
        assertNotNull(find(a.getWindow().getDecorView(), "请完善信息"));
        // the page reloads on coming back and after the payment: both answers are in before the report is uploaded
        App.waitFor(App::answered);
        // Status 9 (已上传 in the filter table) turns the button into 查看报告 after a pull. Tapping it
        // starts WebViewActivity on this order's report URL.
        App.backend().setOrderStatus(id, "9");
        pull((SmartRefreshLayout) o.requireView().findViewById(R.id.smart_refresh_layout));
        App.waitFor(() -> "查看报告".equals(text(o, R.id.tv_check_report)));
        App.click(o.requireView().findViewById(R.id.tv_check_report));
        App.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("sys_web_url").endsWith("/h5/report?orderId=" + id));
    }

    @Test
    public void assistedBuyOrdersOnlyAfterFriendsHelped() throws Exception {
        MainActivity a = inspectList("13919000004");
        InspectListFragment f = (InspectListFragment) App.top(a);
        App.waitFor(() -> products(f).size() == 5);
        GoodsFragment g = openProduct(a, f, 1);
        assertEquals("助力购买", text(g, R.id.tv_buy));
        App.click(g.requireView().findViewById(R.id.tv_buy));
        App.waitFor(() -> find(a.getWindow().getDecorView(), "邀请链接已复制，去发送给朋友助力吧。") != null);
        tap(a, "确定");
        // The clipboard holds the invite text, a newline and then the link, so the link is
        // everything after the first newline.
        String link = clip().substring(clip().indexOf('\n') + 1);
        assertTrue(clip().startsWith("邀请3位好友助力即可下单") && link.contains("/h5/power?id="));
        // Sharing ends in this toast because no WeChat client is installed in this test.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // not enough friends yet: the invite is offered again, no order
        App.click(g.requireView().findViewById(R.id.tv_buy));
        App.waitFor(() -> find(a.getWindow().getDecorView(), "邀请链接已复制，去发送给朋友助力吧。") != null);
        tap(a, "确定");
        assertTrue(clip().startsWith("还差3位好友助力"));
        assertTrue(App.top(a) instanceof GoodsFragment);
        // Each open of the link counts as one friend's help, and three opens match the 3 friends
        // the invite asks for; the congratulation dialog only appears after them.
        for (int i = 0; i < 3; i++) try (InputStream in = new URL(link).openStream()) { in.readAllBytes(); }
        App.click(g.requireView().findViewById(R.id.tv_buy));
        App.waitFor(() -> find(a.getWindow().getDecorView(), "恭喜您完成助力，点击立即下单吧。") != null);
        tap(a, "确定");
        App.waitFor(() -> App.top(a) instanceof OrderDetailFragment);
        OrderDetailFragment o = (OrderDetailFragment) App.top(a);
        App.waitFor(() -> text(o, R.id.tv_order_title).equals("凝血功能四项检测"));
    }

    // ---- helpers ----

    static MainActivity inspectList(String phone) {
        // Opens the home page for the given phone and taps the tile that leads to the test product
        // list; each test passes a different phone number.
        MainActivity a = App.home(phone);
        App.click(a.findViewById(R.id.test_yuyue_layout));
        assertTrue(App.top(a) instanceof InspectListFragment);
        return a;
    }

    /**
     * The name is read before the tap, so the wait can check that the detail page shows that same
     * product and that its buy button is shown.
     */
    static GoodsFragment openProduct(MainActivity a, InspectListFragment f, int pos) {
        String name = products(f).get(pos).getName();
        row(f.requireView().findViewById(R.id.recycler_list_layout), pos);
        GoodsFragment g = (GoodsFragment) App.top(a);
        App.waitFor(() -> name.equals(text(g, R.id.tv_product_title)) && g.requireView().findViewById(R.id.tv_buy).isShown());
        return g;
    }

    /**
     * The cast is unchecked because the adapter's type is a wildcard. Each call reads the
     * adapter's data again, so waits can poll it.
     */
    @SuppressWarnings("unchecked")
    static List<ProductItem> products(InspectListFragment f) {
        RecyclerView rv = f.requireView().findViewById(R.id.recycler_list_layout);
        return ((BaseQuickAdapter<ProductItem, ?>) rv.getAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    static List<OrderResult.OrderItem> orders(OrderListFragment l) {
        RecyclerView rv = l.requireView().findViewById(R.id.recycler_list_layout);
        return ((BaseQuickAdapter<OrderResult.OrderItem, ?>) rv.getAdapter()).getData();
    }

    /** A pull once the last load has finished, as a person would. */
    static void pull(SmartRefreshLayout layout) {
        App.waitFor(() -> !layout.isRefreshing() && !layout.isLoading());
        layout.autoRefresh();
    }

    static void filter(MainActivity a, OrderListFragment l, String label) {
        // as a person would: the last load has finished before the next filter is picked
        App.waitFor(() -> !((SmartRefreshLayout) l.requireView().findViewById(R.id.smart_refresh_layout)).isRefreshing());
        // Opens the type menu, taps the label and checks that the header shows it, so a mistyped
        // label fails right here.
        App.click(l.requireView().findViewById(R.id.ll_type_layout));
        tap(a, label);
        assertEquals(label, text(l, R.id.tv_order_type));
    }

    /**
     * Returns the text of the view with that id; if the view is not a TextView, the cast throws
     * ClassCastException.
     */
    static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Reads the first item of the primary clip; if nothing was copied, getPrimaryClip returns null
     * and this throws.
     */
    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    /** Taps a list row as a finger would, after the list has been laid out. */
    static void row(RecyclerView rv, int pos) {
        // Runs the main looper 100 ms ahead so pending adapter updates run. If the row still has
        // no holder, the list is measured and laid out at 1080 by 4000 pixels so rows in that area
        // get bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        App.click(h.itemView);
    }

    /** Taps the shown text in the dialog or popup on top, else in the page. */
    public static void tap(Activity a, String label) {
        // Looks first in the latest dialog, if it is showing, and then in the activity's window; a
        // missing label fails with the label as message.
        App.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), label) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        // Walks up from the matched text to the first ancestor that is a row of an AdapterView or
        // has a click listener. An AdapterView row first gets a down and cancel touch pair, then
        // performItemClick with its position and id, so the list's item listener runs.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) p.getParent();
                MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
                av.dispatchTouchEvent(e); // the finger goes down on the list
                e.setAction(MotionEvent.ACTION_CANCEL);
                av.dispatchTouchEvent(e);
                int pos = av.getPositionForView(p);
                av.performItemClick(p, pos, av.getItemIdAtPosition(pos));
                break;
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                break;
            }
        }
        App.idle();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the label
     * exactly; hidden views and partial matches are skipped.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && v.isShown() && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), label);
            if (r != null) return r;
        }
        return null;
    }

    /** WeChat returning from the payment mini program to the app's WXEntryActivity. */
    static Activity weChatCallback(Activity a) {
        // Builds the response WeChat sends back from the payment mini program, with errCode 0 in
        // extMsg. It then packs that response, the command type and the message extras into an
        // intent for WXEntryActivity.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"errCode\":0,\"errStr\":\"支付完成\"}";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", 19)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, pkg));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause"); // WeChat covers the app
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, i).setup();
        App.idle();
        c.pause().stop().destroy(); // it finished: the app's page is on top again
        // performResume runs the page's resume callbacks as if the user came back, and the
        // returned entry activity lets the caller check that it finished.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        return c.get();
    }
}
