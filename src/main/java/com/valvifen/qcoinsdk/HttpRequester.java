package com.valvifen.qcoinsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentero.framework.net.RequestHandle;
import com.zentero.framework.net.RequestParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 钱包接口请求：后台线程 POST 表单参数，结果 JSON 在主线程交给回调.
 */
public final class HttpRequester {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    /** 随请求发送的 Cookie（360 登录的 Q、T）；账单页的取自 QcSdkRootActivity. */
    public String cookie;

    public HttpRequester(Context context) {
        this.context = context;
        if (context instanceof QcSdkRootActivity) {
            cookie = ((QcSdkRootActivity) context).cookie;
        }
    }

    public final RequestHandle request(String url, RequestParams params,
            QcSdkJsonObjectResponseHandler handler) {
        return new RequestHandle(EXECUTOR.submit(new RequestJob(url, params, handler, cookie)));
    }

    static String encode(RequestParams params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            Iterator it = params.paramMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** 一次请求：在线程池里执行，结果投递到主线程. */
    static final class RequestJob implements Runnable {
        final String url;
        final RequestParams params;
        final QcSdkJsonObjectResponseHandler handler;
        final String cookie;
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        RequestJob(String url, RequestParams params, QcSdkJsonObjectResponseHandler handler, String cookie) {
            this.url = url;
            this.params = params;
            this.handler = handler;
            this.cookie = cookie;
        }

        @Override
        public void run() {
            JSONObject json = null;
            String error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (cookie != null) {
                    conn.setRequestProperty("Cookie", cookie);
                }
                OutputStream out = conn.getOutputStream();
                out.write(encode(params).getBytes("UTF-8"));
                out.close();
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                json = new JSONObject(buf.toString("UTF-8"));
            } catch (Exception e) {
                error = e.getMessage();
            }
            if (Thread.currentThread().isInterrupted() || handler == null) {
                return;
            }
            mainHandler.post(new ResultDelivery(handler, json, error));
        }
    }

    /** 主线程回调. */
    static final class ResultDelivery implements Runnable {
        final QcSdkJsonObjectResponseHandler handler;
        final JSONObject json;
        final String error;

        ResultDelivery(QcSdkJsonObjectResponseHandler handler, JSONObject json, String error) {
            this.handler = handler;
            this.json = json;
            this.error = error;
        }

        @Override
        public void run() {
            if (json != null) {
                handler.onSuccess(json);
            } else {
                handler.onFailed("-1", error == null ? "" : error);
            }
        }
    }
}
