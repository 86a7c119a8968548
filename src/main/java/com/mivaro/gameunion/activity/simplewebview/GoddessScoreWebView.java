package com.mivaro.gameunion.activity.simplewebview;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;

/**
 * 女神评分页（extras open_url, qid, nick, isxingyao, web_title）：
 * 看自己的页面时标题栏显示"设置"，看别人的页面时显示"主页"入口。
 */
public class GoddessScoreWebView extends SimpleWebView {
    Handler checkHandler = new CheckSettingHandler(this);
    private boolean titleButtonAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkHandler.sendEmptyMessage(101);
    }

    /** 按页面主人加标题栏按钮 */
    final void checkSetting() {
        if (titleButtonAdded) {
            return;
        }
        String qid = getIntent().getStringExtra("qid");
        View button = setTitleWidget(R.layout.title_text_button);
        if (button == null) {
            return;
        }
        titleButtonAdded = true;
        if (!TextUtils.isEmpty(qid) && qid.equals(LoginManager.getUserId())) {
            ((TextView) button).setText(R.string.goddess_setting);
            button.setOnClickListener(new GoddessSettingClickListener(this));
        } else {
            ((TextView) button).setText(R.string.goddess_home_page);
            button.setOnClickListener(new ShareClickListener(this, qid));
        }
    }
}
