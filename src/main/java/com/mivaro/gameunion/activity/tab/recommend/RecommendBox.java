/*
 * One operated topic box: big-logo apps, list items, and a layout flag; getLimitedApps keeps a
 * single app, non-installed first.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import java.util.List;

/**
 * 推荐专区数据
 *
 */
public final class RecommendBox {
    List apps;
    public List items;
    public int layout;// recommbox1 为 0，recommbox2 为 1

    public final List getLimitedApps() {
        return TabRecommendActivity.sortAndLimit(apps, 1);
    }

}
