/*
 * AsyncTask that loads suggestions through a SearchSuggestListener held by WeakReference.
 * onPreExecute calls onLoadStart, doInBackground passes the keyword arguments to loadSuggestions
 * off the UI thread, and onPostExecute delivers the list to onSuggestionsLoaded. Once the listener
 * has been collected the hooks are skipped and null is returned.
 */
package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchSuggestTask extends AsyncTask {
    private WeakReference listenerRef;

    @Override
    protected final Object doInBackground(Object[] objectArr) {
        // execute must receive Strings, because the varargs array is cast to String[];
        // SearchFieldTouchListener passes one query.
        String[] keywords = (String[]) objectArr;
        SearchSuggestListener searchSuggestListener = (SearchSuggestListener) this.listenerRef.get();
        return searchSuggestListener != null ? searchSuggestListener.loadSuggestions(keywords) : null;
    }

    @Override
    protected final void onPostExecute(Object object) {
        List list = (List) object;
        SearchSuggestListener listener = (SearchSuggestListener) this.listenerRef.get();
        if (listener != null) {
            listener.onSuggestionsLoaded(list);
        }
    }

    public SearchSuggestTask(WeakReference weakReference) {
        this.listenerRef = weakReference;
    }

    @Override
    protected final void onPreExecute() {
        SearchSuggestListener listener = (SearchSuggestListener) this.listenerRef.get();
        if (listener != null) {
            listener.onLoadStart();
        }
    }
}
