/*
 * Handles taps on a chat row. A message of chatSubType 4 opens a game detail page using the softid
 * read from the JSON in its subContent; any other message type only hides the soft keyboard. A tap
 * on a row whose holder has no bound message does nothing.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.common.util.InputMethodUtils;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

import org.json.JSONObject;

/**
 * 消息项，点击事件
 * 
 */
final class ChatItemClickListener implements View.OnClickListener {

    final ChatItemViewHolder holder;
    final ChatMessageAdapter adapter;

    ChatItemClickListener(ChatItemViewHolder holder, ChatMessageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (holder.message != null) {
            if (holder.message.chatSubType == 4) {
                // 跳转游戏详情
                if (!TextUtils.isEmpty(holder.message.subContent)) {
                    try {
                        // Malformed JSON throws here and is only logged, so the tap is ignored; a
                        // missing softid gives an empty string and no navigation.
                        JSONObject json = new JSONObject(
                                holder.message.subContent);
                        String softId = json.optString("softid");
                        if (!TextUtils.isEmpty(softId)) {
                            ActivityLauncher.openGameDetail(holder.adapter.context, softId, null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                InputMethodUtils.hideSoftInput(holder.adapter.activity);
            }
        }
    }

}
