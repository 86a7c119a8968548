package com.mivaro.gameunion.activity.detail;

import android.os.Handler;
import android.os.Message;

/**
 * 把详情、礼包广播转到主线程填充详情页：1 详情，2 礼包与好友，3 礼包失败。
 */
final class DetailHandler extends Handler {
    static final int MSG_DETAIL = 1;
    static final int MSG_GIFT = 2;
    static final int MSG_GIFT_ERROR = 3;

    final GameDetailFragment fragment;

    DetailHandler(GameDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_DETAIL:
                fragment.onGameDetailLoaded(msg);
                break;
            case MSG_GIFT:
                fragment.onGiftLoaded(msg);
                break;
            case MSG_GIFT_ERROR:
                fragment.onGiftLoadFailed();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
