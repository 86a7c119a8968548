package com.mivaro.gameunion.chat;

import com.mivaro.gameunion.entity.FriendChatEntity;

/**
 * 发送结果回调
 */
public interface ChatSendCallback
{
  /**
   * 发送结果回调
   * 
   * @param task 发送任务
   * @param code 错误码，等于0时表示发送成功
   * @param message 被发送的消息
   */
  public void onResult(MessageSendTask task, int code, FriendChatEntity message);
}
