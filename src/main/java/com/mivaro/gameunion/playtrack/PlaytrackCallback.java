/*
 * Receives the games of a play track, or notice that none were parsed.
 */
package com.mivaro.gameunion.playtrack;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public interface PlaytrackCallback {
    public void onLoaded(final List<GameApp> locals);

    public void onEmpty();
}
