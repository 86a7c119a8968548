// Stand-in for the 360 passport login SDK facade (com.qihoo.gamecenter.sdk.login.a.b). It asks the
// passport part of the local server (stubs/java/localserver/PassportApi, base URL from the system property
// gameunion.server) as the SDK asks the 360 passport service: the accounts are the server's users (seed
// users log in with their account or phone and password), nobody is logged in until someone logs in, and
// a wrong password, captcha or SMS code answers {"errno":n,"errmsg":..}. A login answers
// {"errno":0,"errmsg":"","data":{"access_token","qt","qid","account"}}. The one-key login uses the SIM's
// phone number (TelephonyManager), and fails without one. Answers are posted to the main thread, as the
// SDK's network callbacks are.
package com.qihoo.gamecenter.sdk.login.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class b {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** qt of the session this SDK issued last; revoked on logout. */
    private static String sessionQt;

    private b() {
    }

    /** Initialises the SDK with the host's version. */
    public static void a(String versionName, int versionCode) {
    }

    /** Logs out: the server forgets the session's qt. */
    public static void a(Context context) {
        String qt;
        synchronized (b.class) {
            qt = sessionQt;
            sessionQt = null;
        }
        if (qt != null) {
            call("logout", null, "qt", qt);
        }
    }

    /** One-key login with the SIM's phone number (the SDK proves it by an SMS upstream); no number, no login. */
    public static void a(Context context, c callback) {
        String phone = null;
        try {
            phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (RuntimeException e) {
            // no SIM or no permission
        }
        if (phone == null || phone.length() == 0) {
            post(callback, "{\"errno\":1002,\"errmsg\":\"no account bound to this phone\"}");
        } else {
            call("onekey", callback, "phone", phone);
        }
    }

    /** Sends an SMS login code to a phone number. */
    public static void a(Context context, String phone, c callback) {
        call("sendsms", callback, "phone", phone);
    }

    /** Logs in with a phone number and the SMS code sent to it; a new phone gets a new account. */
    public static void a(Context context, String phone, String code, c callback) {
        call("smslogin", callback, "phone", phone, "code", code);
    }

    /** Logs in with account and password (captcha code and its sc when one was asked for). */
    public static void a(Context context, String account, String password, String vcode, String sc, c callback) {
        call("login", callback, "account", account, "password", password, "vcode", vcode, "sc", sc);
    }

    /** Registers a user-name account; the app logs in with it afterwards. */
    public static void b(Context context, String account, String password, String vcode, String sc, c callback) {
        call("register", callback, "account", account, "password", password, "vcode", vcode, "sc", sc);
    }

    /** Quiet re-login with the stored account and qt: new tokens while the qt is still valid. */
    public static void b(Context context, String account, String qt, c callback) {
        call("relogin", callback, "account", account, "qt", qt);
    }

    /** Fetches a captcha: {"sc": id, "bitmap": base64 PNG}. */
    public static void b(Context context, c callback) {
        call("captcha", callback);
    }

    /** Checks whether a user name can be registered. */
    public static void b(Context context, String account, c callback) {
        call("checkname", callback, "account", account);
    }

    /** Checks a nick name; the error text, or null when it is fine. */
    public static String a(String nick) {
        if (nick == null || nick.trim().length() == 0) {
            return "Please enter a nick name";
        }
        int len = nick.trim().length();
        if (len < 2 || len > 14) {
            return "A nick name has 2 to 14 characters";
        }
        return null;
    }

    /** POSTs name/value pairs to passport/<action> on a worker thread and posts the answer. */
    private static void call(final String action, final c callback, final String... params) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String answer = request(action, params);
                try {
                    JSONObject data = new JSONObject(answer).optJSONObject("data");
                    if (data != null && data.has("qt")) {
                        synchronized (b.class) {
                            sessionQt = data.getString("qt");
                        }
                    }
                } catch (Exception e) {
                    // not JSON: handed on as it is
                }
                post(callback, answer);
            }
        });
    }

    private static String request(String action, String[] params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
            String base = System.getProperty("gameunion.server", "http://127.0.0.1:8360/");
            HttpURLConnection conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/")
                    + "passport/" + action).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return "{\"errno\":-1,\"errmsg\":\"network error\"}";
        }
    }

    private static void post(final c callback, final String answer) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(answer);
            }
        });
    }
}
