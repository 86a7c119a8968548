/*
 * Serialises a Request and writes it to the stream in a single write call. The layout is a 2-byte
 * type, a 2-byte header length and a 4-byte body length, all big-endian, followed by the header
 * text and the concatenated frames.
 */
package com.mivaro.miop.packet;

import android.text.TextUtils;

import com.mivaro.miop.util.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter {
    private OutputStream output;

    public PacketWriter(final OutputStream out) {
        this.output = out;
    }

    public final void writeRequest(final Request request) throws IOException {
        final OutputStream out = this.output;
        String header = "";
        // Headers become key:value lines joined by newlines; HashMap iteration order is
        // unspecified, so with several headers their order can differ between runs.
        for (final String key : request.headers.keySet()) {
            if (header != "") {
                header += "\n";
            }
            header = header + key + ":" + request.headers.get(key);
        }
        byte[] headerData;
        if (TextUtils.isEmpty(header)) {
            headerData = new byte[0];
        } else {
            // getBytes uses the platform default charset.
            headerData = header.getBytes();
        }
        byte[] dataArray = request.toBytes();

        // Example: one header a:b (3 bytes) and one frame with a 2-byte payload (14 bytes) give 8
        // + 3 + 14 = 25 bytes, with 00 03 at offset 2 and 00 00 00 0E at offset 4.
        byte[] bs = new byte[8 + headerData.length + dataArray.length];

        byte[] typeArray = ByteUtils.shortToBytes(request.type);
        for (int i = 0; i < 2; i++) {
            bs[0 + i] = typeArray[i];
        }

        // The length is cast to short, so a header longer than 32767 bytes wraps to a negative
        // field value.
        byte[] headerArray = ByteUtils.shortToBytes((short) headerData.length);

        for (int i = 0; i < headerArray.length; i++) {
            bs[2 + i] = headerArray[i];
        }

        byte[] dataArrayLength = ByteUtils.intToBytes(dataArray.length);

        for (int i = 0; i < dataArrayLength.length; i++) {
            bs[4 + i] = dataArrayLength[i];
        }

        for (int i = 0; i < headerData.length; i++) {
            bs[8 + i] = headerData[i];
        }

        for (int i = 0; i < dataArray.length; i++) {
            bs[8 + headerData.length + i] = dataArray[i];
        }

        out.write(bs);

    }
}
