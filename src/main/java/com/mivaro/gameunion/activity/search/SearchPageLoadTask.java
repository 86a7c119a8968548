/*
 * AsyncTask that loads a page through a SearchPageListener held by WeakReference. onPreExecute
 * calls onLoadStart, doInBackground passes the page arguments to loadItems off the UI thread, and
 * onPostExecute hands the result to onItemsLoaded. Once the listener has been collected each step
 * is skipped, and the background step returns null.
 */
package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchPageLoadTask extends AsyncTask {
    private WeakReference listenerRef;

    @Override
    protected final Object doInBackground(Object[] objectArr) {
        // execute must receive Integer arguments, because the varargs array is cast to Integer[].
        Integer[] pages = (Integer[]) objectArr;
        SearchPageListener searchPageListener = (SearchPageListener) this.listenerRef.get();
        return searchPageListener != null ? searchPageListener.loadItems(pages) : null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        List list = (List) object;
        SearchPageListener listener = (SearchPageListener) this.listenerRef.get();
        if (listener != null) {
            listener.onItemsLoaded(list);
        }
    }

    public SearchPageLoadTask(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override
    protected final void onPreExecute() {
        SearchPageListener listener = (SearchPageListener) this.listenerRef.get();
        if (listener != null) {
            listener.onLoadStart();
        }
    }
}
