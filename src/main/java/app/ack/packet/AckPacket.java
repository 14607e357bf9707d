/*
 * Encodes and decodes a small acknowledgement packet. buildPacket lays out a 5-byte payload: two
 * zero bytes, then ackId low and high bytes, then status. fromBytes fills a new instance through
 * parse, which reads a 16-bit little-endian ack id from the first two bytes and an optional status
 * from the third.
 */
package app.ack.packet;

import com.realsil.sdk.core.protocol.BasePacket;

public class AckPacket extends BasePacket {
    public int ackId = 0;
    public byte status = 0;

    /**
     * Returns null only for null input, because parse accepts any other array; arrays shorter than
     * 2 bytes leave ackId and status at 0.
     */
    public static AckPacket fromBytes(byte[] payload) {
        AckPacket pkt = new AckPacket();
        if (pkt.parse(payload)) {
            return pkt;
        }

        return null;
    }

    public static byte[] buildPacket(int ackId, byte status) {
        byte[] payload = new byte[5];
        payload[0] = (byte) (0 & 0xff);
        payload[1] = (byte) (0 & 0xff);
        payload[2] = (byte) (ackId & 0xff);
        payload[3] = (byte) ((ackId >> 8) & 0xff);
        payload[4] = (byte) (status & 0xff);

        return payload;
    }

    public byte getStatus() {
        return status;
    }

    public int getAckId() {
        return ackId;
    }

    @Override
    public boolean parse(byte[] raw) {
        if (raw == null) return false;
        if (raw.length >= 2) {
            // A negative raw[1] sign-extends when shifted, so the mask below keeps only 16 bits;
            // {0x34, 0x80} gives 0x8034.
            ackId = (raw[0] & 0xff) | (raw[1] << 8);
            ackId = (ackId & 0xffff);
            if (raw.length >= 3) {
                status = (byte)(raw[2] & 0xff);
            }
        }

        return true;
    }

    @Override
    public String toString() {
        String str = "";
        str += String.format("\tmToAckId=0x%04x", ackId);
        str += "\tmStatus=" + status;
        return str;
    }
}
