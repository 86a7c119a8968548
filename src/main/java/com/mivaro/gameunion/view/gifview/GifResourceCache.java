/*
 * Stores the context it is built with, alongside an entry list that starts empty.
 */
package com.mivaro.gameunion.view.gifview;

import android.content.Context;

import java.util.ArrayList;

public final class GifResourceCache {

    public GifResourceCache(Context localContext) {
        context = localContext;
    }

    private ArrayList entries = new ArrayList();
    private Context context;

}
