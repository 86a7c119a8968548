/*
 * Syncs one conversation's history from the server into the local chat database and reports
 * progress to an Android Handler. fetchNextPage requests a page of messages for the other user's
 * qid and stores each message whose msgId is not saved yet. It posts a what=1 message carrying
 * each newly stored entity, then reports every id in the page as read. ChatHistoryRunnable, held
 * in pollTask, drives the paging loop, updates count and running on this object, and posts what=2
 * when it finishes.
 */
package com.mivaro.gameunion.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 聊天消息列表同步器
 */
public final class ChatHistorySyncer {
    /**
     * 上下文
     */
    private Context context = null;
    /**
     * 计数器
     */
    public int count = 0;

    /**
     * 执行状态
     */
    public boolean running = false;

    /**
     * 执行任务
     */
    public Runnable pollTask = new ChatHistoryRunnable(this);

    /**
     * 对方个人中心ID
     */
    private String qid;

    /**
     * MessageHandler
     */
    Handler handler;

    /**
     * 构造方法
     *
     */
    public ChatHistorySyncer(Context context, String qid, Handler handler) {
        /** 保持上下文 */
        this.context = context;
        this.qid = qid;
        this.handler = handler;
    }

    /**
     * 拉取新消息
     *
     * @return 成功时返回是否有更多数据
     */
    final boolean fetchNextPage() {
        // 参数
        Map messages = new HashMap();
        // Every call asks for start 0 and count 20.
        messages.put("from_qid", qid);
        messages.put("start", String.valueOf(0));
        messages.put("count", String.valueOf(20));

        // 请求

        ApiResponse response =
                HttpUtils.getSync(this.context, ApiUrls.CHATROOM_URL, messages);

        // A null response or a non-zero errno falls through to return false, which ends the paging
        // loop.
        if (response != null && response.errno == 0) {
            // 是否还有更多数据
            boolean hasMore = false;

            try {
                // A missing hasmore field defaults to 1 and so yields false; any other value
                // yields true.
                hasMore = new JSONObject(response.data).optInt("hasmore", 1) != 1;
            } catch (Exception e) {
                e.printStackTrace();
                // hasMore is still false at this point, so a malformed data field stops the paging
                // loop.
                return hasMore;
            }

            // 消息列表
            List<FriendChatEntity> msgList =
                    FriendChatEntity.parseChatList(this.context,
                            response.rawJson);

            // 保存到本地
            if (!ListUtil.isEmpty(msgList)) {
                FriendChatEntity message = null;

                for (int i = 0; i < msgList.size(); i++) {
                    message = msgList.get(i);

                    if (message != null) {
                        // The local lookup by msgId means a message that is already stored is
                        // neither saved again nor posted to the handler.
                        FriendChatEntity savedMessage =
                                FriendChatDao.queryMessageByMsgId(this.context,
                                        message.msgId);

                        if (savedMessage == null) {
                            // 当消息数据不存在时才保存
                            FriendChatDao.saveMessage(context, message,
                                    message.msgId);

                            if (handler != null) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = message;
                                // Each newly saved message is posted with what=1 and the entity as
                                // obj.
                                handler.sendMessage(msg);
                            }
                        }

                    }
                }

                // 设置已读
                this.markRead(msgList);

                // markRead above covers every entity in the page, whether it was already stored or
                // not, and the page's hasMore then decides whether the runnable continues.
                return hasMore;
            }
        }

        // Also reached when the parsed list is empty, so an empty page stops paging and nothing is
        // marked read.
        return false;
    }

    /**
     * 设置已读
     */
    private void markRead(List msgList) {
        // An empty list sends no read request.
        if (!ListUtil.isEmpty(msgList)) {
            // msgid列表
            StringBuffer messageIds = new StringBuffer();

            FriendChatEntity message = null;

            for (int i = 0; i < msgList.size(); i++) {
                message = (FriendChatEntity) msgList.get(i);

                if (message != null) {
                    // 添加msgid到列表
                    messageIds.append(message.msgId);

                    // Ids are joined with commas, so ids a, b and c become "a,b,c".
                    if (i < msgList.size() - 1) {
                        messageIds.append(",");
                    }
                }
            }

            // 参数
            Map messages = new HashMap();
            messages.put("msgids", messageIds.toString());
            // The read request is sent synchronously and its response is ignored.
            messages.put("from_qid", qid);

            // 请求
            HttpUtils.getSync(this.context, ApiUrls.CHATROOM_READ_URL, messages);
        }
    }
}
