package app.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class NumberUtils {

	private static final String SUBSCRIPT_DIGITS = "₀₁₂₃₄₅₆₇₈₉";

	/**
	 * The whole text of a raw resource, read as UTF-8.
	 */
	public static String getCodeText(Context context, int rawResId) {
		try (InputStream in = context.getResources().openRawResource(rawResId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * True for a non-negative whole number that fits in an int.
	 */
	public static boolean isNumber(String text) {
		if (text == null || !text.matches("[0-9]+")) {
			return false;
		}
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * An item label such as "a12" with its trailing digits written as subscripts: "a₁₂".
	 */
	public static String formatItem(Context context, String item) {
		StringBuilder sb = new StringBuilder(item);
		for (int i = sb.length() - 1; i > 0 && Character.isDigit(sb.charAt(i)); i--) {
			sb.setCharAt(i, SUBSCRIPT_DIGITS.charAt(sb.charAt(i) - '0'));
		}
		return sb.toString();
	}

	/**
	 * The tokens run together, with no separator.
	 */
	public static String join(List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * base with exponent as a superscript, sized like LinkTextBuilder's superscripts.
	 */
	public static CharSequence power(Context context, String base, String exponent) {
		SpannableStringBuilder sb = new SpannableStringBuilder(base).append(exponent);
		sb.setSpan(new SuperscriptSpan(), base.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new AbsoluteSizeSpan(10, true), base.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	public static boolean contains(String[] items, String item) {
		for (String s : items) {
			if (s.equals(item)) {
				return true;
			}
		}
		return false;
	}
}
