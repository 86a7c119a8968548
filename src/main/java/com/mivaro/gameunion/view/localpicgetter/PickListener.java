package com.mivaro.gameunion.view.localpicgetter;

/**
 * 本地图片选取结果回调
 */
public interface PickListener {
    // path: 选取(拍照/裁剪)后的图片路径
    void onPicked(String path);
}
