/*
 * Collects a packet type, string headers and an ordered list of Frame parts. PacketWriter reads
 * type and headers directly and calls toBytes for the body.
 */
package com.mivaro.miop.packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    short type;
    Map<String, String> headers;
    public List<Frame> parts;

    public Request(final short type) {
        // The type starts at 3 and is then overwritten by the argument.
        this.type = 3;
        this.headers = new HashMap<String, String>();
        this.parts = new ArrayList<Frame>();
        this.type = type;
    }

    public Request() {
        // The no-argument form keeps the default type 3.
        this.type = 3;
        this.headers = new HashMap<String, String>();
        this.parts = new ArrayList<Frame>();
    }

    public final void addHeader(final String key, final String value) {
        this.headers.put(key, value);
    }

    final byte[] toBytes() {
        // The first pass sizes the result from each frame's length and the second copies the
        // frames in list order; with no parts the result is an empty array.
        int l = 0;
        for (int i = 0; i < parts.size(); i++) {
            l += this.parts.get(i).toFrame().length;
        }
        byte[] b = new byte[l];
        int index = 0;
        for (int i = 0; i < parts.size(); i++) {
            for (int j = 0; j < this.parts.get(i).toFrame().length; j++) {
                b[index] = parts.get(i).toFrame()[j];
                index++;
            }
        }
        return b;
    }
}
