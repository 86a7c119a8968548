// Stand-in for the wallet SDK's native signing library libframeso.so (QcSdkUtil's getSign and
// getDesSign): plain Java, an MD5 signature over the text and the key, DES over the secure parameters.
// The wallet server stand-in (stubs/java/localserver/WalletApi) checks the signature with the same key.
package com.valvifen.qcoinsdk.main.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.security.MessageDigest;

final class FrameSo {

    private static final String KEY = "qcsdk-wallet-key";

    private FrameSo() {
    }

    /** MD5 (hex) of data followed by the key. */
    static String getSign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + KEY).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                hex.append(String.format("%02x", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** DES (ECB, PKCS5) of data under the key's first 8 bytes. */
    static byte[] getDesSign(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.substring(0, 8).getBytes("UTF-8"), "DES"));
            return cipher.doFinal(data.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
