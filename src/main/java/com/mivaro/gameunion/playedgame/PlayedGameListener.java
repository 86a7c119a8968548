package com.mivaro.gameunion.playedgame;

/**
 * errno -99 with null errmsg and data means PlayedGameRequest had an empty list and sent nothing.
 * On any failure, data is null.
 */
public interface PlayedGameListener {
    /**
     * 参照ApiResponse
     *
     * @param errno  错误号, 0表示成功
     * @param errmsg 错误信息
     * @param data   JSON字符
     */
    void onResult(int errno, String errmsg, String data);
}
