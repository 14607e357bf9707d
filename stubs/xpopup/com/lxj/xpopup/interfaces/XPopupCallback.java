// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): popup life-cycle hooks. onBackPressed returning true keeps the popup open.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();
    void beforeShow();
    void onShow();
    void onDismiss();
    boolean onBackPressed();
}
