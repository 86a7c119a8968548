/*
 * Supplies the detail screen's pager with up to three tab fragments: the game detail fragment at
 * position 0, a comment tab and a third tab. The tab count and the positions of the second and
 * third tabs are static fields shared by every instance, so they must be set through the static
 * setters before the pager asks for items. Each fragment is created lazily on first request and
 * cached until clearFragments drops all three.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.mivaro.gameunion.activity.base.fragment.ConfigurableTabFragmentAdapter;
import com.mivaro.gameunion.activity.detail.CommentFragment;
import com.mivaro.gameunion.activity.detail.GameDetailFragment;
import com.mivaro.gameunion.activity.detail.ThirdTabFragment;

public final class TabFragmentAdapter extends ConfigurableTabFragmentAdapter {

    private final String tag = "TabGameActivityFragmentAdapter";
    private GameDetailFragment firstTabFragment;
    /**
     * Both indexes start at -1, which matches no position, so those tabs cannot be returned until
     * set.
     */
    public static int secondTabIndex = -1;
    public static int thirdTabIndex = -1;
    public CommentFragment secondTabFragment;
    private ThirdTabFragment thirdTabFragment;

    public static int tabCount = 0;

    public TabFragmentAdapter(android.support.v4.app.FragmentManager fragmentManager, Activity activity, boolean convergeEnabled,
                              int convergeMinimumAppCount) {
        super(fragmentManager, activity, convergeEnabled, convergeMinimumAppCount);
    }

    /**
     * Nulling the cached fragments makes the next getItem calls create new ones.
     */
    public final void clearFragments() {
        this.firstTabFragment = null;
        this.thirdTabFragment = null;
        this.secondTabFragment = null;
    }

    @Override
    public final Fragment getItem(int i) {
        // With one tab only position 0 is served; any other position falls through to null.
        if (tabCount == 1) {
            if (i == 0) {
                if (this.firstTabFragment == null) {
                    this.firstTabFragment = new GameDetailFragment();
                }
                return this.firstTabFragment;
            }

        } else if (tabCount == 2) {
            // With two tabs, position 1 gives whichever tab has its index set to 1; for example,
            // after setThirdTabIndex, position 1 yields the third tab unless the second index is
            // also 1, because the second index is tested first here.
            if (i == 0) {
                if (this.firstTabFragment == null) {
                    this.firstTabFragment = new GameDetailFragment();
                }
                return this.firstTabFragment;
            } else if (i == secondTabIndex) {
                if (this.secondTabFragment == null) {
                    this.secondTabFragment = new CommentFragment();
                }
                return this.secondTabFragment;
            } else if (i == thirdTabIndex) {
                if (this.thirdTabFragment == null) {
                    this.thirdTabFragment = new ThirdTabFragment();
                }
                return this.thirdTabFragment;
            }
        } else if (tabCount == 3) {
            if (i == 0) {
                if (this.firstTabFragment == null) {
                    this.firstTabFragment = new GameDetailFragment();
                }
                return this.firstTabFragment;
            } else if (i == thirdTabIndex) {
                if (this.thirdTabFragment == null) {
                    this.thirdTabFragment = new ThirdTabFragment();
                }
                return this.thirdTabFragment;
            } else if (i == secondTabIndex) {
                if (this.secondTabFragment == null) {
                    this.secondTabFragment = new CommentFragment();
                }
                return this.secondTabFragment;
            }
        }

        // Positions that match no index, and tab counts other than 1 to 3, return null.
        return null;
    }

    @Override
    public final int getCount() {
        // The count is the shared static, so a new value from computeIndicatorX affects every
        // adapter instance.
        return tabCount;
    }

    /**
     * Only stores the given value as the shared tab count.
     */
    public static void computeIndicatorX(int i) {
        tabCount = i;
    }

    public static void setSecondTabIndex(int i) {
        secondTabIndex = i;
    }

    public static void setThirdTabIndex() {
        // Always puts the third tab at position 1, right after the detail tab at 0.
        thirdTabIndex = 1;
    }

}
