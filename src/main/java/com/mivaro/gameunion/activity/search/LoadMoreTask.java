/*
 * Runs one paged search fetch off the UI thread by passing each AsyncTask phase on to a
 * LoadMoreCallback reached through a weak reference. onPreExecute calls onLoadStart,
 * doInBackground returns what loadInBackground gives, onPostExecute hands that to onLoadResult,
 * and onCancelled calls onLoadCancelled. If the callback has been collected, each phase skips its
 * call and the background result is null.
 */
package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 该类用于加载搜索结果分页数据
 */
public final class LoadMoreTask extends AsyncTask
{
  /**
   * Weak, so the task alone does not keep the callback reachable; every phase re-reads it and must
   * handle null.
   */
  private WeakReference listenerRef;
  public LoadMoreTask(WeakReference weakReference) {
    this.listenerRef = weakReference;
  }
  
  @Override
  protected final void onPreExecute()
  {
    LoadMoreCallback weakreference = (LoadMoreCallback)this.listenerRef.get();
    if (weakreference != null) {
      weakreference.onLoadStart();
    }
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfVoid)
  {
    SearchQueryData querydata = null;
    LoadMoreCallback weakreference = (LoadMoreCallback)this.listenerRef.get();
    if (weakreference != null) {
      querydata = weakreference.loadInBackground();
    }
    return querydata;
  }
  
  @Override
  protected final void onPostExecute(Object results)
  {
    SearchQueryData querydata = (SearchQueryData)results;
    LoadMoreCallback weakreference = (LoadMoreCallback)this.listenerRef.get();
    if (weakreference != null) {
      weakreference.onLoadResult(querydata);
    }
  }
  
  @Override
  protected final void onCancelled()
  {
    LoadMoreCallback weakreference = (LoadMoreCallback)this.listenerRef.get();
    if (weakreference != null) {
      weakreference.onLoadCancelled();
    }
  }
}
