package com.mivaro.miop.util;

import android.util.Base64;

/**
 * Base64编码（标准字母表，补"="，每76个字符换行，和android.util.Base64.DEFAULT相同）。
 * output须由调用方按长度预先分配。
 */
class Base64Encoder extends Base64Coder {
    public final boolean pad = true;
    public final boolean lineBreaks = true;
    public final boolean crlf = false;

    public boolean process(byte[] input, int len) {
        byte[] encoded = Base64.encode(input, 0, len, Base64.DEFAULT);
        if (output == null || output.length < encoded.length) {
            output = new byte[encoded.length];
        }
        System.arraycopy(encoded, 0, output, 0, encoded.length);
        outputLength = encoded.length;
        return true;
    }
}
