/*
 * Runnable posted to the main looper with one upload percentage; run only checks whether the task
 * has an upload callback and delivers nothing to it.
 */
package com.mivaro.gameunion.activity.operation.task;

final class ProgressPostRunnable implements Runnable {
    final PictureUploadListener owner;
    final int progress;

    ProgressPostRunnable(PictureUploadListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (owner.task.callback != null) {
            // UploadCallback 没有进度方法, 进度不向外通知
        }
    }
}
