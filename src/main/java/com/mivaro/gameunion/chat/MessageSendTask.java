/*
 * Sends one chat message and turns the server reply into a result code for a ChatSendCallback. Its
 * sendTask runnable posts the message and passes the response, or null on any error, to onResult.
 * onResult sets the entity's uploadCode, copies the server-assigned time and id on success, and
 * then calls the callback with this task, the code and the entity.
 */
package com.mivaro.gameunion.chat;

import android.content.Context;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.entity.FriendChatEntity;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 消息发送任务
 */
public final class MessageSendTask extends ResultListener
{
  public static ScheduledExecutorService executor;

  public Runnable sendTask = new MessageSendRunnable(this);

  Context context;

  public FriendChatEntity message;

  private ChatSendCallback callback;

  public MessageSendTask(Context context, FriendChatEntity message,
      ChatSendCallback callback)
  {
    this.context = context;
    this.message = message;
    this.callback = callback;
  }

  @Override
  protected final void onResult(ApiResponse response)
  {
    // A null response, which comes from a failed request, maps to callback code -107.
    if(response == null){
      message.uploadCode = -101;
      this.notifyResult(-107);
    } else if (response.errno == 0)
    {
      FriendChatEntity ret =
          FriendChatEntity.parseChat(context, response.rawJson);

      // A successful errno whose body yields no entity is reported as -1.
      if (ret != null)
      {
        // 修改状态，并更新消息时间和ID
        message.uploadCode = 0;
        message.chatTime = ret.chatTime;
        message.msgId = ret.msgId;

        this.notifyResult(0);
      }
      else
      {
        // 修改状态，根据错误码获得错误描述
        message.uploadCode = -101;
        String msg = this.context.getString(R.string.chat_no_data);
        this.notifyResult(-1);
      }
    }
    else
    {
      // 修改状态，根据错误码获得错误描述
      message.uploadCode = -101;
      // Any other server errno is passed through unchanged as the callback code.
      this.notifyResult(response.errno);
    }
  }

  /**
   * 通知结果
   * 
   * @param code 错误码
   */
  private void notifyResult(int code)
  {
    if (callback != null)
    {
      callback.onResult(this, code, message);
    }
  }
}
