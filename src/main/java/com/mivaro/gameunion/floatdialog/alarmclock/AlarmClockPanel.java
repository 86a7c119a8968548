/*
 * Drives the alarm list panel inside the float dialog. The constructor finds the panel's views,
 * shows the app's icon and name, wires the add button and attaches an AlarmClockAdapter, then
 * loads the list. refresh queries the alarms stored for the dialog's clockId and hands them to the
 * adapter. show refreshes again each time the panel becomes visible.
 */
package com.mivaro.gameunion.floatdialog.alarmclock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;

import java.util.ArrayList;

public final class AlarmClockPanel {

	public View root;

	private ImageView iconView;
	private TextView titleText;
	private ListView listView;
	private View addButton;

	private AlarmClockAdapter adapter;

	AlarmClockFloatDialog dialog;

	private DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.default_icon, R.drawable.default_icon,
			R.drawable.default_icon);

	public AlarmClockPanel(AlarmClockFloatDialog dialog) {
		// With no dialog every field stays null, so show, hide and refresh all do nothing later.
		if (null == dialog) {
			return;
		}

		this.dialog = dialog;
		root = dialog.findViewById(R.id.alarm_list_panel);
		iconView = (ImageView) root.findViewById(R.id.alarm_list_icon);
		titleText = (TextView) root.findViewById(R.id.alarm_list_title);
		listView = (ListView) root.findViewById(R.id.alarm_list_content);
		addButton = root.findViewById(R.id.alarm_add_button);

		if (null != dialog.app) {
			ImageLoader.displayImage(dialog.app.getIconUrl(), iconView, imageOptions);
			titleText.setText(dialog.app.getName());
		}
		// closeListener is declared below, but field initializers run before the constructor body,
		// so it is already set here.
		addButton.setOnClickListener(closeListener);

		adapter = new AlarmClockAdapter(dialog.getHostContext(), dialog);
		listView.setAdapter(adapter);

		refresh();
	}

	/**
	 * Clicking switches the dialog to state 1 while it is showing.
	 */
	View.OnClickListener closeListener = new PanelCloseListener(this);

	private ArrayList alarms;

	public final void refresh() {
		if (null == dialog) {
			return;
		}

		alarms = AlarmClockDao.queryAlarms(dialog.getHostContext(), dialog.clockId);
		// A null query result keeps whatever list the adapter already shows.
		if (null == alarms || null == adapter) {
			return;
		}

		adapter.setItems(alarms);
		adapter.notifyDataSetChanged();
	}

	public final void show() {
		if (null != root) {
			root.setVisibility(View.VISIBLE);
			refresh();
		}
	}

	public final void hide() {
		if (null != root) {
			root.setVisibility(View.GONE);
		}
	}
}
