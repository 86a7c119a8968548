/*
 * Broadcast receiver that, on the login-state action defined in GiftActions, asks the gift
 * fragment's handler to reload the WebView through message 8.
 */
package com.mivaro.gameunion.activity.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @title GiftFragmentLoginReceiver
 * @package com.mivaro.gameunion.activity.gift
 */
final class GiftFragmentLoginReceiver  extends BroadcastReceiver{
    final GiftWebFragment fragment;

    GiftFragmentLoginReceiver(GiftWebFragment gift){
        fragment = gift;
    }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored, and the handler check keeps this from posting when the
            // fragment has no handler.
            if (action.equals(GiftActions.LOGIN_STATE_ACTION)) {
                if(fragment.handler != null){
                    fragment.handler.sendEmptyMessage(8);
                }
            }

        }

}
