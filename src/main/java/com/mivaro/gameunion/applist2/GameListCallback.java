/*
 * Receives GameListLoader's outcome on the main thread: a parsed list, or failure.
 */
package com.mivaro.gameunion.applist2;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public interface GameListCallback {

    void onListLoaded(List<GameApp> data);
    void onLoadFailed();

}
