/*
 * Applies the answer to a like request to its row. Failures show the no-network tip or the server
 * message. Success shows the liked icon, stores the new praise count and reports a stats event.
 * Every branch re-enables the action area that LikeClickListener disabled.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.stats.StatsReporter;

final class LikeResultListener implements FeedLikeListener {
    final LikeClickListener click;

    LikeResultListener(LikeClickListener click) {
        this.click = click;
    }

    @Override
    public final void onLikeResult(int resultCode, String desc, String feedId,
            String up) {
        // Code 10002 is handled the same way as a network failure.
        if (resultCode == 10002) {
            NetworkUtils.showNoNetworkTip(this.click.item.context);
            this.click.item.actionArea.setEnabled(true);
        } else if (resultCode != 0 && TextUtils.isEmpty(desc)) {
            // 提示网络无法连接错误信息
            NetworkUtils.showNoNetworkTip(this.click.item.context);
            this.click.item.actionArea.setEnabled(true);
        } else if (resultCode != 0 && desc.equals("null")) {
            // 提示网络无法连接错误信息
            NetworkUtils.showNoNetworkTip(this.click.item.context);
            // Reached only with a desc equal to "null", since the branch before catches a null or
            // empty one.
            this.click.item.actionArea.setEnabled(true);
        } else if (resultCode != 0) {
            this.click.item.actionArea.setEnabled(true);
            if (TextUtils.isEmpty(desc)) {
                // 提示网络无法连接错误信息
                NetworkUtils.showNoNetworkTip(this.click.item.context);
            } else {
                // Otherwise the server's description is shown as it is.
                ToastUtil.show(this.click.item.context, desc);
            }
        } else {
            // 显示赞图标，隐藏踩图标
            this.click.item.likeIcon.setVisibility(View.VISIBLE);
            this.click.item.unlikeIcon.setVisibility(View.INVISIBLE);
            this.click.item.actionArea.setEnabled(true);

            // Without a returned count only the icons change; the feed data and stats stay as they
            // were.
            if (!TextUtils.isEmpty(up)) {
                this.click.item.feed.setPraiseCount(up);
                // "1" is the value bindData checks, together with a non-zero count, to show the
                // liked state.
                this.click.item.feed.setUpByMe("1");
                this.click.item.praiseCountText.setText(String.valueOf(up));
                // Redraws the adapter's rows from the updated feed data.
                this.click.item.adapter.notifyDataSetChanged();

                // Joins position, new count and game id, so position 2, up "8" and id "5001" give
                // "285001".
                StatsReporter
                        .report("", this.click.item.position + "" + up + ""
                                + this.click.item.feed.game.getGameId());
            }
        }
    }
}
