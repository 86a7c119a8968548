/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if hashing throws,
 * which includes a null argument.
 */
package com.mivaro.miop.util;

import java.security.MessageDigest;

public final class DigestUtil {
    public static String digestHex(final String str) {
        String digest = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults.
            md.update(str.getBytes());
            final byte[] b = md.digest();
            int i;
            final StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) {
                    // Java bytes are signed, so -1 becomes 255 and prints as ff, while 10 is
                    // padded to 0a.
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            digest = buf.toString();
        } catch (final Exception e) {
        }
        return digest;
    }
}
