package com.mivaro.gameunion.gamemedal;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.entity.MedalEntity;

import java.util.List;

/**
 * 勋章列表（3/user/medal）返回后交给勋章页或勋章游戏页.
 */
final class MedalListCallback extends ResultListener {
    final GameMedalActivity medalActivity;
    final GameMedalItemActivity itemActivity;

    MedalListCallback(GameMedalActivity medalActivity, GameMedalItemActivity itemActivity) {
        this.medalActivity = medalActivity;
        this.itemActivity = itemActivity;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        List medals = null;
        if (response != null && response.errno == 0) {
            medals = MedalEntity.parseMedalList(response.rawJson);
        }
        if (medalActivity != null) {
            medalActivity.onMedalsLoaded(medals, response == null ? null : response.rawJson);
        }
        if (itemActivity != null) {
            itemActivity.onMedalsLoaded(medals);
        }
    }
}
