package com.mivaro.gameunion.activity.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @title LoginStateReceiver2
 * @package com.mivaro.gameunion.activity.gift
 */
final class LoginStateReceiver2  extends BroadcastReceiver{
    final GiftWebFragment fragment;

    LoginStateReceiver2(GiftWebFragment gift){
        fragment = gift;
    }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String LogStatus = intent.getAction();
            if (LogStatus.equals(GiftActions.LOGIN_STATE_ACTION)) {
                if(fragment.handler != null){
                    fragment.handler.sendEmptyMessage(8);
                }
            }

        }

}
