/*
 * Detail page for one game, identified by the soft_id extra. The page holds a two-tab pager: index
 * 0 is GameShowListFragment and index 1 is GameShowFragment, and every cast here relies on that
 * order. It listens for the shared close-self broadcast and for login changes. It forwards
 * activity results to both tabs, and on destroy it reports a stat with the current tab, its feed
 * count and the soft id.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.CustomTitleOnLineLoadingFragmentActivity;
import com.mivaro.gameunion.activity.myself.ReceiverHelper;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 晒晒玩： 精品游戏详情页
 * 
 */
public class GameShowGameDetailActivity extends CustomTitleOnLineLoadingFragmentActivity {

	/**
	 * The main and compose screens register the same action string, so one broadcast with it
	 * reaches all three screens.
	 */
	private final String closeAction = "com.mivaro.gameunion.CLOSE_SELF_BROADCAST";
	Context context;
	Handler handler = new Handler();
	private BroadcastReceiver closeReceiver = new CloseSelfReceiver(this);
	private BroadcastReceiver loginReceiver = new DetailLoginReceiver(this);
	private View headerView;
	private Button button;
	GameDetailPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This registration is paired with the unregister call in onDestroy.
		ReceiverHelper.registerReceiver(this, loginReceiver);
		
		context = getApplicationContext();
		headerView = setTitleWidget(R.layout.widget_discovery_gameshow_detail_title);
		headerView.setOnClickListener(new HeaderClickListener(this));
		Intent call = getIntent();
		final String softId = call.getStringExtra("soft_id");
		String title = call.getStringExtra("gamename");
		// A title longer than six characters is cut to its first six followed by "...", so a
		// 10-character name shows 6 characters; a name of exactly 6 is kept whole.
		if (!TextUtils.isEmpty(title)) {
			int max = 6;
			setTitleText(title.length() > max ? title.substring(0, max) + "..." : title);
		}
		button = (Button) findViewById(R.id.game_detail);
		button.setOnClickListener(new GameDetailButtonListener(this, softId));
		// The adapter receives softId so that both tabs query feeds for the same game.
		pagerAdapter = new GameDetailPagerAdapter(getSupportFragmentManager(), this, softId);
		pagerAdapter.setupPager();

		IntentFilter filter = new IntentFilter();
		filter.addAction(closeAction);
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_discovery_gameshow_game_detail;
	}

	@Override
	protected void onReloadDataClick() {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
		
		ReceiverHelper.unregisterReceiver(this, loginReceiver);
		
		// The fourth field of the stat is the tab index, 0 or 1. With 18 feeds on the list tab the
		// value is "btn|0|18|0|" followed by the soft id.
		if (pagerAdapter.getViewPager().getCurrentItem() == 0) {
			GameShowListFragment fragment = (GameShowListFragment) pagerAdapter.getFragment(0);
			int count = fragment.getCount();
			String softIds = fragment.getSoftId();
			StatsReporter.report("gue_300601_1", "btn|0|" + count + "|0|" + softIds);
		} else {
			GameShowFragment galleryFragment = (GameShowFragment) pagerAdapter.getFragment(1);
			int count = galleryFragment.getCount();
			String softIds = galleryFragment.getSoftId();
			StatsReporter.report("gue_300601_1", "btn|0|" + count + "|1|" + softIds);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PublishCallback sets 120 as the result after a successful publish. Rebuilding both
		// fragments' views reloads their content; for the list tab this creates a new adapter and
		// requests the first page again.
		if (120 == resultCode) {
			GameShowListFragment fragmentoOne = (GameShowListFragment) pagerAdapter.getFragment(0);
			GameShowFragment fragmentoTwo = (GameShowFragment) pagerAdapter.getFragment(1);
			fragmentoOne.initFragmentViews();
			fragmentoTwo.initFragmentViews();
		}
		// Every result, including 120, is still passed to both tabs. handleGameResult acts only on
		// RESULT_OK with a game_feeds extra.
		GameShowListFragment listFragment = (GameShowListFragment) pagerAdapter.getFragment(0);
		listFragment.handleGameResult(resultCode, data);
		GameShowFragment fragmentoTwo = (GameShowFragment) pagerAdapter.getFragment(1);
		fragmentoTwo.onGalleryResult(resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
