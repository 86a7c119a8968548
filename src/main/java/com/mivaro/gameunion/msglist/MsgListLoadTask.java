/*
 * Reads the current user's message list from the local database on a background thread, stores it
 * in the holder, then on the UI thread hands it to the callback if one is set.
 */
package com.mivaro.gameunion.msglist;

import android.os.AsyncTask;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.db.msglist.MsgListDao;

/**
 * 读取任务
 */
public final class MsgListLoadTask extends AsyncTask
{
  final MsgListHolder params;

  public MsgListLoadTask(MsgListHolder params)
  {
    this.params = params;
  }

  @Override
  protected final Object doInBackground(Object[] args)
  {
    params.messages =
        MsgListDao.getMessageList(params.context, LoginManager.getUserId());
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (params.listener != null)
    {
      params.listener.onListLoaded(params.messages);
    }
  }
}
