package com.mivaro.gameunion.activity.alarmclock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.selectlistview.selectimage.SelectImageLayout;
import com.mivaro.gameunion.view.selectlistview.selecttext.NumberSelectListView;
import com.mivaro.gameunion.view.selectlistview.selecttext.TextSelectListView;

/**
 * 新建/修改闹钟：选择游戏（少于6款用图标，否则用展位列表）、时/分、重复方式和提醒方式，保存到本地。
 * 启动参数见ActivityLauncher.openAlarmClockEditor：带acid表示修改该闹钟。
 */
public class AlarmClockAddModifyActivity extends Activity implements View.OnClickListener {
    private SelectImageLayout imageLayout;
    private SelectIconView iconView;
    private NumberSelectListView hourList;
    private NumberSelectListView minuteList;
    private TextSelectListView onceList;
    private TextSelectListView repeatList;
    private CheckBox ringBox;
    private CheckBox vibrateBox;
    private AlarmClockRecord record;
    private boolean startFromList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmclock_addmodity);
        record = readRecord(getIntent());
        startFromList = getIntent().getBooleanExtra("start_from_list", false);

        imageLayout = (SelectImageLayout) findViewById(R.id.alarmclock_select_image);
        iconView = (SelectIconView) findViewById(R.id.alarmclock_select_icon);
        hourList = (NumberSelectListView) findViewById(R.id.alarmclock_select_hour);
        minuteList = (NumberSelectListView) findViewById(R.id.alarmclock_select_minute);
        repeatList = (TextSelectListView) findViewById(R.id.alarmclock_select_repeat);
        onceList = (TextSelectListView) findViewById(R.id.alarmclock_select_once);
        ringBox = (CheckBox) findViewById(R.id.alarmclock_ring);
        vibrateBox = (CheckBox) findViewById(R.id.alarmclock_vibrate);
        int textSize = (int) (20 * getResources().getDisplayMetrics().density);
        hourList.setup(23, textSize, Color.BLACK, null);
        minuteList.setup(59, textSize, Color.BLACK, null);
        repeatList.setup(AlarmClockUtil.getHourOptions(), textSize, Color.BLACK, null);
        onceList.setup(AlarmClockUtil.getMinuteOptions(), textSize, Color.BLACK, null);

        ((TextView) findViewById(R.id.alarmclock_edit_title))
                .setText(getString(record == null ? R.string.create_alarm : R.string.modify_alarm));
        findViewById(R.id.alarmclock_edit_back).setOnClickListener(this);
        findViewById(R.id.alarmclock_edit_save).setOnClickListener(this);

        AlarmFlags flags = new AlarmFlags();
        AlarmClockUtil.initAlarmViews(this, imageLayout, iconView, hourList, minuteList, onceList, repeatList,
                flags, record);
        ringBox.setChecked(flags.ringEnabled);
        vibrateBox.setChecked(flags.vibrateEnabled);
    }

    /** 从启动参数读出要修改的闹钟，没有acid时为新建 */
    private static AlarmClockRecord readRecord(Intent intent) {
        String acid = intent.getStringExtra("acid");
        if (TextUtils.isEmpty(acid)) {
            return null;
        }
        AlarmClockRecord r = new AlarmClockRecord();
        r.acid = acid;
        r.setTime = intent.getLongExtra("settime", 0L);
        r.type = intent.getLongExtra("type", 0L);
        r.start = intent.getLongExtra("start", 0L);
        r.alarmTime = intent.getLongExtra("alarmtime", 0L);
        r.remindWay = intent.getLongExtra("remindway", 0L);
        r.packageName = intent.getStringExtra("packgename");
        r.gameName = intent.getStringExtra("gamename");
        r.iconPath = intent.getStringExtra("iconpath");
        return r;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarmclock_edit_save) {
            saveAlarmClock();
        } else {
            onBackPressed();
        }
    }

    /** 返回时询问是否保存 */
    @Override
    public void onBackPressed() {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessage(getString(R.string.alarm_save_confirm));
        dialog.setCallback(new AddModifyDialogListener(this, dialog));
        dialog.show();
    }

    /** 保存闹钟；成功后回到列表（从列表打开时直接关闭） */
    final void saveAlarmClock() {
        boolean saved = AlarmClockUtil.saveAlarm(this, record == null ? null : record.acid, imageLayout, iconView,
                hourList, minuteList, onceList, repeatList, ringBox.isChecked(), vibrateBox.isChecked());
        if (!saved) {
            ToastUtil.show(this, getString(R.string.alarm_save_failed));
            return;
        }
        if (!startFromList) {
            Intent it = new Intent(this, AlarmClockListActivity.class);
            it.putExtra("packgename", getIntent().getStringExtra("game_packgename"));
            startActivity(it);
        }
        finish();
    }
}
