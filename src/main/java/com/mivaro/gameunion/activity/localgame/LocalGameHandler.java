/*
 * Applies background results to the activity's adapter items on the handler's thread. Message 0
 * carries GameApp objects whose giftFetch values are copied onto matching items. Message 1 carries
 * package names of games with alarms, and each item's hasAlarm flag is recomputed from them. Each
 * case calls notifyDataSetChanged only when its payload is non-null.
 */
package com.mivaro.gameunion.activity.localgame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * handler消息处理类
 * 
 */
final class LocalGameHandler extends Handler {

    final LocalGameActivity activity;

    LocalGameHandler(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        List<GameApp> mItems = activity.adapter.getItems();
        switch (msg.what) {
            case 0:
                // Matching relies on GameApp equality through contains and indexOf. Only giftFetch
                // is copied; the incoming objects carry nothing else but a package name.
                List<GameApp> items = (List<GameApp>) msg.obj;
                if (items != null) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        if (mItems != null
                                && mItems.contains(items.get(i))) {
                            mItems.get(mItems.indexOf(items
                                    .get(i))).setGiftFetch(items.get(i).getGiftFetch());
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // Every item's flag is first reset to false, then set if its package name equals
                // any listed name ignoring case, e.g. "Com.Game" matches "com.game". Items with an
                // empty name stay false.
                ArrayList<String> pnames = (ArrayList<String>) msg.obj;
                if (pnames != null) {
                    if (mItems != null) {
                        for (int i = 0; i < mItems.size(); i++) {
                            GameApp gameApp = mItems.get(i);
                            if (gameApp != null) {
                                gameApp.setHasAlarm(false);
                                String pname = gameApp.getPackageName();
                                boolean found = false;
                                if (!TextUtils.isEmpty(pname) && pnames != null) {
                                    for (String name : pnames) {
                                        if (pname.compareToIgnoreCase(name) == 0) {
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                                if (found) {
                                    gameApp.setHasAlarm(true);
                                }
                            }
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}
