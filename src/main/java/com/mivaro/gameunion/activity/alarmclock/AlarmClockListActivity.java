package com.mivaro.gameunion.activity.alarmclock;

import com.mivaro.gameunion.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;

import java.util.ArrayList;

/**
 * 闹钟提醒列表：按游戏分组显示全部闹钟，可开关、点击编辑、添加；每30秒刷新，收到闹钟广播时重新加载。
 * 启动参数 packgename：打开后定位到该游戏的分组。
 */
public class AlarmClockListActivity extends Activity {
    Handler handler;
    AlarmClockAdapter adapter;
    Runnable refreshTask;
    private ListView listView;
    private View emptyView;
    private String packageName;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmclock_list);
        packageName = getIntent().getStringExtra("packgename");
        handler = new AlarmClockListHandler(this);
        refreshTask = new ListRefreshTask(this);
        adapter = new AlarmClockAdapter(this);
        listView = (ListView) findViewById(com.mivaro.gameunion.R.id.alarmclock_list);
        emptyView = findViewById(com.mivaro.gameunion.R.id.alarmclock_empty);
        listView.setAdapter(adapter);
        findViewById(com.mivaro.gameunion.R.id.alarmclock_add).setOnClickListener(new AddAlarmClickListener(this));
        findViewById(com.mivaro.gameunion.R.id.alarmclock_back).setOnClickListener(new FinishClickListener(this));
        receiver = new AlarmClockListReceiver(this);
        AlarmClockBroadcasts.registerReceiver(this, receiver);
        reloadAlarmClocks();
        if (packageName != null) {
            listView.setSelection(adapter.positionOf(packageName));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadAlarmClocks();
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 30000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onDestroy() {
        AlarmClockBroadcasts.unregisterReceiver(this, receiver);
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /** 从数据库重新读取全部闹钟（按游戏排序）并刷新列表 */
    final void reloadAlarmClocks() {
        ArrayList records = AlarmClockDao.queryAlarms(this, null);
        adapter.setItems(records == null ? new ArrayList() : records);
        boolean empty = adapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
