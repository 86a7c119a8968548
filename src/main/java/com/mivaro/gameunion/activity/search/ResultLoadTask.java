/*
 * Runs one search load for a SearchPageView as an AsyncTask: reset on the UI thread before
 * starting, getData on the background thread, then setData with that result back on the UI thread.
 * The view is held weakly and re-read in each phase, so a collected view makes each phase skip its
 * step and the background result null. No onCancelled override exists, so a cancelled task gives
 * the view no call.
 */
package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 该类用于加载搜索结果及搜索结果分页数据
 */
public final class ResultLoadTask extends AsyncTask
{
		private WeakReference listenerRef;

	  public ResultLoadTask(WeakReference weakReference) {
	    this.listenerRef = weakReference;
	  }
	  
	  @Override
	  protected final void onPreExecute()
	  {
	    SearchPageView pageView = (SearchPageView)this.listenerRef.get();
	    if (pageView != null) {
	      pageView.reset();
	    }
	  }
	 
	  @Override
	  protected final Object doInBackground(Object[] args){
		  SearchPageView pageview = (SearchPageView)this.listenerRef.get();
	    SearchQueryData queryData = null;
	    if (pageview != null) {
	    	queryData = pageview.getData();
	    }
	    return queryData;
	  }
	  
	  @Override
	  protected final void onPostExecute(Object result)
	  {
	    SearchQueryData querydata = (SearchQueryData)result;
	    SearchPageView pageview = (SearchPageView)this.listenerRef.get();
	    if (pageview != null) {
	      pageview.setData(querydata);
	    }
	  }
	
}
