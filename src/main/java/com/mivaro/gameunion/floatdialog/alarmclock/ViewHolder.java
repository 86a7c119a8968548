/*
 * A list row that inflates the alarm item layout into itself and serves as its own holder. The
 * adapter stores it as its tag and calls bind for each position. bind keeps the position and
 * record, fetches two labels for the row from AlarmClockUtil and shows the on or off switch from
 * the record's start value. Taps on either switch view go to one AlarmSwitchClickListener built
 * with this row.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

class ViewHolder extends RelativeLayout {
	
	TextView titleText, timeText;
	View onView, offView;
	
	AlarmClockRecord item;
	Context context;
	
	private int position;

	public ViewHolder(final Context context) {
		this(context, null, 0);
	}
	public ViewHolder(final Context context, final AttributeSet attrs, final int defStyle) {
		// attrs and defStyle are accepted but not used; the superclass always gets null and 0.
		super(context, null, 0);
		// With a null context nothing is inflated and every child field stays null.
		if (null != context) {
			this.context = context;
			
			// Passing this as the root attaches the inflated children directly to this
			// RelativeLayout.
			View v = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, this);
			titleText = (TextView) v.findViewById(R.id.alarm_notity_title);
			timeText = (TextView) v.findViewById(R.id.alarm_notity_content);
			offView = v.findViewById(R.id.alarm_item_turn_off);
			onView = v.findViewById(R.id.alarm_item_turn_on);
			// clickListener is declared below but is already set, since field initializers run
			// right after super returns.
			onView.setOnClickListener(clickListener);
			offView.setOnClickListener(clickListener);
		}
	}
	
	/**
	 * Built with this row, so the listener can reach the row's current record and views.
	 */
	OnClickListener clickListener = new AlarmSwitchClickListener(this);
	
	public final void bind(final int position, final AlarmClockRecord record) {
		if (null == record) {
			return;
		}
		
		this.position = position;
		item = record;
		
		// The returned array must hold at least two labels: index 0 for the title and index 1 for
		// the time.
		String adLabels[] = AlarmClockUtil.buildAlarmLabels(context, record);
		// Only start == 1 shows the on view; 0 or any other value shows the off view.
		if (1 == item.start) {
			
			showEnabledState();
		} else {
			
			showDisabledState();
		}
		
		titleText.setText(adLabels[0]);
		timeText.setText(adLabels[1]);
	}

	final void showEnabledState() {
		onView.setVisibility(View.VISIBLE);
		offView.setVisibility(View.GONE);
	}

	final void showDisabledState() {
		onView.setVisibility(View.GONE);
		offView.setVisibility(View.VISIBLE);
	}
}
