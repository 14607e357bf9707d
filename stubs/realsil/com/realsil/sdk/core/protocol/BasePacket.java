// Stand-in for the Realtek SDK class com.realsil.sdk.core.protocol.BasePacket (not served); only what AckPacket uses.
package com.realsil.sdk.core.protocol;

public abstract class BasePacket {
    public boolean parse(byte[] raw) {
        return false;
    }
}
