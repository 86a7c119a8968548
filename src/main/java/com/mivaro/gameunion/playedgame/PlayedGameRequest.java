/*
 * Sends one asynchronous settings request that carries a value under either the "showplayedgame"
 * or the "goddess" parameter, plus a hashed device id. As the ResultListener passed to
 * HttpUtils.getAsync, it receives the ApiResponse in onResult. A successful raw JSON is stored
 * through ReminderManager for the current user, and errno, errmsg and data are then forwarded to
 * the PlayedGameListener.
 */
package com.mivaro.gameunion.playedgame;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public final class PlayedGameRequest extends ResultListener {

    private PlayedGameListener listener;
    private Context context;

    public PlayedGameRequest(Context context, PlayedGameListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void requestPlayedGame(String list, String key) {
        // A null or empty value fails locally with errno -99, no message and no data, and no
        // network call is made.
        if (list == null || list.equals("")) {
            notifyListener(-99, null, null);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Any key other than "showplayedgame" sends the value under "goddess".
        if (key.equals("showplayedgame")) {
            params.put("showplayedgame", list);
        } else {
            params.put("goddess", list);
        }
        params.put("mid", DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
        if (params.size() <= 0) {
            notifyListener(-99, null, null);
            return;
        }
        HttpUtils.getAsync(context, ApiUrls.SETTING_URL, params, this);
    }

    @Override
    protected final void onResult(ApiResponse response) {
        if (response.errno == 0 && !TextUtils.isEmpty(response.rawJson)) {
            ReminderManager.saveNetValue(context, LoginManager.getUserId(), response.rawJson);
            notifyListener(response.errno, response.errmsg, response.rawJson);
        } else {
            // A failure without a server message gets a localised retry string, so the listener
            // receives a non-empty errmsg and null data.
            if (TextUtils.isEmpty(response.errmsg)) {
                response.errmsg = context.getString(R.string.server_error_retry);
            }
            notifyListener(response.errno, response.errmsg, null);
        }
    }

    private void notifyListener(int errno, String errmsg, String data) {
        // With a null listener the result is simply not reported; the ReminderManager save in
        // onResult still happens.
        if (listener != null) {
            listener.onResult(errno, errmsg, data);
        }
    }
}
