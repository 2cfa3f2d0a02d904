package android.ad.appoffer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher {
	public static String encrypt(String key, String cleartext)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] seed = key.getBytes();

		byte[] rawKey = deriveKey(seed);
		byte[] result = cleartext.getBytes();

		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(1, skeySpec);

		result = cipher.doFinal(result);

		return toHex(result);
	}

	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();

		return skey.getEncoded();
	}

	public static String decrypt(String key, String ciphertext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] seed = key.getBytes();

		byte[] rawKey = deriveKey(seed);

		int len = ciphertext.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			String h = ciphertext.substring(2 * i, 2 * i + 2);
			result[i] = ((byte)Integer.valueOf(h, 16).intValue());
		}
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(2, skeySpec);

		result = cipher.doFinal(result);

		return new String(result);
	}

	private static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			String hexDigits = "0123456789ABCDEF";
			result.append(hexDigits.charAt(buf[i] >> 4 & 0xF)).append(hexDigits.charAt(buf[i] & 0xF));
		}

		return result.toString();
	}
}
