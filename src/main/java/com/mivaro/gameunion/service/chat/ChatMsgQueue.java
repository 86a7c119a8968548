/*
 * Holds chat messages that are waiting for a send result, and expires them. A Timer runs
 * TimeoutChecker every 30 seconds, and the uploadCallback field removes a message when its result
 * is reported. Both lock on the messages list, and both report changes through broadcastUpload.
 */
package com.mivaro.gameunion.service.chat;

import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.chat.ChatSendCallback;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class ChatMsgQueue {
	public List messages = new ArrayList();
	public Context context;

    // 定时轮询
	private Timer timer = null;
	private TimerTask timeoutTask = new TimeoutChecker(this);

	public ChatMsgQueue(Context context) {
		this.context = context;
		timer = new Timer();
		// The first check runs 10 seconds after construction, then every 30 seconds on the Timer's
		// own thread.
		timer.schedule(timeoutTask, 10 * 1000, 30 * 1000);
	}

	public ChatSendCallback uploadCallback = new UploadCallback(this);

	public static void broadcastUpload(Context context, FriendChatEntity entity) {
        boolean invalid = entity == null || context == null;
		if (invalid) return;

        String action = "com.mivaro.gameunion.broadcast_chat_msg_upload";
		Intent intent = new Intent(action);
		intent.putExtra("uuid_msgid", entity.uuidMsgId);
		intent.putExtra("msgid", entity.msgId);

        intent.putExtra("belongqid", entity.belongQid);
		intent.putExtra("friendqid", entity.friendQid);

		intent.putExtra("uploadcode", entity.uploadCode);
		intent.putExtra("chattime", entity.chatTime);
		// The flag is sent as 1 or 0, so receivers read it as an int extra.
		intent.putExtra("is_resend", entity.resend ? 1 : 0);

		context.sendBroadcast(intent);
	}

}
