/*
 * Single shared HTTP agent that performs the app's raw requests. buildUrl and buildSignedUrl fetch
 * a URL through HttpURLConnection inside a retry task that judges the reply by its errno.
 * uploadFiles sends a form POST through Apache HttpClient, and postRequest issues a GET through
 * HttpClient. The retry tasks reach back into this object for clientFactory and the static stream
 * helpers, and close their own stream and connection in cleanup. Both HttpClient paths use
 * 15-second connect and read timeouts, no redirects, a fixed browser User-Agent and an optional
 * Cookie header, and decode the body as UTF-8.
 */
package com.mivaro.gameunion.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import com.mivaro.gameunion.common.http2.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpServerAgentImpl implements RequestBuilder {
	private static RequestBuilder instance = null;
	private static Lock lock = new ReentrantLock();

	/**
	 * Creates the instance lazily. The null check is repeated under the lock so that callers
	 * racing past the first check still build only one object, and the lock is skipped once the
	 * instance exists.
	 */
	public static RequestBuilder getInstance() {
		if (instance == null) {
			try {
				lock.lock();
				if (instance == null) {
					instance = new HttpServerAgentImpl();
				}
			} finally {
				lock.unlock();
			}
		}
		return instance;
	}

	private HttpServerAgentImpl() {
	}

	/**
	 * Shared by the retry tasks, which call openConnection2 on it to open each HttpURLConnection.
	 */
	final HttpConnector clientFactory = new HttpConnector();

	/**
	 * Reads the stream to its end in 1024-byte chunks and then closes it. On OutOfMemoryError it
	 * logs and returns null rather than a partial array, so callers must expect null; an
	 * IOException propagates to the caller.
	 */
	static byte[] readBytes(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = 0;
		byte[] bytes = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			bos.close();
			inputStream.close();
			bytes = bos.toByteArray();

		} catch (OutOfMemoryError e) {
			System.gc();
			Log.e("HttpServerAgentImpl", "", e);
			bytes = null;
		}
		return bytes;

	}

	/**
	 * Disconnects only a non-null connection and logs, rather than throws, any failure, so cleanup
	 * code can call it unconditionally.
	 */
	public static void disconnectQuietly(HttpURLConnection conn) {
		try {
			if (conn != null) {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("HttpServerAgentImpl", "", e);
		}
	}

	/**
	 * Closes only a non-null stream and logs any failure instead of throwing it, matching
	 * disconnectQuietly.
	 */
	public static void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			Log.e("HttpServerAgentImpl", "", e);
		}
	}

	/**
	 * 通过HttpURLConnection获取内容，errno为0时视为成功。
	 */
	@Override
	public final String buildUrl(final String url) {
		final ReadSimpleStringTask task = new ReadSimpleStringTask(this);
		// The URL is wrapped in a one-element array because the task reads its target from index
		// 0.
		return (String) task.executeWithRetry(new String[] { url });
	}

	/**
	 * 通过HttpURLConnection获取内容，errno在-4到0之间时视为成功。
	 */
	@Override
	public final String buildSignedUrl(final String url) {
		// Same path as buildUrl, but with ReadJsonStringTask, whose error replies for failed
		// fetches carry errno -1 and so fall inside its accepted range.
		return (String) new ReadJsonStringTask(this).executeWithRetry(new String[] { url });
	}

	/**
	 * Builds the error reply that doGet returns, with errno as a JSON number: errorJson(-10,
	 * "timed out") gives {"errno":-10,"errmsg":"timed out"}.
	 */
	private static String errorJson(int errno, String str) {
		return "{\"errno\":" + errno + ",\"errmsg\":\"" + str + "\"}";
	}

	@Override
	public final String uploadFiles(final Context context,
			final List pairs, final String url,
			final String cookie) {
		// Returns null when the POST could not be sent or its body could not be read. The HTTP
		// status is not examined, so an error page's body is returned like any other.
		return getResponseBody(executePost(context, pairs, url, cookie));
	}

	/**
	 * Reads the whole entity as UTF-8. Any exception while reading is logged and turned into a
	 * null result, and the stream is closed in every case.
	 */
	private static String getResponseBody(final HttpResponse resp) {
		if (resp != null) {
			InputStream instream = null;
			try {
				String content = null;
				final HttpEntity entity = resp.getEntity();
				instream = entity.getContent();
				content = new String(readBytesBuffered(instream), "UTF-8");
				return content;
			} catch (final Exception e) {
				Log.e("HttpServerAgentImpl", "getHttpRespContent ", e);
			} finally {
				if (instream != null) {
					try {
						instream.close();
					} catch (final IOException e) {
						Log.e("HttpServerAgentImpl", "", e);
					}
				}
			}

		}
		return null;

	}

	/**
	 * Builds the client through VerifiedSslSocketFactory, unlike doGet, which uses a plain
	 * DefaultHttpClient. SSL, I/O and timeout failures are swallowed and yield null. When pairs is
	 * null, the POST carries no body.
	 */
	private HttpResponse executePost(final Context context,
			final List pairs, final String url,
			final String cookie) {
		try {
			final HttpClient client = com.mivaro.gameunion.common.VerifiedSslSocketFactory.createHttpClient();
			final HttpParams params = client.getParams();
			final HttpHost proxy = NetworkUtils.getProxy(context);
			if (proxy != null)
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			final int timoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(params, timoutConnection);
			final int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			// Redirects are turned off, so a 3xx reply is handed back as is rather than followed.
			HttpClientParams.setRedirecting(params, false);

			final HttpPost post = new HttpPost(com.mivaro.gameunion.common.util.UrlUtils.encode(url));
			post.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			post.setHeader("Charset", "UTF-8");
			if (!TextUtils.isEmpty(cookie)) {
				post.setHeader("Cookie", cookie);
			}
			post.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");

			if (pairs != null) {
				// Form fields are URL-encoded as UTF-8. An encoding failure here is an IOException
				// and falls into the catch below.
				post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			}
			return client.execute(post);
		} catch (final SSLHandshakeException e) {
			e.toString();
		} catch (final IOException e) {
			e.toString();
		} catch (final TimeoutException e) {
			e.toString();
		}
		return null;

	}

	/**
	 * Performs a GET with the same settings as executePost. Transport failures become error JSON
	 * through errorJson, with errno -11, or -10 for a TimeoutException, so callers get a string
	 * instead of an exception.
	 */
	private String doGet(final Context ctx, final String oUrl,
			final String setCookie) {
		String retval = null;
		InputStream instream = null;
		try {
			String logstr = "doGetHttpResp url = " + oUrl;

			final String url = oUrl;

			final HttpClient client = new DefaultHttpClient();
			final HttpParams params = client.getParams();
			final HttpHost proxy = NetworkUtils.getProxy(ctx);
			if (proxy != null)
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			final int timoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(params, timoutConnection);
			final int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			HttpClientParams.setRedirecting(params, false);

			final HttpGet get = new HttpGet(
					com.mivaro.gameunion.common.util.UrlUtils.encode(url));
			get.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			get.setHeader("Charset", "UTF-8");
			if (!TextUtils.isEmpty(setCookie)) {
				get.setHeader("Cookie", setCookie);
			}
			get.setHeader(
					"User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");

			final HttpResponse resp = client.execute(get);
			if (resp != null) {

				logstr += "doGetHttpResp st = "
						+ resp.getStatusLine().getStatusCode();

				final HttpEntity entity = resp.getEntity();
				instream = entity.getContent();
				// The body is returned whatever the status code.
				retval = new String(readBytesBuffered(instream), "UTF-8");

			}
		} catch (final SSLHandshakeException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = errorJson(-11, e.getMessage());
		} catch (final UnsupportedEncodingException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = errorJson(-11, e.getMessage());
		} catch (final ClientProtocolException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = errorJson(-11, e.getMessage());
		} catch (final IOException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = errorJson(-11, e.getMessage());
		} catch (final TimeoutException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = errorJson(-10, e.getMessage());
		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (final IOException e) {
					Log.e("HttpServerAgentImpl", "", e);
				}
			}

		}
		// A reply with errno 4001 posts a LoginExpiredRunnable to the main thread. Non-JSON or
		// null results land in the empty catches, and a missing errno reads as 0 through optInt,
		// so neither triggers the post.
		try {
			final int errno = new JSONObject(retval).optInt("errno");
			final int statCode = 4001;
			if (statCode == errno) {
				new Handler(Looper.getMainLooper())
						.post(new LoginExpiredRunnable(this));
			}
		} catch (final JSONException e) {
			// ignore
		} catch (final Exception e) {
			// ignore
		}
		return retval;

	}

	/**
	 * Unlike readBytes, this stops at the first read that returns 0 or less and keeps what was
	 * read if an IOException occurs. It never returns null and does not close the stream, which
	 * its callers do.
	 */
	private static byte[] readBytesBuffered(final InputStream inputStream) {
		final int sz = 1024;
		final ByteArrayBuffer baf = new ByteArrayBuffer(0);
		final byte[] buffer = new byte[sz];
		int len = 0;
		try {
			while ((len = inputStream.read(buffer)) > 0) {
				baf.append(buffer, 0, len);
			}
		} catch (final IOException e) {
			Log.e("HttpServerAgentImpl", "", e);
		}
		final byte[] bytes = baf.toByteArray();
		return bytes;
	}

	@Override
	public final String postRequest(final Context ctx, final String oUrl,
			final String setCookie) {
		// Delegates to doGet, so the request goes out as an HTTP GET with the given cookie.
		return doGet(ctx, oUrl, setCookie);
	}

}
