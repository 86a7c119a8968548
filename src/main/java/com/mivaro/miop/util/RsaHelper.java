package com.mivaro.miop.util;

public final class RsaHelper {

    private static RsaKeyEncryptor encryptor = null;

    /**
     * 用公钥加密，失败时返回 null
     */
    public static byte[] encrypt(final byte[] rawText) {
        if (encryptor == null) {
            try {
                final String publicKeyStrBase64 = "";
                byte[] publicKeyB = Base642.decode(publicKeyStrBase64, 0);
                encryptor = new RsaKeyEncryptor(publicKeyB);
            } catch (Exception e) {
            }
        }
        byte[] encodingText = null;
        try {
            if (encryptor != null) {
                encodingText = encryptor.encrypt(rawText);
            }
        } catch (Exception e) {
        }
        return encodingText;
    }
}
