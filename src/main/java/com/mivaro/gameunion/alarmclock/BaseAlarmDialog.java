/*
 * Base dialog that lists alarms and resists casual closing. The constructor inflates its own
 * content view and list adapter, onCreate attaches that view and the close listeners, and show
 * makes it a system alert that ignores outside touches, while Back is not passed on. Every dismiss
 * first calls the subclass's onDismiss hook, which lets AlarmReminderDialog stop the alarm. The
 * three listeners are created per dialog; the close views use the dismiss one, and the others are
 * package-private.
 */
package com.mivaro.gameunion.alarmclock;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.mivaro.gameunion.R;

import java.util.ArrayList;

public abstract class BaseAlarmDialog extends AlertDialog {

    View.OnClickListener dismissListener = new DismissClickListener(this);
    View.OnClickListener closeListener = new CloseClickListener(this);
    /**
     * Package-private and reachable through the dialog handed to AlarmListAdapter; the close and
     * launch listeners both end by dismissing this dialog.
     */
    View.OnClickListener launchGameListener = new LaunchGameClickListener(this);

    /**
     * The Context.
     */
    Context context;

    private View rootView;

    /**
     * The Top close view.
     */
    private View topCloseView;

    /**
     * The Bottom close view.
     */
    private View bottomCloseView;

    /**
     * The Alarm list view.
     */
    private ListView alarmListView;

    /**
     * The Adapter.
     */
    private AlarmListAdapter adapter;

    /**
     * Instantiates a new Base alarm dialog.
     *
     * @param context the context
     */
    public BaseAlarmDialog(Context context) {
        super(context);

        this.context = context;

        // Inflated here rather than in onCreate, so setAlarms can fill the list before the dialog
        // is first shown.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.alarm_on_screen_off_dialog, null);
        topCloseView = rootView.findViewById(R.id.alarm_top_close_view);
        bottomCloseView = rootView.findViewById(R.id.alarm_close_bottom_btn);
        alarmListView = (ListView) rootView.findViewById(R.id.id_alarm_listview);

        if (adapter == null) {
            // Created here so the adapter exists before setAlarms; the same check there recreates
            // it if needed.
            adapter = new AlarmListAdapter(this.context, this);
        }

        alarmListView.setAdapter(adapter);
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog.onCreate runs on the first show, so content is attached then; wrap_content lets
        // the window size itself to the list.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A failure while attaching the listeners is printed and the dialog still shows.
        try {
            bottomCloseView.setOnClickListener(dismissListener);
            topCloseView.setOnClickListener(dismissListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets alarms.
     *
     * @param alarms the alarms
     */
    public final void setAlarms(ArrayList alarms) {
        // A null list leaves the current rows unchanged.
        if (alarms != null) {
            if (adapter == null) {
                adapter = new AlarmListAdapter(context, this);
            }
            adapter.setItems(alarms);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止提醒
     */
    public abstract void onDismiss();

    @Override
    public void dismiss() {
        // The hook runs before the window closes, and it runs even when dismiss is called on a
        // dialog that is not showing.
        onDismiss();
        super.dismiss();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(false);
        // The system alert type lets the dialog open from a non-activity context such as the
        // application context AlarmReminder uses.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is not passed to Dialog, so it does not start the cancel that would close the
            // dialog.
            case KeyEvent.KEYCODE_BACK:
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
