/*
 * Receives the result of a hot-game list request and updates the dialog only while it is still
 * showing. It first hides the loading views; then a nonzero result code shows the error view and
 * zero shows the returned games.
 */
package com.mivaro.gameunion.floatdialog;

import java.util.ArrayList;

import com.mivaro.gameunion.floatdialog.hotgame.HotgameListCallback;

/**
 * 结果回调
 */
final class HotGameResultListener implements HotgameListCallback {
    final HotGameDialog dialog;

    HotGameResultListener(HotGameDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onResult(int resultCode, ArrayList games) {
        if (dialog.isShowing()) {
            //隐藏加载视图
            dialog.hideAllView();

            if (resultCode != 0) {
                dialog.showErrorView();
            } else {
                //显示数据
                dialog.showGames(games);
            }
        }
    }
}
