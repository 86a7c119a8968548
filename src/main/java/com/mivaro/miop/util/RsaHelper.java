/*
 * Encrypts bytes with an RSA public key embedded as Base64 text. One shared RsaKeyEncryptor is
 * created on first use and reused after that.
 */
package com.mivaro.miop.util;

public final class RsaHelper {

    private static RsaKeyEncryptor encryptor = null;

    /**
     * 用公钥加密，失败时返回 null
     */
    public static byte[] encrypt(final byte[] rawText) {
        // If key setup fails, encryptor stays null, so setup is retried on the next call and this
        // call returns null.
        if (encryptor == null) {
            try {
                final String publicKeyStrBase64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnzfBBbkcnww89PSTXPcVPjptZs+b7DyMwIraTHMg5B1D54OMbHg0kih747TAHsYsWvqfOPm2V2wqIQ/wbB8zn3wU7tMi+E9CO1s4E5GknqEJt/UB/xKCOk8VKyxab4PdWIGajJFj8mnKcdI7PgMdAUDkQ/8AQ18Te4Ud3z+Wq1wIDAQAB";
                // Flag 0 selects Android's default Base64 mode.
                byte[] publicKeyB = android.util.Base64.decode(publicKeyStrBase64, 0);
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
