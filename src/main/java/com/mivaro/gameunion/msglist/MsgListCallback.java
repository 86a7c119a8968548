package com.mivaro.gameunion.msglist;

import java.util.List;

/**
 * 加载完成回调
 */
public interface MsgListCallback
{
  /**
   * 加载异常
   * 
   * @param errorCode 错误码
   * @param errorMessage 错误描述
   */
  public void onError(int errorCode, String errorMessage);

  /**
   * 加载完成
   * 
   * @param messages 消息列表
   */
  public void onListLoaded(List messages);
}
