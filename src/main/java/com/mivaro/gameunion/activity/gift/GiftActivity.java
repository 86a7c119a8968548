/*
 * Hosts the gift screen as two fragments. onCreate sets a custom title bar, reads the page URL
 * from the launching intent, and hands the fragment manager and this activity to a GiftTabAdapter.
 * That adapter's fragments can read the URL back through getUrl. The description, download, reload
 * and click callbacks required by the base class and interfaces all have empty bodies.
 */
package com.mivaro.gameunion.activity.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.gamedetail.GameDescriptionCallback;
import com.mivaro.gameunion.entity.GameDetailGameDescription;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

public class GiftActivity extends BaseAppDownLoadFragmentActivity implements View.OnClickListener,
        GameDescriptionCallback {
    /* 从intent中获取的页面url */
    private String url = "";

    /* fragment的控制器 */
    private GiftTabAdapter controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 加载布局
        setContentView(R.layout.activity_twofragmentlayout);
        // 自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_custom);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent, getStringExtra returns null, so url can end up null
            // instead of the empty default. It stays empty only when there is no intent at all.
            url = intent.getStringExtra("key_url");
        }

        controller = new GiftTabAdapter(getSupportFragmentManager(), this);
        controller.init();

        TextView titleTextView = (TextView) findViewById(R.id.titletext);
        titleTextView.setText(R.string.gift);

        // 返回键
        ((ImageButton) findViewById(R.id.backbutton)).setOnClickListener(new FinishClickListener(this));
    }

    /* 获取页面数据的url */
    public final String getUrl() {
        return url;
    }

    @Override
    public final void onNotFound() {
    }

    @Override
    public final void onLoaded(GameDetailGameDescription data2) {
    }

    @Override
    public final void onDescriptionLoadFailed() {
    }

    @Override
    protected void onReloadDataClick() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void downLoadCallBack(GameApp app) {
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int eventType) {
    }
}
