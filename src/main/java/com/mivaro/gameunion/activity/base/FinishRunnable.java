/*
 * Finishes the held HightQualityActivity when run, on whichever thread calls run().
 */
package com.mivaro.gameunion.activity.base;

/**
 * 结束操作
 */
final class FinishRunnable implements Runnable {

    final HightQualityActivity activity;

    FinishRunnable(HightQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
