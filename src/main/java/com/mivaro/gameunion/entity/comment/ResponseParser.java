/*
 * Reads the errno and error fields from a JSON reply string and falls back to defaults when the
 * reply cannot be parsed.
 */
package com.mivaro.gameunion.entity.comment;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ResponseParser {
	public static int parseErrno(String jsonString) {
		// 无法解析时的默认错误码
		int errno = 1;
		try {
			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				errno = jsonObject.getInt("errno");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errno;
	}

	public static String parseErrorMessage(String jsonString) {
		String errorMessage = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			errorMessage = jsonObject.getString("error");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing error key, returns the exception's message instead,
			// and that message may be null.
			errorMessage = e.getMessage();
		}
		return errorMessage;
	}
}
