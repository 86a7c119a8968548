/*
 * Holds a context for an HTTP request whose response is received through onResult and then
 * ignored.
 */
package com.mivaro.gameunion.chat;

import android.content.Context;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

/**
 * HTTP请求任务
 */
public final class ChatRequestTask extends ResultListener
{
  public Context context;

  public ChatRequestTask(Context context)
  {
    this.context = context;
  }
  
  @Override
  protected final void onResult(ApiResponse response)
  {
  }
}
