/*
 * Holds one request part, made of an id and a payload, and serialises it into the frame form that
 * Request.toBytes concatenates for PacketWriter.
 */
package com.mivaro.miop.packet;

import com.mivaro.miop.util.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Frame {
    private long requestId;
    public byte[] payload;

    public Frame(final long requestId, final byte[] payload) {
        this.requestId = requestId;
        this.payload = payload;
    }

    /**
     * 打包数据为frame：8字节requestId、4字节长度、payload
     */
    public final byte[] toFrame() {
        long requestId = this.requestId;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putLong(requestId);
        ((Buffer) buffer).flip();
        final byte[] requestIdBA = buffer.array();
        final byte[] byteArray = ByteUtils.intToBytes(this.payload.length);
        // For a 5-byte payload the frame is 17 bytes: bytes 8 to 11 hold 00 00 00 05 and the
        // payload starts at byte 12.
        byte[] bs = new byte[this.payload.length + 8 + 4];
        for (int i = 0; i < requestIdBA.length; i++) {
            // requestIdBA is always 8 bytes long, so the offset here works out to 0.
            bs[8 - requestIdBA.length + i] = requestIdBA[i];
        }
        for (int i = 0; i < byteArray.length; i++) {
            bs[8 + i] = byteArray[i];
        }
        for (int i = 0; i < this.payload.length; i++) {
            bs[12 + i] = this.payload[i];
        }
        return bs;
    }
}
