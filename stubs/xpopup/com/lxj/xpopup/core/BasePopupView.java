// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): a full-screen FrameLayout shown in a translucent Dialog, on the main thread; the layout from
// getImplLayoutId() is inflated into a content box placed by getContentGravity(). Tapping outside the box
// or Back dismisses it, as the PopupInfo allows.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected FrameLayout contentBox;
    private Dialog dialog;
    private boolean created, showing;
    private Runnable afterDismiss;

    public BasePopupView(Context context) { super(context); }

    protected int getImplLayoutId() { return 0; }
    protected int getMaxHeight() { return 0; }
    protected int getContentGravity() { return Gravity.CENTER; }
    protected int getContentWidth() { return LayoutParams.WRAP_CONTENT; }
    protected void onCreate() { }
    protected void onDismiss() { }

    /** Builds the content (once); show() does it first if nobody did. */
    protected void createContent() {
        XPopupCallback cb = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            contentBox = new FrameLayout(getContext()) {
                @Override protected void onMeasure(int w, int h) {
                    int max = BasePopupView.this.getMaxHeight();
                    if (max > 0) h = MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(h) == MeasureSpec.UNSPECIFIED
                            ? max : Math.min(max, MeasureSpec.getSize(h)), MeasureSpec.AT_MOST);
                    super.onMeasure(w, h);
                }
            };
            contentBox.setClickable(true);
            addView(contentBox, new LayoutParams(getContentWidth(), LayoutParams.WRAP_CONTENT, getContentGravity()));
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentBox, true);
            setOnClickListener(v -> { if (popupInfo.dismissOnTouchOutside) dismiss(); });
            onCreate();
            if (cb != null) cb.onCreated();
        }
    }

    /** Shows the pop-up on the main thread; a call from another thread (a web page's script) is posted there. */
    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) return this;
        // hasStatusBarShadow, enableDrag and popupAnimation are never read in this stub, so the
        // drag-to-dismiss and status bar shadow that XPopup offers do not happen.
        XPopupCallback cb = popupInfo.xPopupCallback;
        createContent();
        if (popupInfo.hasShadowBg) setBackgroundColor(0x7F000000);
        if (cb != null) cb.beforeShow();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override public void onBackPressed() {
                XPopupCallback c = popupInfo.xPopupCallback;
                if (popupInfo.dismissOnBackPressed && (c == null || !c.onBackPressed())) BasePopupView.this.dismiss();
            }
        };
        dialog.setContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        // The dialog appears at once with no show animation, unlike XPopup, which animates the
        // popup in.
        dialog.show();
        if (cb != null) cb.onShow();
        return this;
    }

    public void toggle() { if (showing) dismiss(); else show(); }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        doAfterDismiss();
    }

    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    protected void doAfterDismiss() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
        Runnable r = afterDismiss;
        afterDismiss = null;
        // The runnable runs right away, inside dismiss(), whereas XPopup runs it only after the
        // dismiss animation ends.
        if (r != null) r.run();
    }
}
