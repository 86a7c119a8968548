/*
 * Feeds alarm records to a ListView. setItems swaps in a new record list, and getView reuses or
 * builds a ViewHolder row, binds the record at that position and attaches a click listener
 * carrying this adapter and the record. getItem and getView both read through getAlarmAt, so a
 * position outside the list gives null rather than an exception.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;

import java.util.ArrayList;

public final class AlarmClockAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to AlarmClockRecord on read; setItems replaces it by
	 * reference.
	 */
	private ArrayList items = new ArrayList();

	private Context context;

	AlarmClockFloatDialog dialog;

	public AlarmClockAdapter(Context context, AlarmClockFloatDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return null != items ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAlarmAt(position);
	}

	private AlarmClockRecord getAlarmAt(int position) {
		// Accepts only 0 to size-1; with 3 items, positions 0, 1 and 2 return a record and 3
		// returns null.
		if (position >= 0 && null != items && position <= items.size() - 1) {
			return (AlarmClockRecord) items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder(context);
			// A new row stores itself as its own tag, so the reuse branch below can cast the
			// recycled view straight back to a ViewHolder.
			holder.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlarmClockRecord item = getAlarmAt(position);
		if (null != item && null != holder) {
			holder.bind(position, item);
			// A fresh listener is attached on every bind, so a recycled row never keeps the record
			// of its previous position.
			holder.setOnClickListener(new AlarmItemClickListener(this, item));
		}

		return holder;
	}

	private synchronized void clearItems() {
		if (null != items) {
			items.clear();
		}
	}

	/**
	 * Empties the previously held list object before adopting the caller's list as it is.
	 */
	public final void setItems(final ArrayList records) {
		clearItems();
		this.items = records;
	}

	protected int selectedIndex = 0;

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
