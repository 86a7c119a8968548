package com.mivaro.gameunion.activity.localgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockBroadcasts;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.localgame.LocalGameDao;

/**
 * 我的本地游戏：已安装游戏列表，行可展开启动/特权/礼包/闹钟/删除按钮；
 * 右上角"提醒"按钮打开闹钟列表或编辑页，按钮旁的提示图标上下飞动，点击提醒后消失。
 */
public class LocalGameActivity extends Activity {
    Handler handler;
    LocalGameAdapter adapter;
    boolean flyAnimationRunning;
    private ImageView flyView;
    private BroadcastReceiver alarmReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_game_layout);
        handler = new LocalGameHandler(this);
        adapter = new LocalGameAdapter(this);
        ListView listView = (ListView) findViewById(R.id.localgame_list);
        listView.setEmptyView(findViewById(R.id.localgame_empty));
        listView.setAdapter(adapter);
        findViewById(R.id.localgame_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.localgame_remind).setOnClickListener(new RemindClickListener(this));
        flyView = (ImageView) findViewById(R.id.localgame_remind_tip);
        alarmReceiver = new AlarmCommandReceiver(this);
        AlarmClockBroadcasts.registerReceiver(this, alarmReceiver);
        flyAnimationRunning = true;
        startFlyAnimation(flyView, 0f, 0f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setItems(LocalGameDao.getLocalGames(this).featuredList);
        refreshAlarmState();
        if (NetworkUtils.isNetworkConnected(this) && !adapter.getItems().isEmpty()) {
            new Thread(new FetchServerStateTask(this)).start();
        }
    }

    @Override
    protected void onDestroy() {
        flyAnimationRunning = false;
        AlarmClockBroadcasts.unregisterReceiver(this, alarmReceiver);
        super.onDestroy();
    }

    /** 重新读取设置了闹钟的游戏，结果由handler(消息1)更新列表 */
    final void refreshAlarmState() {
        new Thread(new LoadAlarmAppsTask(this)).start();
    }

    /** 提示图标从(x, y)向下飞动一次，结束后在运行中则重复 */
    final void startFlyAnimation(ImageView imageView, float x, float y) {
        if (imageView == null || !flyAnimationRunning) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(x, x, y, y + imageView.getResources()
                .getDisplayMetrics().density * 8);
        animation.setDuration(600L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new FlyAnimationListener(this, imageView, x, y));
        imageView.startAnimation(animation);
    }

    /** 隐藏提醒按钮旁的提示图标 */
    final void dismissPopup() {
        flyAnimationRunning = false;
        if (flyView != null) {
            flyView.clearAnimation();
            flyView.setVisibility(View.GONE);
        }
    }
}
