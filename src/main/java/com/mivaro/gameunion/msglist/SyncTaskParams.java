/*
 * Carries the context and callback that MsgSyncTask uses for requests, storage and reporting
 * results.
 */
package com.mivaro.gameunion.msglist;

import android.content.Context;

/**
 * 同步任务参数
 */
public final class SyncTaskParams
{
  public Context context = null;

  public MsgListCallback listener = null;

  public SyncTaskParams(Context context, MsgListCallback listener)
  {
    this.context = context;
    this.listener = listener;
  }
}
