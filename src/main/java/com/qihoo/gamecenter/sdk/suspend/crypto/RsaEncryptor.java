/*
 * Builds an RSA public key from raw key bytes and encrypts data with it using PKCS#1 v1.5 padding.
 * The constructor accepts either a 162-byte encoded key or a 140-byte body, which it completes by
 * prepending the fixed 22-byte prefix held in keyPrefix. Any failure while parsing is rethrown
 * unchecked through sneakyThrow, and each encrypt call then creates a fresh Cipher around the
 * stored key.
 */
package com.qihoo.gamecenter.sdk.suspend.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor
{
	/**
	 * Fixed 22 bytes put in front of a 140-byte key body to reach the 162 bytes that KeyFactory
	 * parses; indexes 17 and 21 keep the default zero.
	 */
	private static final byte[] keyPrefix;
	private RSAPublicKey publicKey = null;

	static
	{// X.509 公钥的DER编码头
		byte[] arrayOfByte = new byte[22];
		arrayOfByte[0] = 48;
		arrayOfByte[1] = -127;
		arrayOfByte[2] = -97;
		arrayOfByte[3] = 48;
		arrayOfByte[4] = 13;
		arrayOfByte[5] = 6;
		arrayOfByte[6] = 9;
		arrayOfByte[7] = 42;
		arrayOfByte[8] = -122;
		arrayOfByte[9] = 72;
		arrayOfByte[10] = -122;
		arrayOfByte[11] = -9;
		arrayOfByte[12] = 13;
		arrayOfByte[13] = 1;
		arrayOfByte[14] = 1;
		arrayOfByte[15] = 1;
		arrayOfByte[16] = 5;
		arrayOfByte[18] = 3;
		arrayOfByte[19] = -127;
		arrayOfByte[20] = -115;
		keyPrefix = arrayOfByte;
	}

	public RsaEncryptor(byte[] paramArrayOfByte)
	{
		try
		{
			// 140 body bytes plus the 22 prefix bytes make 162, so a body of this length is
			// wrapped; a 162-byte input is used as is, and any other length throws.
			if (paramArrayOfByte.length == 140)
			{
				byte[] arrayOfByte = new byte[162];
				int i;
				for (i = 0; i < this.keyPrefix.length; i++)
				{
					arrayOfByte[i] = this.keyPrefix[i];
				}
				// 在编码头之后拼接原始公钥数据
				for (int j = 0; i < 162; i++, j++)
				{
					arrayOfByte[i] = paramArrayOfByte[j];
				}
				paramArrayOfByte = arrayOfByte;
			} else if (paramArrayOfByte.length != 162)
			{
				// Thrown inside the try, so it reaches the caller through sneakyThrow just like
				// the key parsing errors.
				throw new Exception("Invalid Buffer Length: " + paramArrayOfByte.length + " of Public Key");
			}
			this.publicKey = ((RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(paramArrayOfByte)));
		} catch (Throwable localThrowable)
		{
			// This also catches the NullPointerException from a null argument. The constructor
			// declares no checked exceptions, yet checked ones still escape unchanged.
			throw sneakyThrow(localThrowable);
		}
	}

	/**
	 * @param paramArrayOfByte
	 *          待加密数据
	 * @return 加密后的数据
	 */
	public final byte[] encrypt(byte[] paramArrayOfByte) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException
	{
		RSAPublicKey localRSAPublicKey = this.publicKey;
		// A new Cipher is created per call, so calls share no cipher state. PKCS#1 v1.5 limits the
		// input to the modulus length in bytes minus 11, and longer data raises
		// IllegalBlockSizeException.
		Cipher localCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// 1 is Cipher.ENCRYPT_MODE.
		localCipher.init(1, localRSAPublicKey);
		return localCipher.doFinal(paramArrayOfByte);
	}

	/**
	 * The unchecked cast to T is erased at runtime, so the original Throwable is rethrown without
	 * wrapping. The RuntimeException return type only lets callers write throw sneakyThrow(...) so
	 * the compiler sees that path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		throw (T) t;
	}

}
