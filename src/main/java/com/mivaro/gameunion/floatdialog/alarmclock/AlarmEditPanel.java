/*
 * Builds and drives the panel for creating a new alarm. The constructor picks one of two layouts,
 * wires the two on/off toggles, the save button and four selector lists. The selectors' callbacks
 * write the chosen values into the int fields and the shared item record. show resets item and the
 * selectors, turns both toggles on and makes the panel visible. The save listener later reads
 * those same fields and flags to build and insert the record.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.activity.alarmclock.AlarmFlags;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;
import com.mivaro.gameunion.view.selectlistview.selecttext.NumberSelectListView;
import com.mivaro.gameunion.view.selectlistview.selecttext.SelectCallback;
import com.mivaro.gameunion.view.selectlistview.selecttext.TextSelectListView;

import java.util.List;

public final class AlarmEditPanel {

	public View root;

	private ImageView iconView;
	private TextView titleText;
	/**
	 * Package-private so the selector listeners can write the summary into it.
	 */
	TextView timeText;

	/**
	 * Each toggle is a pair of views, and exactly one view of a pair is meant to be visible at a
	 * time.
	 */
	View firstOnView;
	View firstOffView;
	View secondOnView;
	View secondOffView;

	private Button saveButton;

	public NumberSelectListView hourList, minuteList;
	public TextSelectListView repeatList, optionList;

	AlarmClockFloatDialog owner;

	private Context context;

	public AlarmEditPanel(Context context, AlarmClockFloatDialog owner) {
		this.context = context;
		this.owner = owner;
		// Both layouts must contain the same child ids, since every lookup below is the same
		// whichever root was chosen.
		if (owner.isReady()) {
			root = owner.findViewById(R.id.alarm_edit_panel_v11);
		} else {
			root = owner.findViewById(R.id.alarm_edit_panel);
		}

		iconView = (ImageView) root.findViewById(R.id.alarm_edit_icon);
		titleText = (TextView) root.findViewById(R.id.alarm_edit_title);
		timeText = (TextView) root.findViewById(R.id.alarm_edit_content);

		firstOnView = root.findViewById(R.id.alarm_turn_on);
		firstOffView = root.findViewById(R.id.alarm_turn_off);
		secondOnView = root.findViewById(R.id.alarm_second_turn_on);
		secondOffView = root.findViewById(R.id.alarm_second_turn_off);
		
		// One listener serves all four toggle views and tells them apart by view id.
		firstOffView.setOnClickListener(toggleListener);
		firstOnView.setOnClickListener(toggleListener);
		secondOffView.setOnClickListener(toggleListener);
		secondOnView.setOnClickListener(toggleListener);

		saveButton = (Button) root.findViewById(R.id.alarm_save_button);
		saveButton.setOnClickListener(saveListener);

		// Only iconView is null-checked; titleText is assumed to exist whenever the icon does.
		if (null != iconView && null != owner.app) {
			ImageLoader.displayImage(owner.app.getIconUrl(), iconView, imageOptions);
			titleText.setText(owner.app.getName());
		}

		int defaultColor = Color.rgb(255, 255, 255);
		int largeSize = context.getResources().getDimensionPixelSize(R.dimen.selectlist_large_size);
		hourList = (NumberSelectListView) root.findViewById(R.id.hour_select_list);
		// The hour and minute lists share size, color and setup; only the first argument (23
		// versus 59) and the callback differ.
		hourList.setup(23, largeSize, defaultColor, hourListener);
		minuteList = (NumberSelectListView) root.findViewById(R.id.minute_select_list);
		minuteList.setup(59, largeSize, defaultColor, minuteListener);

		int smallSize = this.context.getResources().getDimensionPixelSize(R.dimen.selectlist_middle_size);
		// repeatList is bound to the hour_option_list view with the hour options, and optionList
		// to minute_option_list with the minute options; the listeners use these field names, not
		// the view ids.
		repeatList = (TextSelectListView) root.findViewById(R.id.hour_option_list);
		List items = AlarmClockUtil.getHourOptions();
		repeatList.setup(items, smallSize, defaultColor, repeatListener);
		optionList = (TextSelectListView) root.findViewById(R.id.minute_option_list);
		items = AlarmClockUtil.getMinuteOptions();
		optionList.setup(items, smallSize, defaultColor, optionListener);

		// Creating the record here means a selector callback fired before show still has a record
		// to write into.
		item = new AlarmClockRecord();
	}

	/** 新建闹钟：时间默认为当前时刻，重复、响铃和震动都打开 */
	public final void show() {
		if (null == root) {
			return;
		}
		// Each show starts from a fresh record, so an earlier unsaved selection is dropped.
		item = new AlarmClockRecord();
		// No record is passed and the AlarmFlags object is not read afterwards, so both toggles
		// are forced on below regardless of it.
		AlarmClockUtil.initAlarmViews(context, null, null, hourList, minuteList, optionList, repeatList,
				new AlarmFlags(), null);
		showFirstOnState();
		showSecondOnState();
		root.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		if (null != root) {
			root.setVisibility(View.GONE);
		}
	}

	/**
	 * The save listener turns firstToggleOn into bits 0x1001 and secondToggleOn into bits 0x1002
	 * of remindWay.
	 */
	boolean firstToggleOn = true;
	boolean secondToggleOn = true;

	View.OnClickListener toggleListener = new AlarmEditToggleListener(this);

	View.OnClickListener saveListener = new AlarmEditSaveListener(this);

	SelectCallback repeatListener = new AlarmEditRepeatListener(this);
	SelectCallback hourListener = new AlarmEditHourListener(this);
	SelectCallback minuteListener = new AlarmEditMinuteListener(this);
	SelectCallback optionListener = new AlarmEditOptionListener(this);

	/**
	 * Each stays -1 until its list reports a change, and show does not reset them.
	 */
	int repeatValue = -1, hourValue = -1, minuteValue = -1, optionValue = -1;

	AlarmClockRecord item;

	DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.default_icon, R.drawable.default_icon,
			R.drawable.default_icon);

	public final void showFirstOnState() {
		// If either view of the pair is missing, nothing changes.
		if (null == firstOnView || null == firstOffView) {
			return;
		}

		firstOnView.setVisibility(View.VISIBLE);
		firstOffView.setVisibility(View.GONE);
		secondToggleOn = true;
	}

	public final void showSecondOnState() {
		if (null == secondOnView || null == secondOffView) {
			return;
		}

		secondOnView.setVisibility(View.VISIBLE);
		secondOffView.setVisibility(View.GONE);
		firstToggleOn = true;
	}

	/**
	 * Callers pass optionValue second and repeatValue third. With repeatValue 2 the type becomes
	 * 0. Otherwise optionValue 2 gives type 2, then repeatValue 1 gives type 1. Any other
	 * combination, such as -1 and 0, leaves type unchanged.
	 */
	public final void updateRepeatMode(AlarmClockRecord item, int minuteValue, int hourValue) {
		if (hourValue == 2) {
			item.type = 0L;
		} else if (minuteValue == 2) {
			item.type = 2L;
		} else if (hourValue == 1) {
			item.type = 1L;
		}

		// This reads the list's live selection rather than the parameter; INVISIBLE keeps the
		// option list's space in the layout.
		if (repeatList.getNumber() == 2) {
			optionList.setVisibility(View.INVISIBLE);
		} else {
			optionList.setVisibility(View.VISIBLE);
		}
	}
}
