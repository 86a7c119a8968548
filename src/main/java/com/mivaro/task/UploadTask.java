package com.mivaro.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.mivaro.verify.CallbackPresenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把本地文件以POST请求体上传到指定地址，HTTP 2xx为成功；结果在主线程交给监听者。
 */
public final class UploadTask extends AsyncTask<Void, Void, Boolean> {

	private final Activity activity;
	private final String url;
	private final String path;
	private CallbackPresenter listener;

	public UploadTask(Activity activity, String url, String path) {
		this.activity = activity;
		this.url = url;
		this.path = path;
	}

	public final void setListener(CallbackPresenter listener) {
		this.listener = listener;
	}

	@Override
	protected final Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			File file = new File(path);
			if (!file.isFile()) {
				return Boolean.FALSE;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			conn.setFixedLengthStreamingMode((int) file.length());
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			in = new BufferedInputStream(new FileInputStream(file));
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			int code = conn.getResponseCode();
			return Boolean.valueOf(code >= 200 && code < 300);
		} catch (Exception e) {
			return Boolean.FALSE;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected final void onPostExecute(Boolean ok) {
		if (listener == null || (activity != null && activity.isFinishing())) {
			return;
		}
		if (ok.booleanValue()) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}
}
