/*
 * Follows or unfollows a target by id. updateAttention starts one asynchronous GET at a time, and
 * onResult parses the reply for success and relation and passes both to the
 * GoddessAttentionCallback, along with the response's errno and errmsg. A reply that succeeds with
 * errno 0 also broadcasts the new relation and follower counts to other pages.
 */
package com.mivaro.gameunion.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.activity.myself.AttentionBroadcastUtil;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.RequestTask;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.entity.CountEntity;
import com.mivaro.gameunion.floatdialog.goddess.GoddessAttentionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注\取消关注调用任务。
 */
public final class UpdateAttentionInterfaceTask extends ResultListener {

	private int errorCode;
	private int relation;
	private String errorMessage;
	private RequestTask requestTask;
	private CountEntity relationInfo;
	private String targetId;

	private GoddessAttentionCallback listener;
	private Context context;

	public UpdateAttentionInterfaceTask(Context context, GoddessAttentionCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 返回当前任务实例是否处于空闲（即任务尚未运行或运行结束状态）。
	 * @return true表示空闲，否则表示繁忙。
	 */
	public final boolean isFinished() {
		// Idle means no request has started yet or the last one reached FINISHED; updateAttention
		// uses this to drop calls while a request is running.
		return requestTask == null 
				|| AsyncTask.Status.FINISHED == requestTask.getStatus();
	}

	/**
	 * 更新关注状态。
	 * @param action 为2或3时调用取消关注接口，否则调用关注接口。
	 */
	public final void updateAttention(String id, int action) {
		// An empty id or a busy task makes the call a silent no-op; targetId is kept for the
		// broadcast in parseResult.
		if (!TextUtils.isEmpty(id) && isFinished()) {
			targetId = id;
			Map<String, String> params = new HashMap<String, String>();
			params.put("fqid", id);
			// Example: action 2 or 3 picks UNFOLLOW_URL, while 1 or any other value picks
			// FOLLOW_URL.
			String url = action == 3 || action == 2 ? ApiUrls.UNFOLLOW_URL : ApiUrls.FOLLOW_URL;
			requestTask = HttpUtils.getAsync(context, url, params, this);
		}
	}

	/**
	 * 解析关注命令返回结果。
	 * @param result json格式的结果字符串。
	 * @return true - 操作成功，false - 操作失败。
	 */
	private boolean parseResult(final String result) {
		boolean ret = false;
		if (TextUtils.isEmpty(result)) {
			return ret;
		}
		try {
			JSONObject json = new JSONObject(result);
			int errno = json.optInt("errno");
			// With a non-zero errno the error is recorded and result and relation are still read,
			// but nothing is broadcast.
			if (errno!=0) {
				errorCode = errno;
				errorMessage = new JSONObject(result).optString("errmsg");
				// Without a data object, relation keeps its previous value, and onResult reports
				// that old value.
				if (json.has("data")) {
					JSONObject data = json.getJSONObject("data");
					if (1 == data.getInt("result")) {
						ret = true;
					} else {
						ret = false;
					}
					
					if (null != relationInfo) {
						relationInfo.count = data.getInt("relation");
					}
					
					relation = data.getInt("relation");
				}
			} else {
				if (json.has("data")) {
					JSONObject data = json.getJSONObject("data");
					if (1 == data.getInt("result")) {
						ret = true;
					} else {
						ret = false;
					}
					
					if (null != relationInfo) {
						relationInfo.count = data.getInt("relation");
					}
					
					relation = data.getInt("relation");
					
					// These counts default to 0 when absent, since optInt is used here while
					// result and relation use getInt.
					int follower =  data.optInt("follower_cnt");
					int following = data.optInt("following_cnt");
					//通知其他页面
					AttentionBroadcastUtil.sendAttentionChange(context, targetId, relation, follower, following);
				}
			}
		} catch (JSONException e) {
			// A missing result or relation throws and lands here; whatever ret held at that moment
			// is returned, e.g. true if result was 1 but relation was absent.
			Log.d("UpdateAttentionInterfaceTask", "parseResult exception result = " + result, e);
		} catch (Exception e) {
			Log.d("UpdateAttentionInterfaceTask", "exception result = " + result, e);
		}
		return ret;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		boolean result = parseResult(response.rawJson);
		int errno = response.errno;
		String errmsg = response.errmsg;
		if (listener != null) {
			listener.onAttentionResult(errno, errmsg, result, relation);
		}
	}
}
