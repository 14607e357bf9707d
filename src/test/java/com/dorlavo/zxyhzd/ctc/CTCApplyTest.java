/*
 * Tests the CTC application form reached by scanning a code. A filled and signed form commits and
 * opens the order it creates, and bad input is trimmed or refused with toasts. scan() returns to
 * the home page, grants camera permission, opens the scanner and feeds it the code. fill() types
 * the text fields and sets each picker through pick(), and sign() draws a synthetic stroke on a
 * pad dialog and saves it.
 */
package com.dorlavo.zxyhzd.ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlavo.zxyhzd.App;
import com.dorlavo.zxyhzd.AppTest;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.widget.PaletteView;
import com.dorlavo.zxyhzd.login.ProfileWebTest;
import com.dorlavo.zxyhzd.nutrition.OrderDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** C1: the CTC application with both hand signatures, reached from a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class CTCApplyTest extends AppTest {

    @Test
    public void signedApplicationMakesTheOrderShownInDetail() {
        MainActivity a = App.login("13917000011");
        CTCApplyFragment c = scan(a, "https://h5.example/ctcApply?medicalId=M77");
        // The phone typed is the login number.
        fill(c, "13917000011");
        sign(c, R.id.llProposer);
        sign(c, R.id.llGuardian);
        assertEquals(View.VISIBLE, c.requireView().findViewById(R.id.ivProposer).getVisibility());
        assertEquals(View.GONE, c.requireView().findViewById(R.id.guardian).getVisibility());
        App.click(c.requireView().findViewById(R.id.tvCommit));
        // Committing leads to the order's detail page, whose fields load afterwards.
        App.waitFor(() -> App.top(a) instanceof OrderDetailFragment);
        OrderDetailFragment o = (OrderDetailFragment) App.top(a);
        App.waitFor(() -> "CTC循环肿瘤细胞检测".equals(text(o.requireView(), R.id.tv_order_title)));
        assertEquals("订单金额：￥1980.00", text(o.requireView(), R.id.tv_order_price));
        assertEquals(View.VISIBLE, o.requireView().findViewById(R.id.layout_pay).getVisibility());
    }

    @Test
    public void refusalsAndInputRules() {
        MainActivity a = App.login("13917000012");
        // the account-bind code of a CTC promoter (skipPage "1") also opens the form
        CTCApplyFragment c = scan(a, "https://h5.example/accountBind?sceneCode=ctc9");
        View v = c.requireView();
        TextView card = v.findViewById(R.id.editIDCard), phone = v.findViewById(R.id.editPhone);
        // Input past 18 characters is dropped: of the 20 typed, the first 18 remain.
        card.setText("11010119900101123X99");
        assertEquals("11010119900101123X", card.getText().toString());
        // A number not starting with 1 is refused as a whole, leaving the field empty.
        phone.setText("23917000012");
        assertEquals("", phone.getText().toString());
        // Fifteen digits are cut to the first eleven.
        phone.setText("139170000123456");
        assertEquals("13917000012", phone.getText().toString());
        App.type(phone, "");
        // With the name still empty, the name check fires first.
        App.click(v.findViewById(R.id.tvCommit));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A ten-digit phone passes the input filter but fails the check on commit.
        fill(c, "1391700001");
        App.click(v.findViewById(R.id.tvCommit));
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        App.type(phone, "");
        App.type(phone, "13917000012");
        // Only the proposer's pad is signed here, and the commit is still refused.
        sign(c, R.id.llProposer);
        App.click(v.findViewById(R.id.tvCommit));
        assertEquals("请申请人或监护人签字", ShadowToast.getTextOfLatestToast());
        // an empty pad saved clears the signature again
        App.click(v.findViewById(R.id.llProposer));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSave));
        assertEquals(View.GONE, v.findViewById(R.id.ivProposer).getVisibility());
        // The placeholder returns in place of the signature image.
        assertEquals(View.VISIBLE, v.findViewById(R.id.proposerTwo).getVisibility());
        assertTrue(App.top(a) instanceof CTCApplyFragment);
    }

    static CTCApplyFragment scan(MainActivity a, String qr) {
        // Goes home first when a page is open, so that the scanner tile can be reached.
        if (App.top(a) != null) a.goHome();
        App.idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(a.findViewById(R.id.scanner_model_tv));
        QRCodeView camera = App.top(a).requireView().findViewById(R.id.zxingview);
        assertTrue(camera.deliverScanResult(qr));
        App.waitFor(() -> App.top(a) instanceof CTCApplyFragment);
        return (CTCApplyFragment) App.top(a);
    }

    static void fill(CTCApplyFragment c, String phone) {
        View v = c.requireView();
        App.type(v.findViewById(R.id.editName), "李四");
        App.type(v.findViewById(R.id.editIDCard), "11010119900101123X");
        App.type(v.findViewById(R.id.editAge), "36");
        App.type(v.findViewById(R.id.editPhone), phone);
        App.type(v.findViewById(R.id.editDepartment), "示例单位-财务部");
        // Every picker is set the same way, to wheel value 1.
        for (int id : new int[]{R.id.tvGender, R.id.tvRegion, R.id.tvCheckType, R.id.tvSpecies, R.id.tvStaging, R.id.tvTransfer}) pick(v, id);
        assertEquals("女", text(v, R.id.tvGender));
        assertEquals("术前预后", text(v, R.id.tvCheckType));
    }

    /** Opens a picker, turns its wheel one step and confirms. */
    static void pick(View form, int id) {
        App.click(form.findViewById(id));
        Dialog d = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's view tree is taken as the wheel.
        NumberPicker wheel = ProfileWebTest.findView(d.getWindow().getDecorView(), NumberPicker.class);
        // setValue moves the wheel without a user gesture; the confirm click that follows makes
        // the choice.
        wheel.setValue(1);
        App.click(d.findViewById(R.id.action_confirm_dialog));
        assertTrue(text(form, id).length() > 0);
    }

    /** Draws a stroke on the signature pad and saves it. */
    static void sign(CTCApplyFragment c, int row) {
        App.click(c.requireView().findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        PaletteView pad = d.findViewById(R.id.palette);
        long t = SystemClock.uptimeMillis();
        // Four points at 10 ms spacing: down at the first, moves in between, up at the last.
        float[][] stroke = {{20, 40}, {80, 60}, {160, 50}, {220, 90}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, stroke[i][0], stroke[i][1], 0);
            pad.dispatchTouchEvent(e);
            // Returns the event to the pool after dispatch.
            e.recycle();
        }
        // canUndo shows that the pad kept the stroke.
        assertTrue(pad.canUndo());
        App.click(d.findViewById(R.id.tvSave));
        // Any row other than llProposer is checked against the guardian image.
        assertNotNull(((ImageView) c.requireView().findViewById(row == R.id.llProposer ? R.id.ivProposer : R.id.ivGuardian)).getDrawable());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
