/*
 * Callback that receives a delete request's result code and feed id.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

public interface DeleteResponseListener {
    void onDeleteResponse(final int errcode, final String feedId);
}
