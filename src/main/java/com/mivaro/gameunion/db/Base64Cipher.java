/*
 * Converts strings to and from an encrypted text form: encrypt DES-encrypts the string's bytes
 * with a fixed key and Base64-encodes the result, and decrypt reverses those steps and reads the
 * bytes as UTF-8.
 */
package com.mivaro.gameunion.db;

import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.miop.util.DesCipher;

public class Base64Cipher 
{
	
	public static String decrypt(String value)
	{
		String resultValue = null;
		
		// Null or empty input, an empty decode or decrypt result, or a failed UTF-8 conversion all
		// yield null.
		if(!TextUtils.isEmpty(value))
		{
			byte[] b = Base64.decode(value, Base64.DEFAULT);
			
			if(b != null && b.length > 0)
			{
				b = DesCipher.decryptDes(b, "changeme".getBytes());
				
				if(b != null && b.length > 0)
				{
					try 
					{
						resultValue = new String(b, "UTF-8");
					} 
					catch (Exception e) 
					{
						resultValue = null;
						e.printStackTrace();
					}
				}
			}
		}
		
		return resultValue;
	}
	
	public static String encrypt(String value)
	{
		String resultValue = null;
		
		if(!TextUtils.isEmpty(value))
		{
			byte[] b = DesCipher.encryptDes(value.getBytes(), "changeme".getBytes());
			
			if(b != null && b.length > 0)
			{
				resultValue = Base64.encodeToString(b, Base64.DEFAULT);
			}
		}
		
		return resultValue;
	}
}
