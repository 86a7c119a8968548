/*
 * Refreshes the chat list from local storage and, when enabled, from the server. doInBackground
 * can first deliver the locally stored list. It then fetches the server chat list, clears the
 * current user's tab red-point counts, saves each returned entry, notifies the me tab and delivers
 * the merged local list again. Every listener call, errors included, runs on the background thread
 * inside doInBackground, and mergeLocalMessages builds each delivered list by inserting one
 * summary entry into the other-message list.
 */
package com.mivaro.gameunion.msglist;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.RedPointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步任务
 */
public final class MsgSyncTask extends AsyncTask
{
  final SyncTaskParams params;

  /** 是否立即读取本地聊天列表 */
  final boolean clearFirst;

  /** 是否执行后台同步操作 */
  final boolean syncEnabled;

  public MsgSyncTask(SyncTaskParams params, boolean clearFirst, boolean syncEnabled)
  {
    this.params = params;
    this.clearFirst = clearFirst;
    this.syncEnabled = syncEnabled;
  }

  @Override
  protected final Object doInBackground(Object[] args)
  {
    // With clearFirst the listener receives local data before any network result.
    if (clearFirst)
    {
      mergeLocalMessages();
    }

    // Without a listener the network step is skipped entirely, because every outcome is reported
    // through it.
    if (syncEnabled && params.listener != null)
    {
      ApiResponse response =
          HttpUtils.getSync(params.context, ApiUrls.CHAT_LIST_URL, null);

      if (response != null && response.errno == 0)
      {
        List<FriendChatEntity> messages =
            FriendChatEntity.parseMsgList(params.context, response.rawJson);

        // 更新小红点
        Context context = params.context;
        // The red point is cleared on any successful reply, even one with no entries.
        if (context != null)
        {
          RedPointEntity point =
              MainTabPointDao.loadTabPoint(context, LoginManager.getUserId());

          if (point != null)
          {
            point.needShowRedPoint = false;
            point.newFollowMsgCount = 0;
            point.newNotFollowMsgCount = 0;
            MainTabPointDao.saveTabPoint(context, point);
          }
        }

        if (ListUtil.isEmpty(messages))
        {
          // An empty list is reported as error code 0 with no message, and the local list is not
          // delivered again.
          params.listener.onError(0, null);
        }
        else
        {
          // 保存到本地
          Context saveContext = params.context;
          if (saveContext != null && messages != null && messages.size() > 0)
          {
            for (int i = 0; i < messages.size(); i++)
            {
              FriendChatEntity message = messages.get(i);

              if (message != null)
              {
                // Entries are saved one at a time, and null entries are skipped.
                MsgListDao.saveMessage(saveContext, message);
              }
            }
          }

          //通知我的tab 更新
          MeTabRefresher.refresh(params.context);
          
          // Reads the database again so the listener sees the saved server data together with the
          // summary entry.
          mergeLocalMessages();
        }
      }
      else if (response == null)
      {
        // A missing response is reported as -1.
        params.listener.onError(-1, null);
      }
      else
      {
        params.listener.onError(response.errno, response.errmsg);
      }
    }

    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
  }

  /**
   * Returns null without reading the database when there is no listener. Otherwise it always calls
   * onListLoaded, and when the message list is empty it passes on whatever getOtherMessageList
   * returned, unchanged.
   */
  private List mergeLocalMessages()
  {
    List<FriendChatEntity> resultList = null;

    if (params.listener == null)
    {
      return resultList;
    }

    resultList =
        (List<FriendChatEntity>) MsgListDao.getOtherMessageList(params.context,
            LoginManager.getUserId());

    /** 汇总消息 */
    FriendChatEntity rootMessage = null;

    ArrayList<FriendChatEntity> messages =
        (ArrayList<FriendChatEntity>) MsgListDao.getMessageList(
            params.context, LoginManager.getUserId());

    if (!ListUtil.isEmpty(messages))
    {
      // The summary entry gets type 999999, the first non-zero chatTime in list order, and the sum
      // of all positive unread counts.
      rootMessage = new FriendChatEntity();
      // 汇总消息的类型
      rootMessage.chatType = 999999;
      FriendChatEntity message = null;

      for (int i = 0; i < messages.size(); i++)
      {
        message = messages.get(i);

        if (message != null)
        {

          // 设置最后聊天时间
          if (rootMessage.chatTime == 0)
          {
            // For example, entry times 0, 500 and 400 give 500, because a zero time leaves the
            // field unset for the next entry.
            rootMessage.chatTime = message.chatTime;
          }

          // 叠加未读数
          if (message.unreadCounts > 0)
          {
            rootMessage.unreadCounts += message.unreadCounts;
          }

        }
      }

      // -1 means no entry is older than the summary, so the summary is appended at the end.
      int rootIndex = -1;

      if (!ListUtil.isEmpty(resultList))
      {
        // 根据排序规则找出汇总消息插入的位置
        for (int i = 0; i < resultList.size(); i++)
        {
          message = resultList.get(i);

          if (message == null)
          {
            continue;
          }

          // 如果根消息的聊天时间大于非关注用户的最后消息，则插入在它之前
          if (rootMessage.chatTime > message.chatTime)
          {
            // The summary goes before the first entry with an earlier time: times 300, 200 and 100
            // with a summary at 250 give index 1, producing 300, summary, 200, 100.
            rootIndex = i;
            break;
          }

        }
      }

      if (resultList == null)
      {
        // A null list is replaced only when there is a summary to insert.
        resultList = new ArrayList<FriendChatEntity>();
      }

      // 插入汇总消息
      if (rootIndex != -1)
      {
        resultList.add(rootIndex, rootMessage);
      }
      else
      {
        resultList.add(resultList.size(), rootMessage);
      }
    }

    params.listener.onListLoaded(resultList);
    return resultList;
  }
}
