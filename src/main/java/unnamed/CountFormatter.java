package unnamed;

/**
 * Writes a count for a badge: "99+" above 99.
 */
public class CountFormatter {

	public static String format(long count) {
		return count > 99 ? "99+" : String.valueOf(count);
	}
}
