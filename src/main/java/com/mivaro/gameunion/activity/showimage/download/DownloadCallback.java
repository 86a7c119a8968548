/*
 * Declares the progress, finished-file, failure and error callbacks that DownloadTask calls on the
 * main thread from its progress and post-execute steps.
 */
package com.mivaro.gameunion.activity.showimage.download;

import java.io.File;

public abstract interface DownloadCallback {
  public abstract void onProgress(int progress);

  public abstract void onFileReady(File file);

  public abstract void onFailed(String url);

  public abstract void onError(String error);
}
