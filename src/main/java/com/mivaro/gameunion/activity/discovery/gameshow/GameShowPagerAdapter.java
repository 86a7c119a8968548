/*
 * Supplies the two tab pages: position 0 is LocalGameShowFragment and position 1 is
 * MyCaresFragment. Each is created on first request and cached, so later getItem calls return the
 * same instance.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mivaro.gameunion.activity.base.fragment.TabIndicatorFragmentAdapter;

/**
 * 游博会tab pager adapter
 */
public final class GameShowPagerAdapter extends TabIndicatorFragmentAdapter {

    private MyCaresFragment secondFragment;
    private LocalGameShowFragment firstFragment;

    private final String tag = "GameShowPageAdatper";

    public GameShowPagerAdapter(android.support.v4.app.FragmentManager fm, Activity activity) {
        super(fm, activity);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null.
        if (position == 1) {
            if (secondFragment == null) {
                secondFragment = new MyCaresFragment();
            }
            fragment = secondFragment;
        } else if (position == 0) {
            if (firstFragment == null) {
                firstFragment = new LocalGameShowFragment();
            }
            fragment = firstFragment;
        }
        return fragment;
    }

    /**
     * Exposes the pager held by the TabIndicatorFragmentAdapter base class.
     */
    public final ViewPager getViewPager() {
        return pager;
    }
}
