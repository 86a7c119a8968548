/*
 * Forwards a tap on an image page to the callback held by the pager adapter, reading that field
 * when the tap happens.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.view.View;

final class ImagePagerClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;

    ImagePagerClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.clickCallback.onImageClick();
    }

}
