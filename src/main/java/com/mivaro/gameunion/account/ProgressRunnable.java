/*
 * Runnable posted to the main thread for each upload progress event; it calls the task's
 * onProgress when a callback is set, without passing the number.
 */
package com.mivaro.gameunion.account;

final class ProgressRunnable implements Runnable {

    ProgressRunnable(AvatarUploadResponseHandler handler,int progress ) {
        this.handler = handler;
        this.progress = progress;
    }

    private int progress;

    AvatarUploadResponseHandler handler;

    @Override
    public void run() {
        if (handler.innerTask.callback != null) {
            handler.innerTask.callback.onProgress();
        }
    }
}
