/*
 * Repeatedly pulls chat pages through its syncer until no more remain or the page cap is reached,
 * then posts a completion message and clears the running flag.
 */
package com.mivaro.gameunion.chat;

/**
 * 消息拉取任务
 */
final class ChatHistoryRunnable implements Runnable
{
  final ChatHistorySyncer owner;

  ChatHistoryRunnable(ChatHistorySyncer syncer)
  {
    this.owner = syncer;
  }

  @Override
  public final void run()
  {
    // 循环拉取直到没有更多数据
    while (owner.fetchNextPage())
    {
      // count belongs to the syncer and is not reset here, so starting from 0 at most 50 pages
      // that report more data are fetched.
      owner.count++;

      // 限制最大拉取次数
      if (owner.count >= 50)
      {
        break;
      }
    }

    // 读取完毕
    if (owner.handler != null)
    {
      owner.handler.sendEmptyMessage(2);
    }

    // 重置状态
    owner.running = false;
  }
}
