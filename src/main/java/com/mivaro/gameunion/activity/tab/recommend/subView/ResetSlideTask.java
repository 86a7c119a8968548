/*
 * Jumps the header pager to the header's currentPage without animation, reading currentPage when
 * the task runs rather than when it is created.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

final class ResetSlideTask implements Runnable{
    final PageSlideHeaderView header;
    ResetSlideTask(PageSlideHeaderView header) {
        this.header = header;
    }

    @Override
    public final void run() {
        header.pager.setCurrentItem(header.currentPage, false);
    }
}
