package util;

import java.util.regex.Pattern;

/**
 * String helpers.
 */
public class StringUtil {
	/**
	 * Replaces the first occurrence of target, taken literally, with replacement, which is regex
	 * replacement text.
	 */
	public static String replaceFirst(String text, String target, String replacement) {
		return Pattern.compile(target, Pattern.LITERAL).matcher(text).replaceFirst(replacement);
	}
}
