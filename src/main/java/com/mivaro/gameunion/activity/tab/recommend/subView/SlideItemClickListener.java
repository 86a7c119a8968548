package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.BannerEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 横幅图点击：按类型打开详情、专题、浏览器或内置网页
 */
final class SlideItemClickListener implements View.OnClickListener {
    final SlideView view;

    SlideItemClickListener(SlideView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        BannerEntity banner = (BannerEntity) v.getTag(R.id.button_tag);
        Object position = v.getTag(R.id.im_position);
        if (banner == null || TextUtils.isEmpty(banner.type)) {
            return;
        }
        StatsReporter.report("gue_100000_0", "slide|" + position + "|" + banner.type);
        if ("detail".equals(banner.type)) {
            ActivityLauncher.openGameDetail(view.context, banner.typeId + "", null, false);
        } else if ("topic".equals(banner.type)) {
            ActivityLauncher.openGameSpecial(view.context, banner.title, banner.typeId + "");
        } else if ("link".equals(banner.type)) {
            ActivityLauncher.openUrlInBrowser(view.context, banner.buildUrl());
        } else {
            ActivityLauncher.openSimpleWebView(view.context, null, banner.buildUrl(), true);
        }
    }
}
