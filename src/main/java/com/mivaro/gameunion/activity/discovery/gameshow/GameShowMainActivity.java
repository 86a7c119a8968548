/*
 * Main game-show screen with two tabs: index 0 is LocalGameShowFragment and index 1 is
 * MyCaresFragment. The title's publish button goes to PublishClickListener, which may open the
 * shared photo picker. A picked image then comes back to onPicked, which starts the compose
 * screen. Feed tabs reload through FeedsReloadReceiver on token updates and on the
 * helper-registered broadcast. The screen also listens for the close-self action and for
 * NEW_PUBLISH_BROADCAST.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.CustomTitleOnLineLoadingFragmentActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.ReceiverHelper;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.pickdialog.BasePickDialog;
import com.mivaro.gameunion.view.pickdialog.PickCallback;

/**
 * 游戏达人秀列表界面
 * 
 */
@SuppressLint("HandlerLeak")
public class GameShowMainActivity extends CustomTitleOnLineLoadingFragmentActivity implements PickCallback {
	Context context;
	GameShowPagerAdapter pagerAdapter;
	BasePickDialog photoPicker;
	private final String closeAction = "com.mivaro.gameunion.CLOSE_SELF_BROADCAST";
	private final String tag = "GameShowMainActivity";
	private BroadcastReceiver publishReceiver = new PublishReceiver(this);
	private View publishView;
	Handler handler = new Handler();
	private BroadcastReceiver closeReceiver = new CloseSelfReceiver(this);
	/**
	 * Two separate instances of the same receiver type are used, because each is registered and
	 * unregistered through a different helper.
	 */
	private BroadcastReceiver loginReceiver = new FeedsReloadReceiver(this);
	private BroadcastReceiver myselfReceiver = new FeedsReloadReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginManager.registerTokenUpdateReceiver(this, loginReceiver);
		
		ReceiverHelper.registerReceiver(this, myselfReceiver);
		
		pagerAdapter = new GameShowPagerAdapter(getSupportFragmentManager(), this);
		pagerAdapter.setupPager();
		context = getApplicationContext();
		setTitleText(context.getString(R.string.game_show_title));
		publishView = setTitleWidget(R.layout.widget_discovery_gameshow_title);
		publishView.setOnClickListener(new PublishClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(closeAction);
		registerReceiver(closeReceiver, filter);
		IntentFilter registerFilter = new IntentFilter();
		// PublishCallback sends this action after a successful publish.
		registerFilter.addAction("NEW_PUBLISH_BROADCAST");
		registerReceiver(publishReceiver, registerFilter);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_discovery_gameshow_main;
	}

	@Override
	protected void onReloadDataClick() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 120 is the compose screen's success result, so after publishing the pager moves to the
		// tab at index 1.
		if (120 == resultCode) {
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			if (pager != null) {
				pager.setCurrentItem(1);
			}
		}
		// Both tabs receive every result. The picker sees it only once PublishClickListener has
		// created the picker.
		MyCaresFragment listFragment2 = (MyCaresFragment) pagerAdapter.getFragment(1);
		listFragment2.handleFeedResult(requestCode, resultCode, data);
		LocalGameShowFragment localGameShowFragment = (LocalGameShowFragment) pagerAdapter.getFragment(0);
		localGameShowFragment.handleFeedResult(requestCode, resultCode, data);
		if (null != photoPicker) {
			photoPicker.handlePickResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onPicked(String imagePath, Bitmap loadedBitmap) {
		// The compose screen opens only when the picked image decoded to a bitmap. It is started
		// with request code 120, the same number it returns as its success result.
		if (loadedBitmap != null) {
			Intent intent = new Intent(this, GameShowMeShowActivity.class);
			intent.putExtra("imagepath", imagePath);
			startActivityForResult(intent, 120);
		}
	}

	@Override
	protected void onDestroy() {
		// Which stat is reported depends on the tab shown when the screen closes.
		int position = pagerAdapter.getViewPager().getCurrentItem();
		if (position == 1) {
			StatsReporter.report("gue_300700_1", "btn|0");
		} else {
			StatsReporter.report("gue_300600_1", "btn|0");
		}
		LoginManager.unregisterTokenUpdateReceiver(this, loginReceiver);
		unregisterReceiver(closeReceiver);
		unregisterReceiver(publishReceiver);
		super.onDestroy();
		
		ReceiverHelper.unregisterReceiver(this, myselfReceiver);
	}
	
}
