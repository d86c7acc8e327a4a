/*
 * Stand-in for android-spinnerwheel's NumericWheelAdapter (not served by any registry): the numbers
 * from min to max, each written with the given format.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public CharSequence getItemText(int index) {
		int value = minValue + index;
		return format == null ? Integer.toString(value) : String.format(format, value);
	}
}
