package com.mivaro.gameunion.chat;

import java.util.List;

/**
 * 加载完成回调
 */
public interface ChatListCallback
{
  /**
   * 加载完成
   * 
   * @param messages 新消息列表
   */
  public void onListLoaded(List messages);
}
