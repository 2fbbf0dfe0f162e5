/*
 * Encrypts a byte array with DES in ECB mode with PKCS5 padding, using the given key bytes.
 */
package com.ellator.exclusive.movie.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密 (DES/ECB/PKCS5Padding).
 */
public class DesUtil {

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException for a
		// shorter key.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		// Padding rounds the output up to a multiple of 8 bytes: 10 bytes of input give 16.
		return cipher.doFinal(data);
	}
}
