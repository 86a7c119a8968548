/*
 * Holds the inputs and output of one ChatLoadTask run: context, qid, key and since select the
 * rows, results receives them, and busy is cleared when the task finishes.
 */
package com.mivaro.gameunion.chat;

import android.content.Context;

import java.util.List;

/**
 * 加载消息任务参数
 */
public final class ChatLoadParams
{
    public long since;

    Context context = null;

    ChatListCallback listener = null;

    List results = null;

    public boolean busy = false;

    String qid;

    String key;

    public ChatLoadParams(Context context, ChatListCallback listener, String qid, String key)
    {
        this.context = context;
        this.listener = listener;
        this.qid = qid;
        this.key = key;
    }
}
