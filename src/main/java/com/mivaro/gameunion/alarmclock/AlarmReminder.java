/*
 * Raises a game alarm through one shared reminder. showAlarm picks a full-screen system window
 * when the keyguard is locked, or a system alert dialog otherwise, then holds a wake lock and
 * rings and/or vibrates according to remindWay bits. Alarms stack newest-first in two static
 * lists, one per surface, each cleared when its surface is dismissed. Screen-off and phone-state
 * receivers registered in the constructor stop the sound or dismiss both surfaces. The isAlerting
 * flag, with a ten-second timer, limits each sound and vibration burst.
 */
package com.mivaro.gameunion.alarmclock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.common.observer.PowerKeyObserver;
import com.mivaro.gameunion.notificationbar.AlarmClockNotification;
import com.mivaro.gameunion.service.alarmclock.PhoneCallMonitor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public final class AlarmReminder {

	/**
	 * Assigned only in getInstance and reset by no method here, so every later alarm reuses this
	 * reminder and its receivers.
	 */
	public static AlarmReminder instance;

	private Context context;
	private AlarmInfo alarmItem;

	private PowerManager.WakeLock wakeLock;

	// ------------ windows related --------------
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private View windowView;
	private TextView timeView;
	private TextView dateView;
	private ListView alarmListView;
	private LockedListAdapter alarmAdapter;
	/**
	 * Rows of the lock-screen window, newest at index 0; only dismiss(2) clears it.
	 */
	private static ArrayList windowAlarms = new ArrayList();
	/**
	 * True only after addView succeeded, so a failed add is retried on the next showAlarm and
	 * dismiss never removes an unattached view.
	 */
	private boolean windowAdded = false;
	// ------------ dialog related --------------
	private BaseAlarmDialog alarmDialog;
	/**
	 * Rows of the dialog, newest first; package-private so AlarmReminderDialog can clear it when
	 * the dialog closes.
	 */
	static ArrayList dialogAlarms = new ArrayList();

	// --------- notification related ---------
	private AlarmClockNotification notificationBar;

	//ring tones related
	static Ringtone ringtone = null;
	private static Vibrator vibrator = null;

	/**
	 * Lets startAlarm begin sound and vibration at most once per burst; stopAlarm and
	 * ResetAlarmStateRunnable clear it.
	 */
	boolean isAlerting = false;


	private AlarmReminder(Context context, AlarmInfo alarmItem) {
		// getInstance always passes a non-null alarm, so from there this early return depends only
		// on the context.
		if (context == null || alarmItem == null) {
			return;
		}
		this.context = context;
		this.alarmItem = alarmItem;

        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this.context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        // The default phone ringtone is played on the system stream rather than the ringer stream.
        AlarmReminder.ringtone = RingtoneManager.getRingtone(this.context, uri);
        ringtone.setStreamType(AudioManager.STREAM_SYSTEM);
        // phoneStateReceiver already exists here because field initializers run before the
        // constructor body, wherever they are declared.
        PhoneCallMonitor.registerReceiver(this.context, phoneStateReceiver);

        powerKeyObserver = new PowerKeyObserver(context);
        powerKeyObserver.setChangeObserver(new PowerKeyAlarmListener(this));
        // Registered for screen-off; the observer was given PowerKeyAlarmListener, whose onChanged
        // calls onScreenOff.
        powerKeyObserver.intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        powerKeyObserver.receiver = new PowerKeyObserver.PowerKeyBroadcastReceiver(powerKeyObserver);
        powerKeyObserver.context.registerReceiver(powerKeyObserver.receiver, powerKeyObserver.intentFilter);
    }
	
	/**
	 * An existing reminder is returned whatever alarm is passed, so callers switch alarms with
	 * updateAlarm. A new one is made only when none exists, the alarm is non-null and no call is
	 * in progress; otherwise null is returned.
	 */
	public static AlarmReminder getInstance(AlarmInfo alarmItem) {
		if (instance != null) {
			return instance;
		}else {
			if (alarmItem == null || PhoneCallMonitor.isInCall()) {
				return null;
			}else {
				AlarmReminder reminder = new AlarmReminder(GameUnionApplication.getContext(), alarmItem);
				instance = reminder;
			}
		}
		return instance;
	}

    private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);

    private PowerKeyObserver powerKeyObserver;

    /**
     * Undoes both registrations from the constructor; the screen-off receiver is skipped if it was
     * never created.
     */
    public final void unregisterReceivers() {
    	PhoneCallMonitor.unregisterReceiver(context, phoneStateReceiver);

    	if(powerKeyObserver != null) {
            if(powerKeyObserver.receiver != null) {
            	powerKeyObserver.context.unregisterReceiver(powerKeyObserver.receiver);
            }
        }
    }
	
	public final void updateAlarm(AlarmInfo alarmItem) {
		
		// Null is ignored, so the previous alarm stays current.
		if (alarmItem == null) {
			return;
		}
		
		this.alarmItem = alarmItem;
	}
	
	@SuppressLint("NewApi")
	public final void showAlarm() {

		// During a call nothing is shown or played, and the alarm is not kept for later.
		if (PhoneCallMonitor.isInCall()) {
			return;
		}
		
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		boolean showOnLockScreen = false;
		if (keyguardManager != null) {
			// A locked keyguard selects the window path; otherwise, including when no
			// KeyguardManager is returned, the dialog is used.
			showOnLockScreen = keyguardManager.inKeyguardRestrictedInputMode();
		}
		
		if (showOnLockScreen) {
			
			// init views if not already
			if (windowView == null) {
				windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
							PixelFormat.TRANSPARENT);
				
				windowView = LayoutInflater.from(context).inflate(
						R.layout.layout_alarm_alerting_on_screen_off, null);
				LockScreenManagerView managerView = (LockScreenManagerView) windowView.findViewById(R.id.alarm_locked_view);
				managerView.setCallback(new DismissWindowCallback(this));
				timeView = (TextView) managerView.findViewById(R.id.alarm_current_time_textview);
				dateView = (TextView) managerView.findViewById(R.id.alarm_current_date_textview);
				alarmListView = (ListView) managerView.findViewById(R.id.id_alarm_on_locked_listview);
				alarmAdapter = new LockedListAdapter(this.context);
				alarmListView.setAdapter(alarmAdapter);
			}
			
			// Sound starts before the rows are updated, so the alarm is audible even if adding the
			// window below fails.
			startAlarm();
			
			if (alarmAdapter != null) {
				
				// Each call inserts the current alarm at the top, so showing the same alarm twice
				// lists it twice.
				windowAlarms.add(0, alarmItem);
				alarmAdapter.setItems(windowAlarms);
				alarmAdapter.notifyDataSetChanged();
				
				timeView.setText(AlarmClockUtil.formatHourMinute(AlarmClockUtil.getCurrentMinuteMillis()));

				long now = AlarmClockUtil.getCurrentMinuteMillis();
				String dateText;
				// A non-positive timestamp leaves the date text null.
				if (now <= 0L) {
					dateText = null;
				} else {
					String[] weekDays = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db",
							"\u5468\u4e94", "\u5468\u516d"};
					Date date = new Date(now);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					int month = calendar.get(Calendar.MONTH) + 1;
					// Uses a seven-entry table indexed by DAY_OF_WEEK minus one, so Sunday (1)
					// maps to index 0. MONTH is zero-based, so March (2) prints 3.
					dateText = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "  " + month + "\u6708"
							+ calendar.get(Calendar.DAY_OF_MONTH) + "\u65e5";
				}
				dateView.setText(dateText);
				
			}
			
			if (!windowAdded) {
				try {
					windowManager.addView(windowView, windowParams);
					windowAdded = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Built once and reused; the notification is only updated on the window path.
			if (notificationBar == null) {
				Context appContext = GameUnionApplication.getContext();
				notificationBar = new AlarmClockNotification(appContext);
			}
			notificationBar.showAlarmClock(alarmItem);
			
		}else {
			
			// A new dialog replaces one that is absent or already closed, while a showing dialog
			// is kept and just gets the longer list.
			if (alarmDialog == null || !alarmDialog.isShowing()) {
				alarmDialog = new AlarmReminderDialog(this, context);
			}

			startAlarm();
			
			dialogAlarms.add(0, alarmItem);
			alarmDialog.setAlarms(dialogAlarms);
			
			if (!alarmDialog.isShowing()) {
				alarmDialog.show();
			}
		}
	}

	private void startAlarm() {
		// acquire wake lock
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Releasing first keeps at most one lock held by this reminder when alarms arrive back to
		// back.
		releaseWakeLock();
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
		wakeLock.acquire();

		if (!isAlerting) {
			// start alarm sound and vibrator
			if ((alarmItem.remindWay & 0x1001L) == 0x1001L) {
				if (ringtone != null) {
					// Posted before play, so the ringtone still stops after ten seconds although
					// it is set to loop below.
					new Handler(Looper.getMainLooper()).postDelayed(new StopRingtoneRunnable(this), 10000);

					ringtone.play();

                    try {
                        // Reads the Ringtone's private mLocalPlayer by reflection to turn on
                        // looping; if the field is absent the exception is printed and the tone
                        // plays once.
                        Field field = Ringtone.class.getDeclaredField("mLocalPlayer");
                        field.setAccessible(true);
                        MediaPlayer mediaPlayer = (MediaPlayer) field.get(ringtone);
                        if (mediaPlayer != null) {
                            mediaPlayer.setLooping(true);
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
				}
			}
			if ((alarmItem.remindWay & 0x1002L) == 0x1002L) {
				vibrate();
			}

			isAlerting = true;
			// Ten seconds after the burst starts, the runnable clears the flag and calls
			// stopAlarm, ending vibration and releasing the wake lock.
			new Handler(Looper.getMainLooper()).postDelayed(new ResetAlarmStateRunnable(this), 10000);
		}
	}

	/**
	 * 监听到锁屏
	 */
	public final void onScreenOff() {

		// The wake lock is dropped on every screen-off, but sound and vibration are stopped only
		// during a burst.
		releaseWakeLock();

		if (isAlerting) {

			stopAlarm();
		}
	}

	private void vibrate() {
		// Ten 1000 ms entries: the first is the delay before vibrating, so the pattern alternates
		// one second off and on for ten seconds, and -1 plays it once.
		int length = 10;
		long[] pattern = new long[length];
		for (int i = 0; i < pattern.length; i++) {
			pattern[i] = 1000;
		}

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * Type 2 removes the window and clears its rows, type 1 closes the dialog, and any other value
	 * only stops the sound.
	 */
	public final void dismiss(int type) {
		stopAlarm();
		if (type == 2) {
			if (windowManager != null && windowAdded) {
				windowManager.removeView(windowView);
				windowView = null;
				windowAdded = false;
				windowAlarms.clear();
			}
		}else if (type == 1) {
			if(alarmDialog != null && alarmDialog.isShowing()) {
				alarmDialog.dismiss();
				// Dismissing runs AlarmReminderDialog.onDismiss, which calls stopAlarm again and
				// clears dialogAlarms.
				alarmDialog = null;
			}
		}
	}
	
	final void stopAlarm() {
		isAlerting = false;

		// ringtone and vibrator are static, so this stops whatever was last started, and each step
		// checks first, so repeated calls do nothing more.
		if (ringtone != null) {
			ringtone.stop();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		releaseWakeLock();
		releaseWakeLock();
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Nulling the reference makes the next startAlarm create a new lock rather than
			// reacquire this one.
			wakeLock = null;
		}
	}

}
