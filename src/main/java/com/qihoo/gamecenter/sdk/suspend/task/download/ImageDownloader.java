/*
 * Downloads one image URL into the file CacheManager assigns to it, then reports the outcome to a
 * LoadCallback on whatever thread runs it. run calls downloadImage, which fetches over a fresh
 * DefaultHttpClient, going through the device proxy when NetworkUtils returns one. The body is
 * streamed to the cache file, and on success the cache's path for the URL is returned. Failures
 * return an empty string and leave an error code. A non-null listener receives the path, the
 * original URL and that code.
 */
package com.qihoo.gamecenter.sdk.suspend.task.download;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.image.cache.CacheManager;
import com.qihoo.gamecenter.sdk.suspend.image.cache.disk.ImageKeyResolver;
import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class ImageDownloader implements Runnable {
	private final String tag = "DownLoadImageTask";
	private Context context;
	private LoadCallback listener;
	private String url;
	private int errorCode = 0;

	public ImageDownloader(Context context, String url, LoadCallback listener) {
		this.context = context;
		this.listener = listener;
		this.url = url;
	}

	
	@Override
	public final void run() {
		// downloadImage sets errorCode as a side effect, so it must finish before the listener
		// reads the code.
		String downloadpath = this.downloadImage();

		if (this.listener != null) {
			this.listener.onComplete(downloadpath, this.url, this.errorCode);
		}

	}

	private String downloadImage() {
		// The target file is chosen before any network work. A blank name means nothing is fetched
		// and "" is returned with errorCode still 0.
		String file = CacheManager.getInstance().getCacheFile(this.url);

		boolean downloadresult = false;
		try {
			if (this.context != null && !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(file)) {
				// Trims the URL and removes every space inside it, so " img/a b.png " becomes
				// "img/ab.png". The untouched url is still used for the cache lookups and the
				// callback.
				String requestUrl = this.url.trim().replace(" ", "");
				HttpGet request = new HttpGet(requestUrl);
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpHost proxy = NetworkUtils.getProxy(this.context);
				if (proxy != null) {
					// Sets Apache HttpClient's default-proxy route parameter so that this client's
					// requests pass through that proxy.
					httpclient.getParams().setParameter("http.route.default-proxy", proxy);
				}
				HttpResponse httpresponse = httpclient.execute(request);
				int statuscode = 0;
				// statuscode stays 0 when the response lacks a status line or a body, so such
				// replies take the failure branch.
				if (httpresponse.getStatusLine() != null && httpresponse.getEntity() != null) {
					statuscode = httpresponse.getStatusLine().getStatusCode();
				}

				if (statuscode == 200) {
					InputStream is = httpresponse.getEntity().getContent();
					FileOutputStream fos = new FileOutputStream(file);
					// Copies in 128 KiB chunks. read returns -1 only at the end of the stream,
					// which is when both streams are closed and success is recorded.
					byte[] buf = new byte[131072];

					while (true) {
						int len = is.read(buf);
						if (len == -1) {
							fos.close();
							is.close();
							downloadresult = true;
							break;
						}

						fos.write(buf, 0, len);
					}
				} else {
					DebugLog.log();
				}
			}

			// Non-200 replies and skipped downloads arrive here with downloadresult false and
			// return "", leaving errorCode at 0.
			if (!downloadresult) {
				DebugLog.log();
				return "";
			} else {
				ImageKeyResolver cache = CacheManager.getInstance();
				String path;
				// On this branch url is already known to be non-blank. The returned path comes
				// from the cache's getCachedPath lookup for url, not from the file variable.
				if (TextUtils.isEmpty(this.url)) {
					path = null;
				} else {
					path = cache.getCachedPath(this.url);
				}
				DebugLog.log();
				return path;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			this.errorCode = 100;
		} catch (IOException e) {
			e.printStackTrace();
			this.errorCode = 101;
		} catch (TimeoutException e) {
			e.printStackTrace();
			this.errorCode = 101;
		}

		return "";
	}
}
