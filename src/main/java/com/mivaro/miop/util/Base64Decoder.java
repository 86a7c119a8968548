package com.mivaro.miop.util;

import android.util.Base64;

/**
 * Base64解码（flags同android.util.Base64），结果写入output，长度为outputLength。
 */
class Base64Decoder extends Base64Coder {
    private final int flags;

    public Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    /** 输入非法时返回false */
    public boolean process(byte[] input, int len) {
        byte[] decoded;
        try {
            decoded = Base64.decode(input, 0, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (output == null || output.length < decoded.length) {
            output = new byte[decoded.length];
        }
        System.arraycopy(decoded, 0, output, 0, decoded.length);
        outputLength = decoded.length;
        return true;
    }
}
