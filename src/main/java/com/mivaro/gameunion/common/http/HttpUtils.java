/*
 * Front end for the app's API calls. getSync and postSync add common device and client parameters
 * and sign the request through AppUtils with a fresh nonce. They send it through the shared
 * HttpServerAgentImpl with the login cookie from LoginManager, decrypt the reply with the same
 * nonce, and pass it to the login error handler and achievement broadcaster before wrapping it in
 * ApiResponse. postString sends a form without signing or decryption, and buildUrl builds a plain
 * query string. An instance also offers postBytes, which sends raw bytes through its own
 * HttpClient and records the last status code.
 */
package com.mivaro.gameunion.common.http;

import android.content.Context;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.preference.AccountHelper;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.common.util.NameValue;
import com.mivaro.gameunion.common.util.ParamEntry;
import com.mivaro.gameunion.score.AchievementBroadcaster;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP工具类
 */
public final class HttpUtils {

	/**
	 * Obtained once when the class loads and shared by every static call.
	 */
	private static final RequestBuilder agent = HttpServerAgentImpl.getInstance();
	// empty NameValuePair list
	private static final List emptyList = new ArrayList();

	/**
	 * 异步获取HTTP Json内容
	 */
	public static RequestTask getAsync(final Context context, final String url,
			final Map params, final ResultListener listener) {
		final RequestTask task = new RequestTask(context, url, listener);
		// The params map is passed as the task's only argument; postAsync differs only in passing
		// null ahead of the map.
		task.execute(params);
		return task;
	}

	public static RequestTask postAsync(final Context context,
			final String url, final Map params, final ResultListener listener) {
		final RequestTask task = new RequestTask(context, url, listener);
		task.execute(null, params);
		return task;
	}

	/**
	 * 同步获取HTTP Json内容
	 */
	public static ApiResponse getSync(final Context context, final String url,
			final Map params) {
		// Returns null for a null url, or when the decrypted reply is null. Map values must be
		// Strings, since each is cast, and entries whose value is null are dropped by addParam.
		ApiResponse ret = null;
		if (url == null)
			return ret;

		final List<ParamEntry> paramList = new ArrayList<ParamEntry>();
		if (params != null) {
			final Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				final String name = it.next();
				final String value = (String) params.get(name);
				addParam(paramList, name, value);
			}
		}
		// Common parameters go after the caller's here but before them in postSync, and this order
		// is what buildSignedUrl receives.
		addCommonParams(paramList);

		// generate a nonce
		final String nonce = AppUtils.generateShortId();

		// url signed and encoded
		final String newurl = AppUtils.buildSignedUrl(url, paramList, nonce);

		final String Qt = com.mivaro.gameunion.activity.login.LoginManager.getQt();
		// postRequest sends a GET, so all parameters travel in the signed URL.
		String rawJson = agent.postRequest(context, newurl, Qt);
		// The reply is decrypted with the same nonce that signed the request, so both must come
		// from this one call.
		rawJson = AppUtils.decryptString(rawJson, nonce);
		final String log = "Http get result = " + rawJson;
		if (rawJson != null) {
			com.mivaro.gameunion.activity.login.LoginErrorHandler.handleLoginResponse(context,
					rawJson, newurl);
			AchievementBroadcaster.broadcastAchievement(context, rawJson);
			ret = new ApiResponse(rawJson);
		}
		return ret;
	}

	/**
	 * 同步获取HTTP Json内容
	 */
	public static String getString(final Context context, final String url,
			final Map params) {
		final ApiResponse ret = getSync(context, url, params);
		return ret == null ? null : ret.rawJson;
	}

	/**
	 * 同步获取HTTP Json内容
	 */
	public static ApiResponse postSync(final Context context,
			final String url, final Map params, final Map postParams) {
		// Returns null for a null url or a null decrypted reply. Query params and common params
		// are signed into the URL, while postParams are signed and also sent as the form body.
		ApiResponse ret = null;
		if (url == null)
			return ret;

		final List<ParamEntry> paramList = new ArrayList<ParamEntry>();
		addCommonParams(paramList);
		if (params != null) {
			final Iterator<String> it = params.keySet().iterator();

			while (it.hasNext()) {
				final String name = it.next();
				final String value = (String) params.get(name);
				addParam(paramList, name, value);
			}
		}

		// 将post中的内容添加到签名参数中
		postParams: {
			// The form fields are collected separately so they take part in the signature without
			// being added to the URL.
			final List<ParamEntry> pp = new ArrayList<ParamEntry>();
			if (postParams != null) {
				final Iterator<String> it = postParams.keySet().iterator();

				while (it.hasNext()) {
					final String name = it.next();
					final String value = (String) postParams.get(name);
					addParam(pp, name, value);
				}
			}

			final String nonce = AppUtils.generateShortId();
			// url signed and encoded
			final List<ParamEntry> lpv = AppUtils.buildSignedParams(url,
					paramList, pp, nonce);
			String sign = null;
			String newurl = url;
			// The result is read as the signed URL first and the signature second. Any other
			// result sends the original url and leaves sign null, which addBasicParam then drops,
			// so no signid field is sent.
			if (lpv != null && lpv.size() == 2) {
				newurl = lpv.get(0).value;
				sign = lpv.get(1).value;
			}

			final List<NameValuePair> reqPairs = new ArrayList<NameValuePair>();
			// signid becomes the first form field, ahead of the caller's post fields in map
			// iteration order.
			addBasicParam(reqPairs, "signid", sign);

			// post effect param
			if (postParams != null) {
				final Iterator<String> it = postParams.keySet().iterator();
				while (it.hasNext()) {
					final String name = it.next();
					final String value = (String) postParams.get(name);
					addBasicParam(reqPairs, name, value);
				}
			}
			// uploadFiles returns null when the POST fails or its body cannot be read.
			String rawJson = agent.uploadFiles(context, reqPairs, newurl,
					com.mivaro.gameunion.activity.login.LoginManager.getQt());
			rawJson = AppUtils.decryptString(rawJson, nonce);
			final String log = "Http post result = " + rawJson;
			if (rawJson != null) {
				com.mivaro.gameunion.activity.login.LoginErrorHandler.handleLoginResponse(
						context, rawJson, newurl);
				AchievementBroadcaster.broadcastAchievement(context,
						rawJson);
				ret = new ApiResponse(rawJson);
			}

		}
		return ret;
	}

	/**
	 * 同步获取HTTP json内容
	 */
	public static String postString(final Context context, final String url,
			final List postParams) {
		// Sends the caller's pairs unchanged, with no common parameters, signature, cookie or
		// decryption. Returns null when url is null or the POST fails.
		String retval = null;
		if (url != null) {
			retval = agent.uploadFiles(context, postParams, url, null);
		}
		return retval;
	}

    /**
     * Always adds a random nonce and the client type. The device model, SDK level, version code,
     * channel, Android ID, IMEI and network type are added only when
     * AccountHelper.isAllowOperatePoint() allows it, and each null value among them is skipped.
     */
    public static void addCommonParams(List<ParamEntry> params) {
        if (params == null)
            params = new ArrayList<ParamEntry>();
        addParam(params, "nonce", AppUtils.randomUuid());
        addParam(params, "clienttype", "gameunion");
        if (AccountHelper.isAllowOperatePoint()) {
            GameUnionApplication app = GameUnionApplication.getInstance();
            addParam(params, "md", DeviceUtil.model);
            addParam(params, "sk", Integer.toString(DeviceUtil.sdkVersion));
            addParam(params, "v", AppUtils.getVersionCodeString(app));
            addParam(params, "ch", AppUtils.getChannel(app));
            addParam(params, "m1", DeviceUtil.getAndroidId(GameUnionApplication.getContext()));
            addParam(params, "m2", DeviceUtil.getImei(GameUnionApplication.getContext()));
            // network type
            addParam(params, "nt", String.valueOf(NetworkUtils.getNetworkType(GameUnionApplication.getContext())));
        }
    }

	/**
	 * HTTP参数添加
	 */
	public static void addParamPair(List<NameValue> params, String name,
			String value) {
		// Only non-null values are added, so callers can pass optional values without checking
		// them.
		if (value != null) {
			final NameValue pair = new NameValue();
			pair.setName(name);
			pair.setValue(value);
			params.add(pair);
		}
	}

	/**
	 * HTTP参数添加
	 */
	public static void addParam(List<ParamEntry> params, String name,
			String value) {
		if (value != null) {
			params.add(new ParamEntry(name, value));
		}
	}

	/**
	 * HTTP参数添加
	 */
	private static void addBasicParam(List<NameValuePair> params,
			String name, String value) {
		// Builds SimpleNameValuePair entries for the form body, skipping null values as addParam
		// does.
		if (value != null) {
			params.add(new SimpleNameValuePair(name, value));
		}
	}

	/**
	 * URL生成
	 */
	public static String buildUrl(String url, List params) throws RequestException {

		// A null list is replaced by the shared empty list, which leaves a URL ending in "?".
		if (params == null) {
			params = emptyList;
		}

		final StringBuilder str = new StringBuilder();
		try {
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			str.append(url);
			str.append("?");
			final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					params, "utf8");
			str.append(EntityUtils.toString(entity));
		} catch (final UnsupportedEncodingException e) {
			throw new RequestException("error on buildURL" + url + params);
		} catch (final IOException e) {
			throw new RequestException("error on buildURL" + url + params);
		}
		return str.toString();
	}

	/**
	 * url 发送数据
	 */
	public final byte[] postBytes(final String url, final byte[] entity,
			final List headers) throws HttpStatusException, HttpException {
		// Headers must be NameValuePair instances, and a null list means no extra headers.
		final List mHeaders = headers == null ? emptyList
				: headers;
		final HttpPost request = new HttpPost(url);
		for (final NameValuePair h : (List<NameValuePair>) mHeaders) {
			request.addHeader(h.getName(), h.getValue());
		}
		request.setEntity(new ByteArrayEntity(entity));
		return executeRequest(request);
	}

	/**
	 * Reads the whole body before it looks at the status. 200, 206 and 302 return the body, any
	 * other status throws HttpStatusException carrying it, and an IOException becomes
	 * HttpException. Only the connect and connection-manager timeouts are set, at 30 seconds and
	 * 600000 ms.
	 */
	private byte[] executeRequest(final HttpRequestBase request)
			throws HttpStatusException, HttpException {

		request.addHeader("User-Agent", "JavaSdkQstore");
		byte[] buffer = null;

		try {
			// Cleared first so that a failed request leaves no headers from an earlier one.
			this.lastHeaders = null;

			final HttpClient client = new DefaultHttpClient();
			final HttpParams httpParameters = client.getParams();
			final int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			final long timeoutConnectionManager = 600000;
			ConnManagerParams.setTimeout(httpParameters,
					timeoutConnectionManager);

			final HttpResponse response = client.execute(request);
			buffer = EntityUtils.toByteArray(response.getEntity());
			this.lastHeaders = response.getAllHeaders();
			lastStatusCode = response.getStatusLine().getStatusCode();

			if ((lastStatusCode != HttpStatus.SC_OK)
					&& (lastStatusCode != HttpStatus.SC_PARTIAL_CONTENT)
					&& (lastStatusCode != HttpStatus.SC_MOVED_TEMPORARILY)) {

				throw new HttpStatusException(response.getStatusLine()
						.getStatusCode(), buffer);

			}

			return buffer;
		} catch (final IOException e) {
			throw new HttpException("IOException " + e.toString());
		}
	}

	/**
	 * Holds 0 until a response arrives; an IOException leaves the previous value in place.
	 */
	private int lastStatusCode = 0;

	private Header[] lastHeaders;

	public final int getLastStatusCode() {
		return lastStatusCode;
	}
}
