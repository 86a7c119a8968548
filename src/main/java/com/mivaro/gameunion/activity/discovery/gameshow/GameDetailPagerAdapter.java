package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.mivaro.gameunion.activity.base.fragment.TabIndicatorFragmentAdapter;

/**
 * 某个游戏的晒图页卡：“最热”（GameShowListFragment）和“最新”（GameShowFragment），参数soft_id
 */
public final class GameDetailPagerAdapter extends TabIndicatorFragmentAdapter {

    private final String softId;
    private GameShowListFragment hotFragment;
    private GameShowFragment newFragment;

    public GameDetailPagerAdapter(FragmentManager fm, Activity activity, String softId) {
        super(fm, activity);
        this.softId = softId;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("soft_id", softId);
        if (position == 0) {
            if (hotFragment == null) {
                hotFragment = new GameShowListFragment();
                hotFragment.setArguments(args);
            }
            return hotFragment;
        }
        if (newFragment == null) {
            newFragment = new GameShowFragment();
            newFragment.setArguments(args);
        }
        return newFragment;
    }

    public final ViewPager getViewPager() {
        return pager;
    }
}
