package com.mivaro.gameunion.account;

import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * Shared by avatar upload and profile update; ui is null whenever the update fails.
 */
public interface AvatarUploadCallback {

    /**
     * 上传请求执行结束
     * @param errno  返回码，0 为成功
     * @param errmsg 执行错误信息
     * @param ui 用户信息对象
     */
    void onResult(int errno, String errmsg, UserInfoEntity ui);

    /**
     * 上传进度
     */
    void onProgress();
}
