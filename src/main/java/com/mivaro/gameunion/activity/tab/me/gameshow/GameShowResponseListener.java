/*
 * Callback that receives a feed page result together with the qid and start index of its request.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

public interface GameShowResponseListener
{
    void onGameShowResponse(final int errcode, final String qid, final int startIndex,
        final GSFeedPage result);
    
}
