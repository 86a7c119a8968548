/*
 * Listener for a profile refresh that works like the load listener: a returned entity is stored on
 * the activity and shown, and a null entity shows the reload view.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import com.mivaro.gameunion.activity.login.LoginResultListener;
import com.mivaro.gameunion.entity.UserInfoEntity;

/**
 * 个人资料请求回调
 */
final class InfoRefreshCallback implements LoginResultListener {

    final UserInfoPageActivity activity;

    InfoRefreshCallback(UserInfoPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoginResult(int errno, String errmsg, String rawJson, UserInfoEntity userInfo) {
        if (null != userInfo){
            activity.hideAllView();
            // The entity is assigned before updateViews runs, so any read of userInfo during the
            // redraw sees the new data.
            activity.userInfo = userInfo;
            activity.updateViews();
        } else {
            activity.showReloadingView();
        }
    }

}
