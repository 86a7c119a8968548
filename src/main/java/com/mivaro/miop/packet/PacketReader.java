/*
 * Wraps an input stream in a DataInputStream and keeps a packet type with it; it reads nothing
 * itself.
 */
package com.mivaro.miop.packet;

import java.io.DataInputStream;
import java.io.InputStream;

public final class PacketReader {
    public DataInputStream input;
    public short type;

    public PacketReader(final InputStream in, final short type1) {
        this.input = new DataInputStream(in);
        this.type = type1;
    }


}
