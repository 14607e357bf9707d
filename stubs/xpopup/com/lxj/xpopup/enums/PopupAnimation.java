// Stand-in for XPopup 1.x (com.lxj.xpopup, not served): popup animation names (kept as a setting; the stand-in shows popups without animation).
package com.lxj.xpopup.enums;

public enum PopupAnimation { TranslateFromBottom }
