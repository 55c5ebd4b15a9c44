/*
 * Builds random strings from the 62 letters and digits in CHARS.
 */
package utils;

import java.util.Random;

/**
 * 随机字符串
 */
public class FixString {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private Random random = new Random();

	/**
	 * 由字母和数字组成的 length 位随机串
	 */
	public String createPassWord(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each character is drawn at random from all 62, and a length of 0 or less gives "".
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
