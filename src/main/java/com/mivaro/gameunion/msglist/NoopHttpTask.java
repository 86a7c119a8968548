/*
 * Holds a context for an HTTP request whose response is received through onResult and then
 * ignored.
 */
package com.mivaro.gameunion.msglist;

import android.content.Context;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

/**
 * HTTP任务
 */
public final class NoopHttpTask extends ResultListener
{
  public Context context;

  public NoopHttpTask(Context context)
  {
    this.context = context;
  }

  @Override
  protected final void onResult(ApiResponse response)
  {
  }
}
