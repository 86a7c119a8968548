/*
 * Contract a paged search load uses to reach its owner: fetch in the background, then report
 * start, result or cancellation.
 */
package com.mivaro.gameunion.activity.search;

/**
 * 搜索结果分页加载的回调
 */
public interface LoadMoreCallback
{
  public abstract SearchQueryData loadInBackground();
  
  public abstract void onLoadStart();
  
  public abstract void onLoadResult(SearchQueryData searchQueryData);
  
  public abstract void onLoadCancelled();
}
