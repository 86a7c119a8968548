/*
 * Pager adapter with two tabs: position 0 is a GiftActions fragment opened at the activity's url,
 * and position 1 is the GiftWebFragment. Each fragment is created on first request and cached in a
 * field, so later getItem calls return the same instance.
 */
package com.mivaro.gameunion.activity.gift;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.base.fragment.SimpleTabFragmentAdapter;

/**
 * @title GiftTabAdapter
 * @package com.mivaro.gameunion.activity.gift
 */
public final class GiftTabAdapter extends SimpleTabFragmentAdapter {
    private GiftActions webFragment;
    public GiftWebFragment giftFragment;

    private final String tag3 = "TabGameActivityFragmentAdapter";


    GiftActivity activity2;

    public GiftTabAdapter(FragmentManager fm, Activity activity) {
        super(fm, activity);
        // The cast requires this adapter to be built with a GiftActivity, whose url getItem reads
        // for the first tab.
        activity2 = (GiftActivity) activity;
    }


    @Override
    public final Fragment getItem(int position) {
        BaseFragment fragment = null;
        if(position == 0){
            if(this.webFragment == null){
                this.webFragment = new GiftActions();

                this.webFragment.setOpenUrl(activity2.getUrl());
            }
            fragment = this.webFragment;
        }else if(position ==1){
            if(this.giftFragment == null){
                this.giftFragment = new GiftWebFragment();
            }
            fragment = this.giftFragment;
        }
        // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
        return fragment;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
