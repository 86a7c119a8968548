/*
 * Download-tracking sub-tab: back-key presses return false without reaching the superclass, and
 * refresh only clears firstLoad the first time it is called, with no effect on later calls.
 */
package com.mivaro.gameunion.activity.base;

import android.view.KeyEvent;

import com.mivaro.gameunion.activity.main.Refreshable;

/**
 * 监听下载信息的子Tab页面基类, 屏蔽返回键.
 *
 */
public abstract class SubTabFragmentBaseActivity extends BaseAppDownLoadFragmentActivity implements Refreshable {

    protected boolean firstLoad = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void refresh(){
        if (firstLoad) {
            firstLoad = false;
        }
    }

}
