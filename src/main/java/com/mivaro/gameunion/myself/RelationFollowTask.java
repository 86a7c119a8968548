/*
 * Handles the reply to a follow-relation request for one list item. onResult parses the raw JSON
 * and then calls the item listener with the server's errno and message, the parsed success flag,
 * requestType, the item and the view to refresh. The caller must set parsing, item and qid before
 * the response arrives. Only then is the item's relation updated and a follow-change broadcast
 * sent with the new follower and following counts.
 */
package com.mivaro.gameunion.myself;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.activity.myself.AttentionBroadcastUtil;
import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.RequestTask;
import com.mivaro.gameunion.common.http.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注关系任务
 */
public final class RelationFollowTask extends ResultListener
{
  public String tag;

  /**
   * 对方个人中心ID
   */
  public String qid;

  /**
   * 请求类型
   */
  public int requestType;

  /**
   * 列表项
   */
  public MyselfListItemBean item;

  /**
   * HTTP任务
   */
  public RequestTask task;

  /**
   * 重绘回调
   */
  public MyselfListItemView refreshCallback;

  // 错误码
  private int errno;
  // 错误信息
  private String errMsg;

  /**
   * 解析状态
   */
  public boolean parsing = false;

  /**
   * 上下文
   */
  public Context context;

  /**
   * 结果监听器
   */
  private ItemActionListener listener;

  /**
   * 构造方法
   */
  public RelationFollowTask(Context context, ItemActionListener listener)
  {
    this.context = context;
    this.listener = listener;
  }

  /**
   * 解析接口返回结果
   *
   * @param content
   *          接口返回的数据
   */
  private boolean parseResponse(String content)
  {
    boolean result = false;

    JSONObject jsonObj = null;

    // An empty body returns false without touching errno, errMsg or parsing.
    if (TextUtils.isEmpty(content))
    {
      return result;
    }

    try
    {
      jsonObj = new JSONObject(content);
      int code = jsonObj.optInt("errno");

      // 错误码
      if (code != 0)
      {
        // A non-zero errno is kept along with its message, but parsing of data still continues
        // below.
        errno = code;
        errMsg = new JSONObject(content).optString("errmsg");
        String msg = "task not  succeful. code == " + code + "    msg:" + errMsg;
      }

      // When parsing is false, or there is no data object, the result stays false and the item is
      // left unchanged.
      if (parsing && jsonObj.has("data"))
      {
        // getJSONObject and getInt throw when data is not an object or result is missing, which
        // lands in the catch with errno -1 and result still false.
        JSONObject data = jsonObj.getJSONObject("data");

        // 是否成功
        result = 1 == data.getInt("result");

        // The relation value becomes the item's section index and is read back for the broadcast;
        // a missing relation gives 0.
        int relation = data.optInt("relation");

        // 关注状态
        item.setSectionIndex(relation);

        // 粉丝数
        int followerCnt = data.optInt("follower_cnt");

        // 关注数
        int followingCnt = data.optInt("following_cnt");

        // 发送关注改变的通知
        AttentionBroadcastUtil.sendAttentionChange(context, qid,
            item.getSectionIndex(), followerCnt, followingCnt);
      }

      // Reached only when no JSONException is thrown, so parsing stays set after a parse failure.
      parsing = false;
    }
    catch (JSONException e)
    {
      errno = -1;
      e.printStackTrace();

      Log.d("NormalInterfaceTask", "parseResult exception result = " + content,
          e);
    }

    return result;
  }

  @Override
  protected final void onResult(ApiResponse response)
  {
    // 解析
    boolean result = parseResponse(response.rawJson);


    if (listener != null)
    {
      // The listener receives the errno and message from the ApiResponse, not the ones stored by
      // parseResponse.
      listener.onItemAction(response.errno, response.errmsg, result,
          requestType, item, refreshCallback);
    }
  }
}
