/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, building the cipher
 * from the second argument. Both methods return null for null or empty input and for any failure
 * while setting up or running the cipher. Decryption also prints the stack trace; encryption stays
 * silent.
 */
package com.mivaro.miop.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
    public static byte[] encryptDes(byte[] source, byte[] iv) {
        byte[] dest = null;
        // A null or empty source skips the cipher entirely and yields null.
        if (source == null || source.length <= 0) {
            return dest;
        }
        try {
            /* 创建一个系列向量：   以DES加密措施操作时解密的密码 */
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            /* 创建一个DESkey：         从原始的密钥的byte[]经转化    */
            SecretKeySpec skeySpec = new SecretKeySpec(iv, "DES");

            /* 创建一个密码本： 以DES加密办法操作时解密的密码 */
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            /* 初始化密码本，包含有DES key及系列向量的设定，以加密或解密目的创造 */
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

            /* 对数据执行加密 */
            dest = cipher.doFinal(source);
        } catch (Exception e) {
        }
        // PKCS5 padding always adds 1 to 8 bytes, so 5 bytes encrypt to 8 and 8 bytes encrypt to
        // 16. A null here means the try failed, for example because iv is not 8 bytes long.
        return dest;
    }

    public static byte[] decryptDes(byte[] source, byte[] iv) {
        byte[] dest = null;
        if (source == null || source.length <= 0) {
            return dest;
        }
        try {
            /* 创建一个系列向量  */
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            /* 创建一个DESkey  */
            SecretKeySpec skeySpec = new SecretKeySpec(iv, "DES");
            /* 创建一个密码本： 以DES加密办法操作时解密的密码 */
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            /* 初始化密码本 */
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            /* 对数据执行解密 */
            dest = cipher.doFinal(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A wrong iv or corrupted ciphertext usually fails the padding check, which prints the
        // trace and returns null.
        return dest;
    }
}
