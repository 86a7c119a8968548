package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.CustomTitleOnLineLoadingFragmentActivity;

/**
 * 游戏女神发现页：第0页为今日女神打分，第1页为女神排行。
 * 启动参数 GODDNESS_SHOW_PAGE（显示的页）、isxingyao。
 */
public class GameGoddnessDiscoveryActivity extends CustomTitleOnLineLoadingFragmentActivity {

	GoddessPagerAdapter pageController;
	ViewPager viewPager;
	int currentIndex = 0;
	boolean isxingyao = false;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentIndex = getIntent().getIntExtra("GODDNESS_SHOW_PAGE", 0);
		isxingyao = getIntent().getBooleanExtra("isxingyao", false);
		setTitleText(getString(R.string.goddess_discovery_title));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageController = new GoddessPagerAdapter(getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(pageController);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		View scoreTab = findViewById(R.id.first_tab);
		scoreTab.setOnClickListener(new GoddessTabClickListener(this, 0));
		View rankTab = findViewById(R.id.second_tab);
		rankTab.setOnClickListener(new GoddessTabClickListener(this, 1));

		View shareView = setTitleWidget(R.layout.title_text_button);
		if (shareView instanceof TextView) {
			((TextView) shareView).setText(R.string.goddess_my_score);
			shareView.setOnClickListener(new ShareClickListener(this));
		}

		if (currentIndex != 0) {
			handler.post(new SwitchPageRunnable(this));
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_game_goddness_discovery;
	}

	@Override
	protected void onReloadDataClick() {
	}
}
