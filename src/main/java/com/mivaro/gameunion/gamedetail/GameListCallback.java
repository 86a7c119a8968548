/*
 * Receives loaded games, or notice that no list could be produced.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public interface GameListCallback {
    public void onLoaded(final List<GameApp> locals);

    public void onEmpty();
}
