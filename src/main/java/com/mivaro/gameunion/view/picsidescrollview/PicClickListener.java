package com.mivaro.gameunion.view.picsidescrollview;

import android.view.View;

/**
 * 点击截图条中的一张图
 */
final class PicClickListener implements View.OnClickListener {

    final PicSideScrollAdapter adapter;
    final int position;

    PicClickListener(PicSideScrollAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openBigImage(position);
    }
}
