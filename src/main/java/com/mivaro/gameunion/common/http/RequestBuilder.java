package com.mivaro.gameunion.common.http;

import android.content.Context;

import java.util.List;

/**
 * 同步HTTP请求
 */
public interface RequestBuilder {

	/** GET url，errno为0时视为成功，失败时重试 */
	String buildUrl(String url);

	/** GET url，errno在-4到0之间时视为成功，失败时重试 */
	String buildSignedUrl(String url);

	/** 表单POST（NameValuePair列表），返回响应内容 */
	String uploadFiles(Context context, List pairs, String url, String cookie);

	/** 带cookie的GET，返回响应内容 */
	String postRequest(Context context, String url, String cookie);
}
