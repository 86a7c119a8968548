/*
 * Loads one conversation's messages from the local database on a background thread into the shared
 * params, then on the UI thread passes them to the listener and clears busy.
 */
package com.mivaro.gameunion.chat;

import android.os.AsyncTask;

import com.mivaro.gameunion.db.chat.FriendChatDao;

/**
 * 加载消息任务
 */
public final class ChatLoadTask extends AsyncTask
{
    final ChatLoadParams params;

    public ChatLoadTask(ChatLoadParams params)
    {
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] args)
    {
        params.results =
                FriendChatDao.queryChatList(params.context, params.qid,
                        params.key, params.since);

        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if (params.listener != null)
        {
            params.listener.onListLoaded(params.results);
        }

        // Cleared only after the listener has run.
        params.busy = false;
    }
}
