/*
 * Static string helpers with no shared state: decoding "\xHH" escape runs into UTF-8 text,
 * converting bytes to hex, reading "key:value" text, turning wireless status text into HTML lines
 * and formatting floats. converUTF8ToString loops on isContains and hands each escape run to
 * convertUTF8ToString. iwconfigParse reads each field through the private substring.
 */
package com.dalrevex.sdk_1000.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class StringUtils {
	/**
	 * 将字符串中的 "\x" 转义序列（每段连续的转义）逐段替换为解码后的文本
	 */
	public static String converUTF8ToString(String text) {
		// Each pass decodes one run of consecutive "\xHH" escapes. For example,
		// "\xC3\xA9" becomes hex "C3A9", which is read as two UTF-8 bytes. replace() swaps
		// every copy of that run at once. Each marker needs 2 more characters after it, or this throws.
		String str = text;
		while (true) {
			if (!isContains(str))
				return str;
			int end = str.indexOf("\\x");
			// Advances 4 characters per escape while the next one starts right there, so
			// "\xC3\xA9z" stops before the 'z'.
			while (str.startsWith("\\x", end) && end + 4 <= str.length()) {
				end += 4;
			}
			String escaped = str.substring(str.indexOf("\\x"), end);
			str = str.replace(escaped, convertUTF8ToString(escaped.replace("\\x", "")));
		}
	}

	public static boolean isContains(String text) {
		boolean flag = false;
		if (text.contains("\\x")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Reads each pair of hex digits as one byte and decodes the bytes as UTF-8, so "C3A9" gives
	 * "é". Null or empty input gives null, an odd trailing digit is ignored, and a non-hex pair
	 * throws NumberFormatException.
	 */
	public static String convertUTF8ToString(String hex) {
		int count = 0;
		if ((hex == null) || (hex.equals("")))
			return null;
		try {
			hex = hex.toUpperCase();
			byte[] bytes = new byte[hex.length() / 2];
			for (int l = 0; l < bytes.length; l++) {
				bytes[l] = (byte) Integer.parseInt(hex.substring(l * 2, l * 2 + 2), 16);

				count++;
			}

			return new String(bytes, 0, count, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return hex;
		}
	}

	public static String bytesToString(byte[] bytes) {
		String str;
		if ((bytes == null) || (bytes.length == 0))
			str = "";
		else if (bytesIsEmpty(bytes)) {
			str = "";
		} else {
			str = new String(bytes);
		}

		return str;
	}

	public static boolean bytesIsEmpty(byte[] bytes) {
		if ((bytes == null) || (bytes.length == 0)) {
			return true;
		}

		int zeroCount = 0;
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] == 0)
				zeroCount++;
		}

		return zeroCount == bytes.length;
	}

	/**
	 * Gives lowercase hex with each byte padded to two digits, so {0x0A, -1} gives "0aff"; null or
	 * empty input returns null, not "".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder builder = new StringBuilder();
		String str = null;
		if ((bytes != null) && (bytes.length > 0)) {
			for (int i = 0;; i++) {
				if (i >= bytes.length) {
					str = builder.toString();
					break;
				}

				String hex = Integer
						.toHexString(bytes[i] & 0xFF);
				if (hex.length() < 2) {
					builder.append(0);
				}

				builder.append(hex);
			}
		}

		return str;
	}

	/**
	 * Returns what follows the first colon, so "Rate:54 Mbps" gives "54 Mbps"; text without a
	 * colon comes back whole, since indexOf's -1 plus 1 is 0.
	 */
	public static String getSpeedValue(String text) {
		String str;
		if (TextUtils.isEmpty(text))
			str = "0 Mbps";
		else
			str = text.substring(1 + text.indexOf(":"));
		return str;
	}

	/**
	 * Takes the first comma-separated part containing key anywhere and returns what follows its
	 * first colon, so "a:1,b:2" with key "b" gives "2".
	 */
	public static String getValue(String text, String key) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].contains(key)) {
				return parts[i].substring(1 + parts[i]
						.indexOf(":"));
			}
		}

		return "";
	}

	/**
	 * Builds output only when "ESSID" appears, otherwise returns "". Each field is the trimmed
	 * text between two markers, followed by a <br> tag.
	 */
	public static String iwconfigParse(String text) {
		StringBuilder builder = new StringBuilder();

		if (text.contains("ESSID")) {
			builder.append("<strong>");
			builder.append("ESSID:"
					+ substring(text, "ESSID:", "Nickname"));
			builder.append("</strong><br>");
			if (text.contains("IEEE")) {
				builder.append("协议:"
						+ substring(text, "wlan0", "ESSID"));
				builder.append("<br>");

			}

			if (text.contains("Frequency")) {
				builder.append("频率："
						+ substring(text, "Frequency:", "Access Point"));
				builder.append("<br>");

			}
			
			if (text.contains("Bit Rate")) {
				builder.append("速率："
						+ substring(text, "Bit Rate:", "Sensitivity"));
				builder.append("<br>");

			}
			
			if (text.contains("Signal level")) {
				builder.append("信号强度："
						+ substring(text, "Signal level=", "Noise"));
				builder.append("<br>");
			}

			if (text.contains("Access Point")) {
				builder.append("MAC地址："
						+ substring(text, "Access Point: ", "Bit Rate"));
				builder.append("<br>");

			}

		}
		return builder.toString().trim();
	}

	private static String substring(String text, String start,
			String end) {

		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(start)
				|| TextUtils.isEmpty(end)) {
			return "";
		}

		// i points just past the first start marker and j at the first end marker. A missing end
		// marker makes j -1, so the check below returns "" instead of throwing.
		int i = text.indexOf(start) + start.length();
		int j = text.indexOf(end);

		if (i > j) {
			return "";
		} else {
			String str = text.substring(i, j);
			return str.trim();
		}
	}

	/**
	 * 判断是否是16进制数据
	 */
	public static boolean isHexData(byte[] datas) {
		boolean is = false;
		// Returns true at the first byte below 0x25 other than CR or LF. Java bytes are signed, so
		// 0x80 and above read as negative and meet that test. An empty array gives false.
		for (byte b : datas) {
			// 0x25之下除了'\n'(0A), '\r'(0D)
			if (b < 0x25 && b != 0x0D && b != 0x0A) {
				is = true;
				break;
			}
			if (b > 0x7F) {// 7F以上（0111到1111）
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * 字符串转成16进制字符串形式
	 */
	public static String str2HexStr(String s) {
		// Each byte becomes two uppercase hex digits and a space, so "AB" gives "41 42" after the
		// trim.
		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		byte[] bs = s.getBytes();
		int bit;

		for (int i = 0; i < bs.length; i++) {
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(chars[bit]);
			bit = bs[i] & 0x0f;
			sb.append(chars[bit]);
			sb.append(' ');
		}

		return sb.toString().trim();
	}

	/**
	 * 格式化浮点数，保留小数位两位
	 * 
	 * @param value
	 */
	public static String formatFloat(float value) {
		String result;
		// The ".00" pattern keeps two decimals but no leading zero, so 0.5 formats as ".50" and is
		// fixed to "0.50", and -0.5 becomes "-0.50".
		DecimalFormat df = new DecimalFormat(".00");
		result = df.format(value);
		if (result.indexOf(".") == 0) {
			result = "0" + result;
		} else if (result.startsWith("-.")) {
			result = "-0" + result.substring(1);
		}
		return result;
	}
	
	/**
	 * Both return a bare line feed on every platform.
	 */
	public static String getProperty() {
		return "\n";
	}
	
	public static String getProperty1() {
		return "\n";
	}
}
