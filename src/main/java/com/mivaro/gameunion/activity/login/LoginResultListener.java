package com.mivaro.gameunion.activity.login;

import com.mivaro.gameunion.entity.UserInfoEntity;

public interface LoginResultListener {
    /**
     * 登录结果回调接口。
     * 
     * @param errno 错误代码。
     * @param errmsg 错误消息。
     * @param loginRet 完整的登录返回结果。
     * @param userInfo 登录用户的信息。
     */
    void onLoginResult(int errno, String errmsg, String loginRet,
            UserInfoEntity userInfo);
}
