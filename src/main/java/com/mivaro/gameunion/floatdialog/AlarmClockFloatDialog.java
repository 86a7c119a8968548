/*
 * Floating alarm-clock dialog kept as one shared instance, built by obtain and released by
 * dismiss. The constructor looks up the game for the package and registers a broadcast receiver
 * and a home-key watcher; each broadcast becomes message 2 on the handler, which refreshes the
 * alarm panel's timer. initFloatDialog sizes the layout from the static screen size captured in
 * beforeShow, builds the panels and the tip view, then opens the list or the create panel. dismiss
 * undoes the registrations, sends message 0 to the caller's handler and clears the shared
 * instance.
 */
package com.mivaro.gameunion.floatdialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockBroadcasts;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.floatdialog.alarmclock.AlarmClockPanel;
import com.mivaro.gameunion.floatdialog.alarmclock.AlarmEditPanel;
import com.mivaro.gameunion.floatdialog.alarmclock.AlarmSetPanel;
import com.mivaro.gameunion.floatdialog.base.BaseFloatDialog;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 闹钟提醒bar
 */
@SuppressLint("HandlerLeak")
public final class AlarmClockFloatDialog extends BaseFloatDialog {
    
	/**
	 * Shared by every instance; beforeShow writes these values and initFloatDialog reads them to
	 * size the layout.
	 */
	public static int screenWidth  =  0;
	public static int screenHeight = 0;

	static AlarmClockFloatDialog instance = null;

	public String clockId;

	@SuppressLint("HandlerLeak")
	public Handler handler = new DialogHandler(this);

    private Context hostContext;
    
    private Handler callbackHandler;

    private View closeButton;
    private TextView statusText;
    private View alarmContainer;
    
    /**
     * Current panel mode set by setState: 1 create, 2 list, 3 edit. DialogClickListener reads it
     * for logging.
     */
    int state;

    private AlarmClockPanel alarmHeader;
    private AlarmEditPanel clockPanel;
    private AlarmSetPanel alarmEditor;
    
    private TipView tipView;
    
    private CloseDialogWatcher floatingIcon;

	public final Context getHostContext() {
		return this.hostContext;
	}
	
    public GameApp app;

    private AlarmClockFloatDialog(Context context, String packageName, Handler callback) {
    	super(context, R.layout.floatdialog_alarmclock, R.style.goddess_dialog, packageName);
        hostContext = context;
        this.callbackHandler = callback;
        clockId = packageName;
        app = LocalGameDao.getGameByPackage(hostContext, clockId);
        
        // receiver is a field initializer, so it is already assigned here even though it is
        // declared further down.
        AlarmClockBroadcasts.registerReceiver(hostContext, receiver);
        
		floatingIcon = new CloseDialogWatcher(hostContext);
		floatingIcon.homeKeyListener = new AlarmDialogHomeKeyListener(this);
		floatingIcon.register();
    }
 
    /**
     * Returns any existing dialog and ignores the new arguments, so a second package gets the
     * first package's dialog; with a null context and no instance it returns null.
     */
    public static AlarmClockFloatDialog obtain(Context context, String packageName, Handler callback) {
    	if (context != null && instance == null) {
    		instance  = new AlarmClockFloatDialog(context, packageName, callback);
    	}
    	return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void initFloatDialog() {
    	alarmContainer = findViewById(R.id.alarmclock_container);
		if (alarmContainer != null) {
			ViewGroup.LayoutParams params = alarmContainer.getLayoutParams();
			params.width = screenWidth;
			params.height = screenHeight;
			alarmContainer.setLayoutParams(params);

			closeButton = alarmContainer.findViewById(R.id.alarmclock_close);
			statusText = (TextView) alarmContainer.findViewById(R.id.alarmclock_status_text);
			
			alarmHeader = new AlarmClockPanel(this);
			clockPanel = new AlarmEditPanel(hostContext, this);
			alarmEditor = new AlarmSetPanel(hostContext, this);
			View tipRoot = findViewById(R.id.alarm_tip_layout);
			tipView = new TipView(hostContext, tipRoot);
		}

        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }

        // Any stored alarm for the package opens the list (state 2); none opens the create panel
        // (state 1).
        List<AlarmClockRecord> alarms = AlarmClockDao.queryAlarms(hostContext, gamePkgName);
        if (alarms != null && alarms.size() > 0) {
        	setState(2, null);
        } else {
        	setState(1, null);
        }
    }

    /**
     * Needs the panels and statusText built by initFloatDialog. State 3 with a null record stores
     * the state but leaves the visible panels as they were; any other number only updates the
     * field.
     */
    public final void setState(int state, AlarmClockRecord record) {
    	this.state = state;
        
    	switch (state) {
        // 新建闹钟
        case 1:
            clockPanel.show();
        	alarmHeader.hide();
        	alarmEditor.hide();
        	statusText.setText(hostContext.getString(R.string.create_alarm));
        	break;
            
        // 显示已有闹钟
        case 2:
            clockPanel.hide();
            alarmHeader.show();
            alarmEditor.hide();
            statusText.setText(hostContext.getString(R.string.alarm_list));
            break;
            
        // 编辑闹钟
        case 3:
            if (record != null) {
            	clockPanel.hide();
            	alarmHeader.hide();
                alarmEditor.show(record);
                statusText.setText(hostContext.getString(R.string.modify_alarm));
            }
            break;
        default:
            break;
        }
    }
    
	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void afterShow() {
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void beforeShow() {
		WindowManager windowManager = (WindowManager) hostContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        
        Rect outRect = new Rect();    
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        
        int width = outMetrics.widthPixels;
        // Height leaves out the area above the visible frame, e.g. a 1920 px display with a
        // visible top of 72 px gives 1848.
        int height = outMetrics.heightPixels - outRect.top; 
        screenWidth = width;
        screenHeight = height;
	}
 	
    /**
     * 生成一个动态监听的广播接收者用于接收闹铃
     */
    BroadcastReceiver receiver = new DialogReceiver(this);
    
    /**
     * 按键监听
     */
    View.OnClickListener clickListener = new DialogClickListener(this);

	public final boolean isReady() {
		// Returns the portrait flag inherited from the base dialog.
		return this.portrait;
	}

	/**
	 * Target of message 2 from DialogHandler; does nothing until initFloatDialog has built the
	 * panel.
	 */
	public final void refreshAlarmTimer() {
		if (alarmHeader != null) {
			alarmHeader.refresh();
		}
	}

	/**
	 * Unregisters the receiver and watcher, tells the caller through message 0, and clears
	 * instance after the base dismiss so the next obtain builds a new dialog.
	 */
	@Override
	public void dismiss()
	{
		AlarmClockBroadcasts.unregisterReceiver(hostContext, receiver);
		
		if (floatingIcon != null) {
			floatingIcon.unregister();
		}
		
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(0);
		}
		super.dismiss();
		instance = null;
	}
}
