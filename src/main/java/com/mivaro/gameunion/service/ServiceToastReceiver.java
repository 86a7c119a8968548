/*
 * Shows a toast for service toast broadcasts, choosing the style by the type extra. Type 0 shows
 * the plain text, type 1 a score toast with the experience increase and its icon, and type 2 one
 * with the gold increase and its icon; any other type shows nothing. Text must be non-empty and
 * the owner's context non-null. Missing integer extras default to 0, so an intent carrying only
 * text shows a plain toast.
 */
package com.mivaro.gameunion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ScoreToastUtil;
import com.mivaro.gameunion.common.util.ToastUtil;

final class ServiceToastReceiver extends BroadcastReceiver {
    final AppRunBroadcaster owner;

    ServiceToastReceiver(AppRunBroadcaster paramAppRunBroadcaster) {
        super();
        this.owner = paramAppRunBroadcaster;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null) {
            String txt = paramIntent.getStringExtra("com.mivaro.gameunion.broadcast_service_toast_text");
            int type = paramIntent.getIntExtra("com.mivaro.gameunion.broadcast_service_toast_type", 0);
            int gold_diff = paramIntent.getIntExtra("com.mivaro.gameunion.broadcast_service_toast_gold_inc", 0);
            int exp_diff = paramIntent.getIntExtra("com.mivaro.gameunion.broadcast_service_toast_exp_inc", 0);
            AppRunBroadcaster localAppRunBroadcaster = this.owner;
            // The owner's context is used instead of the receive context, so toasts appear on the
            // context AppRunBroadcaster was built with.
            if (!TextUtils.isEmpty(txt) && this.owner.context != null) {
                if (type == 0) {
                    ToastUtil.showToast(this.owner.context, txt);
                    return;
                } else if (1 == type) {
                    // Formats the increase with a plus sign: an exp_diff of 15 gives "+15", and a
                    // missing extra gives "+0".
                    String expStr = String.format("+%d", new Object[]{Integer.valueOf(exp_diff)});
                    ScoreToastUtil.showScoreToast(this.owner.context, expStr, txt,
                            this.owner.context.getResources().getDrawable(R.drawable.ic_gn_common_integralnotice_exp));
                    return;
                } else if (2 == type) {
                    // Same format for gold: a gold_diff of 200 gives "+200"; this branch takes its
                    // icon from the bean drawable.
                    String goldStr = String.format("+%d", new Object[]{Integer.valueOf(gold_diff)});
                    ScoreToastUtil.showScoreToast(this.owner.context, goldStr, txt,
                            this.owner.context.getResources().getDrawable(R.drawable.ic_gn_common_integralnotice_bean));
                }
            }
        }
    }
}
