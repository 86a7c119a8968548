package com.mivaro.gameunion.common.http;

import org.json.JSONObject;

/**
 * 接口返回结果：{"errno":0,"errmsg":"","data":{...}}
 */
public final class ApiResponse {

	/** 原始json，解析失败时也保留 */
	public String rawJson;

	/** 错误码，0为成功；内容不是json时为-1 */
	public int errno = -1;

	public String errmsg = "";

	/** "data"字段的json字符串，没有时为空串 */
	public String data = "";

	public ApiResponse(String raw) {
		rawJson = raw;
		if (raw == null) {
			return;
		}
		try {
			final JSONObject json = new JSONObject(raw);
			errno = json.optInt("errno", 0);
			errmsg = json.optString("errmsg", "");
			final Object d = json.opt("data");
			if (d != null && d != JSONObject.NULL) {
				data = d.toString();
			}
		} catch (Exception e) {
			errno = -1;
		}
	}
}
