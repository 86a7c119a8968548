/*
 * Builds the send request for the owning MessageSendTask's message, posts it synchronously, and
 * always hands the outcome back to the owner's onResult.
 */
package com.mivaro.gameunion.chat;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息发送任务
 */
final class MessageSendRunnable implements Runnable
{
  final MessageSendTask owner;

  MessageSendRunnable(MessageSendTask task)
  {
    this.owner = task;
  }

  @Override
  public final void run()
  {
    ApiResponse response = null;
    
    try
    {
      // 参数
      Map params = new HashMap();
      params.put("to_qid", owner.message.friendQid);
      // The single-argument URLEncoder.encode uses the platform default charset.
      params.put("content", URLEncoder.encode(owner.message.content));
      params.put("sub_type", String.valueOf(owner.message.chatSubType));

      // 发送请求
      response =
          HttpUtils.postSync(owner.context, ApiUrls.MESSAGE_SEND_URL, null,
              params);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Called even after an exception, with response still null, so the task reports a failure code
    // rather than giving no result.
    owner.onResult(response);
  }
}
