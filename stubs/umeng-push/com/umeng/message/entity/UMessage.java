// Stand-in for Umeng U-Push message entity com.umeng.message.entity.UMessage (extras only).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();

    @Override
    public String toString() {
        return "UMessage{extra=" + extra + "}";
    }
}
