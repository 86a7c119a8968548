/*
 * Builds an RSA public key from X.509-encoded bytes and encrypts data with it using PKCS#1 v1.5
 * padding. Key inputs of 140 or 162 bytes are accepted; any other length throws. Any failure while
 * building the key reaches the caller as the original exception through sneakyThrow, so the
 * constructor can throw checked exceptions without declaring them.
 */
package com.mivaro.miop.util;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaKeyEncryptor {
    private static final byte[] EMPTY_BYTE = {};
    private RSAPublicKey publicKey;

    public RsaKeyEncryptor(byte[] publicKeyB) {
        // 初始化公钥
        try {
            if (publicKeyB.length == 140) {
                byte[] publicKeyBuffer = new byte[162];
                for (int d = 0; d < EMPTY_BYTE.length; d++) {
                    publicKeyBuffer[d] = EMPTY_BYTE[d];
                }
                for (int d = EMPTY_BYTE.length, s = 0; d < publicKeyBuffer.length; d++, s++) {
                    publicKeyBuffer[d] = publicKeyB[s];
                }
                publicKeyB = publicKeyBuffer;
            } else if (publicKeyB.length == 162) {
                // 已是完整长度，直接使用
            } else {
                // Thrown inside the try, so this too leaves through sneakyThrow, as a plain
                // Exception.
                throw new Exception("Invalid Buffer Length: " + publicKeyB.length + " of Public Key");
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyB);
            this.publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            // Writing throw at the call site tells the compiler that the constructor ends here,
            // although sneakyThrow itself always throws.
            throw sneakyThrow(e);
        }
    }

    public final byte[] encrypt(byte[] rawText) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 以公钥加密
        Cipher cipher = null;
        // PKCS1 padding limits input to the key size in bytes minus 11, for example 117 bytes for
        // a 1024-bit key; longer input throws IllegalBlockSizeException.
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
        return cipher.doFinal(rawText);
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes the compiler while T
        // is inferred as RuntimeException at the call site.
        throw (T) thrown;
    }
}
