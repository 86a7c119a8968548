/*
 * Carries the context and callback into a MsgListLoadTask and receives the loaded message list,
 * which the task then hands to the callback.
 */
package com.mivaro.gameunion.msglist;

import android.content.Context;

import java.util.List;

/**
 * 读取任务参数
 */
public final class MsgListHolder
{
  public Context context = null;

  public MsgListCallback listener = null;

  public List messages = null;

  public MsgListHolder(Context context, MsgListCallback listener)
  {
    this.context = context;
    this.listener = listener;
  }
}
