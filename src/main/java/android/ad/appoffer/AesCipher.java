/*
 * Encrypts and decrypts strings with AES, using a 128-bit key cut from the SHA-1 digest of a
 * passphrase and carrying ciphertext as uppercase hex text. encrypt derives the key, encrypts the
 * default-charset bytes of the text and hex-encodes the result. decrypt derives the same key,
 * turns each pair of hex characters back into a byte, decrypts, and decodes with the default
 * charset. A round trip needs the same passphrase and charset on both sides.
 */
package android.ad.appoffer;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher {
	public static String encrypt(String key, String cleartext)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The passphrase bytes come from the platform default charset, so the derived key depends
		// on that default as well as on the string.
		byte[] seed = key.getBytes();

		byte[] rawKey = deriveKey(seed);
		byte[] result = cleartext.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		result = cipher.doFinal(result);

		return toHex(result);
	}

	// A seeded SHA1PRNG no longer gives the same key twice (it ignores the seed), so the key is
	// the first 128 bits of the seed's SHA-1 digest.
	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
	}

	public static String decrypt(String key, String ciphertext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] seed = key.getBytes();

		byte[] rawKey = deriveKey(seed);

		// Each pair such as "3F" becomes byte 0x3F, and "FF" parses to 255 and narrows to -1. With
		// an odd length the last character is dropped.
		int len = ciphertext.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			String h = ciphertext.substring(2 * i, 2 * i + 2);
			result[i] = ((byte)Integer.valueOf(h, 16).intValue());
		}
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		result = cipher.doFinal(result);

		return new String(result);
	}

	/**
	 * A null buffer gives an empty string, not an exception.
	 */
	private static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			String hexDigits = "0123456789ABCDEF";
			// Masking after the signed shift keeps both indexes in 0..15, so byte -1 (0xFF) gives
			// "FF" and byte 10 gives "0A".
			result.append(hexDigits.charAt(buf[i] >> 4 & 0xF)).append(hexDigits.charAt(buf[i] & 0xF));
		}

		return result.toString();
	}
}
