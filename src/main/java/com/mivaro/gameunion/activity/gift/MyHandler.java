package com.mivaro.gameunion.activity.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONObject;

/**
 * 礼包领取页的消息处理：1 加载进度，4 未登录，7 页面信息（标题和游戏），8 提示，
 * 9 登录令牌更新后重新加载，10 页面跳转，11 金币不足。
 */
final class MyHandler extends Handler {
    final GiftWebViewActivity activity;

    MyHandler(GiftWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.onProgress((Integer) msg.obj);
                break;
            case 4:
                LoginManager.showLogin();
                break;
            case 7:
                onPageInfo((String) msg.obj);
                break;
            case 8:
                ToastUtil.show(activity, (String) msg.obj);
                break;
            case 9:
                ToastUtil.show(activity, R.string.update_token);
                activity.onReloadDataClick();
                break;
            case 10:
                onRedirect((String) msg.obj);
                break;
            case 11:
                activity.showCoinNotEnoughDialog();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * 页面通过 notifyInfoCallback 传来的 JSON：title 为礼包名，
     * pname/softid/name/logo_url/down_url/size 描述礼包所属游戏，用于底部下载栏。
     */
    private void onPageInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(info);
            String title = obj.optString("title");
            if (!TextUtils.isEmpty(title)) {
                activity.giftName = title;
                if (activity.titleText != null) {
                    activity.titleText.setText(title);
                }
            }
            String pname = obj.optString("pname");
            if (TextUtils.isEmpty(pname)) {
                return;
            }
            GameApp app = new GameApp();
            app.setPackageName(pname);
            app.setGameId(obj.optString("softid"));
            app.setName(obj.optString("name"));
            app.setLogoUrl(obj.optString("logo_url"));
            app.setDownloadUrl(obj.optString("down_url"));
            app.setTotalSize(obj.optLong("size"));
            app.setGameType(1);
            app.setStatus(-1);
            activity.currentApp = app;
            activity.giftPanel.setVisibility(View.VISIBLE);
            activity.emptyPanel.setVisibility(View.VISIBLE);
            activity.showView(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 礼包详情在礼包页打开，金币规则在普通网页打开 */
    private void onRedirect(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.contains("/gift/detail")) {
            ActivityLauncher.openGiftWebView(activity, CdnUrls.BASE_URL + path);
        } else if (path.contains("/common/goldrule")) {
            ActivityLauncher.openSimpleWebView(activity, activity.getString(R.string.gift_gold_rule),
                    CdnUrls.BASE_URL + "2" + path, false);
        }
    }
}
