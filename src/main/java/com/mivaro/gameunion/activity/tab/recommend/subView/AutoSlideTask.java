/*
 * Moves the header pager on by one page, then calls scheduleAutoSlide so that the banner keeps
 * advancing.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

final class AutoSlideTask implements Runnable {
    final PageSlideHeaderView header;

    AutoSlideTask(PageSlideHeaderView _this) {
        header = _this;
    }


    @Override
    public final void run() {
        int current = header.pager.getCurrentItem();
        header.pager.setCurrentItem(current + 1);
        header.scheduleAutoSlide();
    }
}
