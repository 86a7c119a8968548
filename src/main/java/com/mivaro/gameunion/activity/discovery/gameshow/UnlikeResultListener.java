/*
 * Applies the answer to an unlike request. Failures show the no-network tip or the server message
 * and re-enable the action area. Success with a count hides the liked icon, stores the new count
 * with upByMe "0", reports a stats event and redraws the adapter.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.listener.FeedLikeListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.stats.StatsReporter;

final class UnlikeResultListener implements FeedLikeListener {
    final UnlikeClickListener click;

    UnlikeResultListener(UnlikeClickListener click) {
        this.click = click;
    }

    @Override
    public final void onLikeResult(int resultCode, String desc, String feedId,
            String up) {
        // Code 10002 is treated as a network failure.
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
            if (TextUtils.isEmpty(desc)) {
                // 提示网络无法连接错误信息
                NetworkUtils.showNoNetworkTip(this.click.item.context);
            } else {
                ToastUtil.show(this.click.item.context, desc);
            }
            this.click.item.actionArea.setEnabled(true);
        } else {
            // Icons and feed data change only when the server returns a count.
            if (!TextUtils.isEmpty(up)) {
                // 隐藏赞图标
                this.click.item.likeIcon.setVisibility(View.INVISIBLE);
                this.click.item.actionArea.setEnabled(true);
                // 显示踩图标
                this.click.item.unlikeIcon.setVisibility(View.VISIBLE);

                this.click.item.feed.setPraiseCount(up);
                this.click.item.feed.setUpByMe("0");
                // A count of "0" hides the text, as bindData does; otherwise the returned value is
                // shown, so up "4" shows 4.
                if (up.equals("0")) {
                    this.click.item.praiseCountText.setVisibility(View.INVISIBLE);
                } else {
                    this.click.item.praiseCountText.setText(String.valueOf(up));
                }

                // Joins position, count and game id, so position 0, up "4" and id "5001" give
                // "045001".
                StatsReporter
                        .report("", this.click.item.position + "" + up + ""
                                + this.click.item.feed.game.getGameId());
                // Redraws the adapter's rows from the updated feed data.
                this.click.item.adapter.notifyDataSetChanged();
            }
        }
    }
}
