package com.mivaro.gameunion.activity.myself.dynamic;

import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;

public class DynamicActivity extends OnLineLoadingActivity {

    @Override
    protected void onReloadDataClick() {
    }
}
