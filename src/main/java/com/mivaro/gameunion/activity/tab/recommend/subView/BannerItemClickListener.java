/*
 * Opens the target of a tapped banner. It looks up the banner entity in the adapter's items list
 * and branches on the entity's type string. "detail" opens a game detail page by typeId, and
 * "topic" opens a special page by typeId. "link" opens the entity's built URL in a browser, and
 * any other non-empty type opens that URL in a simple web view. Each of these paths reports a stat
 * first.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.entity.EmptyEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;
    BannerItemClickListener(BannerPagerAdapter _this,int position) {
        adapter = _this;
        this.position = position;
    }

    @Override
    public final void onClick(View arg0) {
        // position is the data index passed in by BannerPagerAdapter, not the pager position, so
        // the wrap-around copies open the same entity as the page they repeat. The list element
        // must be an EmptyEntity.
        EmptyEntity infor = (EmptyEntity) adapter.items.get(position);
        String type = infor.type;
        String gameId;
        // An empty or null type does nothing, not even a stats report.
        if (TextUtils.isEmpty(type)) {
            // 不做处理
        }
        else if ("detail".equals(type)) {
            StatsReporter.report("",
                    "" + position + "");
            // typeId is turned into a string by concatenation before it is passed on.
            gameId = infor.typeId + "";
            ActivityLauncher.openGameDetail(adapter.context, gameId, null, false);
        }
        else if ("topic".equals(type)) {
            StatsReporter.report("",
                    "" + position + "");
            // 跳转到专题
            gameId = infor.typeId + "";
            ActivityLauncher.openGameSpecial(adapter.context, "", gameId);
        }
        else if ("link".equals(type)) {
            StatsReporter.report("",
                    "" + position + "");
            ActivityLauncher.openUrlInBrowser(adapter.context, infor.buildUrl());
        }
        else {
            StatsReporter.report("",
                    "" + position + "");
            String url = infor.buildUrl();
            if (type.equals("trailerlist") || type.equals("trailer")) {
                ActivityLauncher.openSimpleWebView(adapter.context, null, url, true);
            } else {
                ActivityLauncher.openSimpleWebView(adapter.context, null, url, true);
            }
        }
    }
}
