/*
 * Hosts the ranking tabs in a sub-tab activity: onCreate builds a RankingPagerAdapter and sets up
 * its tabs, and both state restore and sub-tab selection pick a tab and refresh the first
 * fragment. onDestroy clears the adapter's fragment references and drops the adapter. Install,
 * download and reload callbacks are left empty.
 */
package com.mivaro.gameunion.activity.tab.rankinglist;

import com.mivaro.gameunion.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.gameunion.activity.base.SubTabFragmentBaseActivity;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.main.SubTabSelectable;
import com.mivaro.gameunion.activity.tab.rankinglist.adapter.RankingPagerAdapter;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

public class TabRankingListActivity extends SubTabFragmentBaseActivity
implements SubTabSelectable {

	private RankingPagerAdapter pagerAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so any read of firstLoad during the base setup
		// already sees false.
		firstLoad = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_ranking_list);
		
		//取消弹窗
		sendBroadcast(new Intent("CANCLE_POPUP_VIEW"));
		
		pagerAdapter = new RankingPagerAdapter(getSupportFragmentManager(), this);
		pagerAdapter.setupTabs();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restoring always goes back to tab 0 rather than a saved position.
		if (pagerAdapter != null) {
			pagerAdapter.selectTab(0);
			pagerAdapter.refreshFirst();
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void localAppInstalledChanged(GameApp app, int operate) {
		
	}

	@Override
	public void downLoadCallBack(GameApp gameApp) {
		
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// The menu key asks MainActivity to refresh its user tab when an instance exists, and the
		// key is still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU && MainActivity.instance != null) {
			MainActivity.instance.refreshUserTab();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onSubTabSelected(int subTabIndex) {
		// Out-of-range indices are ignored; with four tabs the valid values are 0 to 3, and
		// refreshFirst reloads the first tab even when another tab is selected.
		if (pagerAdapter != null && subTabIndex >= 0 && subTabIndex < pagerAdapter.getCount()) {
			pagerAdapter.selectTab(subTabIndex);
			pagerAdapter.refreshFirst();
		}
	}

	@Override
	protected void onReloadDataClick() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pagerAdapter != null) {
			pagerAdapter.clearTabs();
		}
		pagerAdapter = null;
	}
}
