/*
 * Encrypts text with a fixed RSA public key and returns the ciphertext as uppercase hex. encrypt
 * builds the key with getPublicKey and cuts the text with splitByBytes into pieces that each fit
 * one RSA block. It then encrypts each piece separately and appends the hex that bcd2Str makes of
 * it.
 */
package com.dalrevex.sdk.util.fileutil;

import android.util.Base64;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class EncrypDESUtil {
	public static final String	MODULUS	= "152790897489007556309104820033868851844380403849243786621050803306476331665497144541747707585101911017365174412900832024049390790789154062536807168127352620916436034703773102660187739084057003640448863044533412540622309634986318145170902775788866001984927794783501959397786018679875104020587271646361543958999";
	public static final String	MODULUS_PUBLIC	= "65537";

	/**
	 * Any exception while parsing the decimal strings or building the key is printed, and null is
	 * returned.
	 */
	private static RSAPublicKey getPublicKey(String modulus, String exponent) {
		RSAPublicKey key = null;
		try {
			BigInteger m = new BigInteger(modulus);
			BigInteger e = new BigInteger(exponent);
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
			return key;
		}
		return key;
	}

	/**
	 * Base64-encodes the default-charset bytes with flag 0 (Base64.DEFAULT), so "ab" gives "YWI="
	 * followed by a line break.
	 */
	public static String base64ToString(String base64Str) {
		return new String(Base64.encode(base64Str.getBytes(), 0));
	}

	public static String encrypt(String text) throws Exception {
		RSAPublicKey publicKey = getPublicKey(
				"152790897489007556309104820033868851844380403849243786621050803306476331665497144541747707585101911017365174412900832024049390790789154062536807168127352620916436034703773102660187739084057003640448863044533412540622309634986318145170902775788866001984927794783501959397786018679875104020587271646361543958999",
				"65537");
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(1, publicKey);
		String result = "";
		// 按密钥长度分段加密，每段留出 11 字节填充
		String[] blocks = splitByBytes(text,
				-11 + publicKey.getModulus().bitLength() / 8);
		// Blocks are cut on whole characters so that each block's bytes stay within the limit.
		// A 1024-bit key gives 117-byte blocks.
		int count = blocks.length;
		for (int j = 0; j < count; j++) {
			String block = blocks[j];
			// Each block gets its own doFinal call and its hex is appended; empty text yields no
			// blocks and returns "".
			result = result
					+ bcd2Str(cipher.doFinal(block.getBytes()));
		}
		return result;
	}

	/**
	 * Adds one code point at a time, so surrogate pairs stay together, until the next one would
	 * push the default-charset bytes past maxBytes. With 117 bytes in UTF-8, 50 three-byte
	 * characters split into parts of 39 and 11.
	 */
	private static String[] splitByBytes(String text, int maxBytes) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			while (end < text.length()) {
				int next = end + Character.charCount(text.codePointAt(end));
				if (text.substring(start, next).getBytes().length > maxBytes) {
					break;
				}
				end = next;
			}
			parts.add(text.substring(start, end));
			start = end;
		}
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * Masking after the shift drops the sign bits, so byte -1 gives "FF"; 0x0A gives "0A".
	 */
	public static String bcd2Str(byte[] bytes) {
		char[] temp=new char[bytes.length*2];
	    char val;

	    for(int i=0;i<bytes.length;i++)
	    {
	        val=(char)(((bytes[i] & 0xf0) >> 4) & 0x0f);
	        temp[i*2]=(char)(val>9 ? val+'A'-10:val+'0');

	        val=(char)(bytes[i] & 0x0f);
	        temp[i*2+1]=(char)(val>9 ? val+'A'-10:val+'0');
	    }
	    return new String(temp);
	}

	/**
	 * Ceiling split: 10 characters with length 4 give 3 parts of 4, 4 and 2; a length of 0 throws
	 * ArithmeticException.
	 */
	public static String[] splitString(String text, int length) {
		int i = text.length() / length;
		int remainder = text.length() % length;
		int count = i + (remainder != 0 ? 1 : 0);
		String[] parts = new String[count];

		for (int i1 = 0; i1 < count; i1++) {
			if ((i1 == -1 + parts.length) && (remainder != 0)) {
				int start = i1 * length;
				parts[i1] = text
						.substring(start, start + remainder);
			} else {
				int start = i1 * length;
				parts[i1] = text
						.substring(start, start + length);
			}
		}
		return parts;
	}

}
