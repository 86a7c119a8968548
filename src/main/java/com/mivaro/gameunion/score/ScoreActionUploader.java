/*
 * Records a user action for the score system and uploads it together with actions saved earlier.
 * upload, the only public entry point, does nothing unless the user is logged in and the action is
 * non-empty. When online, it sends the stored backlog plus the new action asynchronously and
 * registers a new instance as the result listener; when offline, it saves the action locally
 * instead. onResult then clears the user's stored rows on success or saves the current action
 * again on failure.
 */
package com.mivaro.gameunion.score;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.db.score.ScoreDao;
import com.mivaro.gameunion.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分系统。记录用户的操作，并异步上传到服务器。
 * 
 */
public final class ScoreActionUploader extends ResultListener {
    /** Application上下文 */
    private Context context;
    /** 操作名称 */
    private String action;
    /** 附加信息 */
    private String extra;

    /**
     * 记录用户操作，并异步上传到服务器。
     * @param action 操作名称
     */
    public static void upload(String action) {
        if (!LoginManager.isLoggedIn()) {
            return;
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (NetworkUtils.isNetworkConnected(GameUnionApplication
                .getContext())) {
            ScoreActionUploader uploader = new ScoreActionUploader(
                    GameUnionApplication.getContext());
            uploader.action = action;
            uploader.extra = null;
            String url = ApiUrls.SCORE_URL;
            if (!TextUtils.isEmpty(uploader.action) && LoginManager.isLoggedIn()) {
                // Previously saved actions for this user are resent in the same request, followed
                // by the new action stamped with the current time in epoch seconds.
                List<KeyValueEntity> oldScoreList = ScoreDao
                        .loadScores(uploader.context, LoginManager.getUserId());
                if (oldScoreList == null) {
                    oldScoreList = new ArrayList<KeyValueEntity>();
                }
                KeyValueEntity newKeyValue = new KeyValueEntity();
                newKeyValue.key = LoginManager.getUserId();
                newKeyValue.extra = uploader.action;
                newKeyValue.label = null;
                newKeyValue.value = String.valueOf(System.currentTimeMillis() / 1000);
                oldScoreList.add(newKeyValue);
                Map<String, String> paramMap = new HashMap<String, String>();
                // Keys follow list positions (actions_0, actions_1 and so on), and a null entry
                // leaves a gap. Each value joins extra, label and value with underscores, so extra
                // "login", label null and value "1000" becomes "login_null_1000".
                for (int i = 0; i < oldScoreList.size(); i++) {
                    KeyValueEntity entity = oldScoreList.get(i);
                    if (entity != null) {
                        String param = entity.extra 
                                + "_" + entity.label
                                + "_" + entity.value;
                        paramMap.put("actions_" + String.valueOf(i), param);
                    }
                }
                // The request runs asynchronously, and this instance receives onResult carrying
                // the action it was given.
                HttpUtils.postAsync(uploader.context, url, paramMap, uploader);
            }
        } else {
            // Offline, the action is only stored locally, with a null extra.
            ScoreDao.saveScore(GameUnionApplication.getContext(),
                    action, null);
            if (!TextUtils.isEmpty(null)) {
                ToastUtil
                        .showToast(GameUnionApplication.getContext(), null);
            }
        }
    }

    /**
     * 构造函数。
     * @param context Application上下文
     */
    private ScoreActionUploader(Context context) {
        this.context = context;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        // A null response or a non-zero errno stores the current action again; rows saved before
        // this request are not deleted.
        if (response == null || response.errno != 0) {
            ScoreDao.saveScore(context, action, extra);
        } else if (context != null && LoginManager.isLoggedIn()) {
            try {
                // On success, every row in the score table whose qid equals the current user id is
                // removed; any exception is only logged.
                GameUnionDatabaseHelper.openDatabase(context).delete("score",
                        "qid = ? ",
                        new String[]{
                        LoginManager.getUserId()
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
