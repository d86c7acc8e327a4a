/*
 * Stand-in for android-spinnerwheel's AbstractWheel (not served by any registry): a wheel that shows
 * its current value; a tap on its upper half steps one back, on its lower half one on (round the
 * ends when cyclic).
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.*;

public class AbstractWheel extends TextView {

	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * A current item past the new adapter's end moves to its last item, without telling listeners.
	 */
	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
		setText(adapter.getItemText(currentItem));
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * An index outside the adapter is taken to its nearest end.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int old = currentItem;
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		setText(adapter.getItemText(currentItem));
		if (old != currentItem) {
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int count = adapter.getItemsCount();
			int next = currentItem + (event.getY() < getHeight() / 2f ? -1 : 1);
			setCurrentItem(cyclic ? (next + count) % count : next, true);
		}
		return true;
	}
}
