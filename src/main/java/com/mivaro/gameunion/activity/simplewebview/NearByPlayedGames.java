package com.mivaro.gameunion.activity.simplewebview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.config.ApiUrls;

/**
 * "附近的人在玩"网页（搜索页进入，不带 open_url 时打开 NEARBY_PLAYED_URL）：SimpleWebView 的变体，带领取按钮，
 * 用自己的页面客户端（断网时显示重载）和消息处理；关闭、充值、登录广播沿用 SimpleWebView 的接收器。
 */
public class NearByPlayedGames extends SimpleWebView {
    View fetchButton;

    @Override
    protected void onLoad() {
        if (TextUtils.isEmpty(url)) {
            url = ApiUrls.NEARBY_PLAYED_URL;
            initCookie(url);
        }
        super.onLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        handler = new PlayedGamesHandler(this);
        super.onCreate(savedInstanceState);
        setTitleText(R.string.nearby_played_title);
        webView.setWebViewClient(new CompensateWebViewClient(this, (byte) 0));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        fetchButton = setTitleWidget(R.layout.title_text_button);
        if (fetchButton != null) {
            fetchButton.setVisibility(View.GONE);
        }
    }
}
