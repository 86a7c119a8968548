/*
 * Builds and drives the panel for modifying a stored alarm. The layout, toggles, save button and
 * selectors are wired as in the new-alarm panel. item stays null until show(record) adopts the
 * record, loads it into the selectors through initAlarmViews and sets both toggles from the
 * AlarmFlags it returns. Selector callbacks then update item and the summary, and the save
 * listener writes item back with an update.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public final class AlarmSetPanel {

	/**
	 * The save listener maps secondToggleOn to bits 0x1001 and firstToggleOn to bits 0x1002 of
	 * remindWay.
	 */
	public boolean secondToggleOn = true;
	public boolean firstToggleOn = true;

	/**
	 * Each stays -1 until its list's callback fires; show(record) does not assign them.
	 */
	public int repeatValue = -1, hourValue = -1, minuteValue = -1, optionValue = -1;

	/**
	 * This is the record passed to show, held by reference, so callbacks and save modify the
	 * caller's object. It is null until the first show.
	 */
	public AlarmClockRecord item;

	public DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.default_icon, R.drawable.default_icon,
			R.drawable.default_icon);

	public View root;

	public ImageView iconView;
	public TextView titleText;
	private TextView timeText;

	private View firstOnView;
	private View firstOffView;
	private View secondOnView;
	private View secondOffView;

	private Button saveButton;

	public NumberSelectListView hourList, minuteList;
	public TextSelectListView repeatList, optionList;

	public Context context;
	AlarmClockFloatDialog owner;

	public AlarmSetPanel(Context context, AlarmClockFloatDialog owner) {
		this.context = context;
		this.owner = owner;
		// Both layouts must share the child ids looked up below.
		if (this.owner.isReady()) {
			root = this.owner.findViewById(R.id.alarm_set_panel_v11);
		} else {
			root = this.owner.findViewById(R.id.alarm_set_panel);
		}
		iconView = (ImageView) root.findViewById(R.id.alarm_edit_icon);
		titleText = (TextView) root.findViewById(R.id.alarm_edit_title);
		timeText = (TextView) root.findViewById(R.id.alarm_edit_content);

		firstOnView = root.findViewById(R.id.alarm_turn_on);
		firstOffView = root.findViewById(R.id.alarm_turn_off);
		secondOnView = root.findViewById(R.id.alarm_second_turn_on);
		secondOffView = root.findViewById(R.id.alarm_second_turn_off);
		saveButton = (Button) root.findViewById(R.id.alarm_save_button);

		// One listener serves all four toggle views and dispatches by id.
		secondOnView.setOnClickListener(toggleListener);
		secondOffView.setOnClickListener(toggleListener);
		firstOnView.setOnClickListener(toggleListener);
		firstOffView.setOnClickListener(toggleListener);

		saveButton.setOnClickListener(saveListener);

		int defaultColor = Color.rgb(255, 255, 255);
		int largeSize = context.getResources().getDimensionPixelSize(R.dimen.selectlist_large_size);
		hourList = (NumberSelectListView) root.findViewById(R.id.hour_select_list);
		// Same setup as the new-alarm panel: 23 for the hour list and 59 for the minute list, with
		// equal size and color.
		hourList.setup(23, largeSize, defaultColor, hourListener);
		minuteList = (NumberSelectListView) root.findViewById(R.id.minute_select_list);
		minuteList.setup(59, largeSize, defaultColor, minuteListener);

		int smallSize = this.context.getResources().getDimensionPixelSize(R.dimen.selectlist_middle_size);
		// repeatList sits on the hour_option_list view and optionList on minute_option_list.
		repeatList = (TextSelectListView) root.findViewById(R.id.hour_option_list);
		List items = AlarmClockUtil.getHourOptions();
		repeatList.setup(items, smallSize, defaultColor, repeatListener);

		optionList = (TextSelectListView) root.findViewById(R.id.minute_option_list);
		items = AlarmClockUtil.getMinuteOptions();
		// Unlike the new-alarm panel, no record is created here, so selector callbacks need
		// show(record) to run first.
		optionList.setup(items, smallSize, defaultColor, optionListener);
	}

	/** 修改闹钟：按记录设置时间、周期和提醒方式 */
	public final void show(AlarmClockRecord record) {
		if (null == root || null == record) {
			return;
		}
		// Adopting the stored record keeps its identity, so the later update writes the same row
		// back.
		item = record;
		AlarmFlags flags = new AlarmFlags();
		// flags is read right after this call to decide each toggle's starting state.
		AlarmClockUtil.initAlarmViews(context, null, null, hourList, minuteList, optionList, repeatList, flags, record);
		// 第一个开关对应震动，第二个对应响铃（见 AlarmSetSaveListener）
		if (flags.vibrateEnabled) {
			showFirstOnState();
		} else {
			showFirstOffState();
		}
		if (flags.ringEnabled) {
			showSecondOnState();
		} else {
			showSecondOffState();
		}
		// The icon and title are refreshed on every show rather than once in the constructor.
		if (null != iconView && null != owner.app) {
			ImageLoader.displayImage(owner.app.getIconUrl(), iconView, imageOptions);
			titleText.setText(owner.app.getName());
		}
		root.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		if (null != root) {
			root.setVisibility(View.GONE);
		}
	}

	/**
	 * Callers pass optionValue second and repeatValue third. Example: repeatValue 1 and
	 * optionValue 2 give type 2, because the optionValue test comes first. repeatValue 2 always
	 * gives 0. If neither value is 1 or 2, type keeps the stored record's value.
	 */
	public final void updateRepeatMode(AlarmClockRecord item, int minuteValue, int hourValue) {
		if (hourValue == 2) {
			item.type = 0;
		} else if (minuteValue == 2) {
			item.type = 2;
		} else if (hourValue == 1) {
			item.type = 1;
		}
		// This follows the list's live selection; INVISIBLE hides the options but keeps their
		// space.
		if (repeatList.getNumber() == 2) {
			optionList.setVisibility(View.INVISIBLE);
		} else {
			optionList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the summary from the four lists' live selections; an empty result leaves the old
	 * text.
	 */
	public final void updateTimeText() {
		String summary = AlarmClockUtil.buildAlarmSummary(0L, hourList, minuteList,
				optionList, repeatList);
		if (!TextUtils.isEmpty(summary)) {
			timeText.setText(summary);
		}
	}

	public final void showFirstOnState() {
		// Each state method returns early without touching the flag if either view of its pair is
		// missing, so the flag and the views then stay as they were.
		if (null == firstOnView || null == firstOffView) {
			return;
		}

		firstOnView.setVisibility(View.VISIBLE);
		firstOffView.setVisibility(View.GONE);
		// Set together with the visibility, so the save listener's flag always matches what is
		// shown.
		firstToggleOn = true;
	}

	public final void showFirstOffState() {
		if (null == firstOnView || null == firstOffView) {
			return;
		}

		firstOnView.setVisibility(View.GONE);
		firstOffView.setVisibility(View.VISIBLE);
		firstToggleOn = false;
	}

	public final void showSecondOnState() {
		if (null == secondOnView || null == secondOffView) {
			return;
		}

		secondOnView.setVisibility(View.VISIBLE);
		secondOffView.setVisibility(View.GONE);
		secondToggleOn = true;
	}

	public final void showSecondOffState() {
		if (null == secondOnView || null == secondOffView) {
			return;
		}

		secondOnView.setVisibility(View.GONE);
		secondOffView.setVisibility(View.VISIBLE);
		secondToggleOn = false;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners exist when the
	 * constructor attaches them.
	 */
	View.OnClickListener toggleListener = new AlarmSetToggleListener(this);

	View.OnClickListener saveListener = new AlarmSetSaveListener(this);

	SelectCallback repeatListener = new AlarmSetRepeatListener(this);
	SelectCallback hourListener = new AlarmSetHourListener(this);
	SelectCallback minuteListener = new AlarmSetMinuteListener(this);
	SelectCallback optionListener = new AlarmSetOptionListener(this);
}
