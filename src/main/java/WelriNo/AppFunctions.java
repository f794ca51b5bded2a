/*
 * Static string helpers used by the record parsers: null, empty and blank tests, whitespace
 * stripping, amount parsing and replacing the last occurrence of a substring.
 */
package WelriNo;

import java.math.BigDecimal;

public class AppFunctions {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNullOrEmptyRecord(String s) {
		return s == null || s.isBlank();
	}

	public static String TrimAllSpaces(String s) {
		if (s == null) {
			return null;
		}
		return s.replaceAll("\\s", "");
	}

	//Ποσό : προαιρετικό πρόσημο, ψηφία και προαιρετικά δεκαδικά μετά από κόμμα ή τελεία
	public static Number StringToNumber(String s) {
		// Blank input returns the Integer 0, not a BigDecimal. "-12,50" matches the pattern and
		// becomes BigDecimal -12.50, while "1.2.3" or "1e3" throws ArithmeticException.
		if (s == null || s.isBlank()) {
			return 0;
		}
		String sAmount = s.trim();
		if (!sAmount.matches("[+-]?[0-9]+([.,][0-9]+)?")) {
			throw new ArithmeticException("Μη Αποδεκτό Ποσό : " + s);
		}
		return new BigDecimal(sAmount.replace(',', '.'));
	}

	public static String replaceLast(String text, String target, String replacement) {
		int index = text.lastIndexOf(target);
		if (index < 0) {
			return text;
		}
		return text.substring(0, index) + replacement + text.substring(index + target.length());
	}
}
