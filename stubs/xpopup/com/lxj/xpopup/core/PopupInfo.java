// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): the settings a Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasStatusBarShadow, hasShadowBg = true, enableDrag = true, dismissOnBackPressed = true, dismissOnTouchOutside = true;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
