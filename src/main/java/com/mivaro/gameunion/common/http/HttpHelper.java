package com.mivaro.gameunion.common.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.util.zip.GZIPInputStream;

/**
 * 文件上传：multipart/form-data POST，一个文件字段
 */
public final class HttpHelper {

	private static final int TIMEOUT = 30000;
	private static final String CRLF = "\r\n";

	private final Context appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpHelper(Application app) {
		this.appContext = app;
	}

	/**
	 * 同步上传文件（在后台线程调用）。
	 * @param builder customUrl为已签名的地址，payload为Cookie
	 * @param field 文件的表单字段名
	 */
	public final void uploadFile(Context context, ApiUrlBuilder builder,
			TransferCallback callback, String filePath, String field) {
		String result = null;
		Exception error = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			final File file = new File(filePath);
			if (!file.isFile()) {
				throw new IOException("file not found: " + filePath);
			}
			final URI uri = builder.getUri();
			if (uri == null) {
				throw new IOException("bad url");
			}
			final InetSocketAddress proxy = NetworkUtils
					.getProxyAddress(context != null ? context : appContext);
			conn = (HttpURLConnection) (proxy == null ? uri.toURL().openConnection()
					: uri.toURL().openConnection(new Proxy(Proxy.Type.HTTP, proxy)));

			final String boundary = "----GameUnion" + System.currentTimeMillis();
			final byte[] head = ("--" + boundary + CRLF
					+ "Content-Disposition: form-data; name=\"" + field
					+ "\"; filename=\"" + file.getName() + "\"" + CRLF
					+ "Content-Type: " + contentType(file.getName()) + CRLF
					+ CRLF).getBytes("UTF-8");
			final byte[] tail = (CRLF + "--" + boundary + "--" + CRLF).getBytes("UTF-8");
			final long total = head.length + file.length() + tail.length;

			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setFixedLengthStreamingMode(total);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setRequestProperty("Charset", "UTF-8");
			if (!TextUtils.isEmpty(builder.getPayload())) {
				conn.setRequestProperty("Cookie", builder.getPayload());
			}

			final OutputStream out = conn.getOutputStream();
			out.write(head);
			long sent = head.length;
			int lastPercent = -1;
			final FileInputStream fin = new FileInputStream(file);
			try {
				final byte[] buf = new byte[8192];
				int len;
				while ((len = fin.read(buf)) != -1) {
					out.write(buf, 0, len);
					sent += len;
					final int percent = (int) (sent * 100 / total);
					if (percent != lastPercent && callback != null) {
						lastPercent = percent;
						callback.onProgress(percent);
					}
				}
			} finally {
				fin.close();
			}
			out.write(tail);
			out.flush();
			out.close();
			if (callback != null) {
				callback.onProgress(100);
			}

			final int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http status " + code);
			}
			in = conn.getInputStream();
			if ("gzip".equals(conn.getHeaderField("content-encoding"))) {
				in = new GZIPInputStream(in);
			}
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			final byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			result = new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			error = e;
		} finally {
			HttpServerAgentImpl.closeQuietly(in);
			HttpServerAgentImpl.disconnectQuietly(conn);
		}
		if (callback != null) {
			mainHandler.post(new TransferResultRunnable(callback, result, error));
		}
	}

	private static String contentType(String name) {
		final String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		}
		if (lower.endsWith(".gif")) {
			return "image/gif";
		}
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}
}
