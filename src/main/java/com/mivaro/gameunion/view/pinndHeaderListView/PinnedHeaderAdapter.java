package com.mivaro.gameunion.view.pinndHeaderListView;

import android.view.View;

/**
 * PinnedHeaderListView 的适配器需实现的接口
 */
public interface PinnedHeaderAdapter {

    /** 不显示置顶头 */
    int PINNED_HEADER_GONE = 0;
    /** 置顶头显示在顶部 */
    int PINNED_HEADER_VISIBLE = 1;
    /** 下一分组将置顶头向上推 */
    int PINNED_HEADER_PUSHED_UP = 2;

    /** 列表首个可见位置对应的置顶头状态 */
    int getPinnedHeaderState(int position);

    /** 按位置设置置顶头的内容（如分组标题） */
    void configurePinnedHeader(View header, int position, int alpha);
}
