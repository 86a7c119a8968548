/*
 * Handles the float-layer list response: it reads errno and errmsg from the JSON into fields,
 * parses a list of FloatGoddessEntity items, caches the raw JSON through FloatDialogDao when a
 * list was parsed, and then reports to the GoddessResultCallback. isSubmit picks the cache key for
 * one response only.
 */
package com.mivaro.gameunion.api;

import android.content.Context;
import android.util.Log;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.floatdialog.goddess.GoddessResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoddessInterfaceTask extends ResultListener {

	public String userKey;
	public boolean loggedIn;
	public String session;
	public boolean isSubmit = false;
	private int errorCode;
	private String errorMessage;
	private GoddessResultCallback listener;
	public Context context;

	public GoddessInterfaceTask(Context context, GoddessResultCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		String result = response.rawJson;

		try {
			JSONObject json = new JSONObject(result);
			errorCode = json.optInt("errno");
			errorMessage = json.optString("errmsg");
		} catch (JSONException e) {
			Log.e("GoddessInterfaceTask", "", e);
		}

		ArrayList<FloatGoddessEntity> entities = FloatGoddessEntity.parseList(response.rawJson);
		if (entities != null) {
			if (isSubmit) {
				FloatDialogDao.saveDialog(context, response.rawJson, loggedIn, session);
			} else {
				FloatDialogDao.saveDialog(context, response.rawJson, loggedIn, userKey);
			}
		}
		// Cleared after every response, so isSubmit must be set again before each submit request
		// for its result to be saved under session instead of userKey.
		isSubmit = false;
		int errno = response.errno;
		String errmsg = response.errmsg;
		// The listener gets the response's errno and errmsg, not the ones parsed above, and
		// entities may be null.
		if (listener != null) {
			listener.onResult(errno, errmsg, entities, loggedIn);
		}
	}
}
