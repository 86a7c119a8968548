/*
 * Click span placed over links in a chat message; a tap opens the URL in a browser and shows an
 * error toast when that fails.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 功能：URL 点击事件监听器，点击URL打开对应网页 <br>
 * 
 */
final class UrlClickSpan extends ClickableSpan {
    final ChatInputBarHolder owner;

    private String url;

    UrlClickSpan(ChatInputBarHolder owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View widget) {
        // An empty URL is ignored without a toast.
        if (!TextUtils.isEmpty(url)) {
            if (!ActivityLauncher.openUrlInBrowser(owner.context, url)) {
                ToastUtil.show(owner.context, R.string.error_tip_open_url);
            }
        }
    }
}
