/*
 * Result listener for a contact upload. It saves the response's raw JSON through ReminderManager
 * under the current user id. When a handler was given, it then sends message 8, so
 * RecommMessageHandler clears the loading flag and reloads the list from 0.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.content.Context;
import android.os.Handler;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

final class UploadContactsListener extends ResultListener {

    final Context context;
    final Handler handler;

    UploadContactsListener(Context context, Handler handler) {
        this.context=context;
        this.handler=handler;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        ReminderManager.saveAddressValue(context, LoginManager.getUserId(), response.rawJson);
        if (handler != null) {
            handler.sendEmptyMessage(8);
        }
    }

}
