/*
 * Retry task for buildUrl with the same fetch, gzip and HTML-comment handling as
 * ReadJsonStringTask, but it accepts a reply only when its errno is exactly 0. The connection and
 * stream are kept in fields for cleanup.
 */
package com.mivaro.gameunion.common.http;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

final class ReadSimpleStringTask extends RetryTask {

	final HttpServerAgentImpl outer;

	ReadSimpleStringTask(final HttpServerAgentImpl out) {
		this.outer = out;
	}

	HttpURLConnection connection = null;
	InputStream stream = null;
	/**
	 * Starts at -1 and then holds the last parsed errno.
	 */
	int errno = -1;

	@Override
	public final Object doInBackground(final Object[] ary) {
		return fetchSimpleString((String[]) ary);
	}

	private String fetchSimpleString(final String... ary) {
		String retval = null;
		try {

			connection = outer.clientFactory.openConnection2(ary[0]);

			final String contentEncoding = connection.getHeaderField("content-encoding");
			final int responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				if ("gzip".equals(contentEncoding)) {
					stream = new GZIPInputStream(connection.getInputStream());
				} else {
					stream = connection.getInputStream();
				}
				// If readBytes returns null after running out of memory, new String throws
				// NullPointerException, which is caught below and turned into an error reply.
				final String str = new String(outer.readBytes(stream));
				final StringBuffer sb = new StringBuffer();
				if (str.startsWith("<!--")) {
					sb.append(str.substring(Math.max(str.indexOf("{"), 0)));
				} else {
					sb.append(str);
				}
				retval = sb.toString();
			} else {
				// Error replies carry errno "-1", which isValid rejects.
				retval = "{\"errno\":\"-1\",\"errmsg\":\""
						+ Integer.toString(responseCode) + "\"}";
			}
			return retval;
		} catch (final ClientProtocolException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = "{\"errno\":\"-1\",\"errmsg\":\"" + e.getMessage()
					+ "\"}";
		} catch (final IOException e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = "{\"errno\":\"-1\",\"errmsg\":\"" + e.getMessage()
					+ "\"}";
		} catch (final Exception e) {
			Log.e("HttpServerAgentImpl", "", e);
			retval = "{\"errno\":\"-1\",\"errmsg\":\"" + e.getMessage()
					+ "\"}";
		}
		return retval;
	}

	@Override
	public final void cleanup() {
		HttpServerAgentImpl.closeQuietly(stream);
		HttpServerAgentImpl.disconnectQuietly(connection);
	}

	/**
	 * Any parse failure, including a missing errno, counts as -1, so the check fails.
	 */
	private boolean isErrnoOk(final String content) {
		try {
			final JSONObject retObj = new JSONObject(content);

			errno = retObj.getInt("errno");

		} catch (final Exception e) {
			errno = -1;
		}
		return 0 == errno;
	}

	@Override
	public final boolean isValid(final Object str) {
		return isErrnoOk((String) str);
	}
}
