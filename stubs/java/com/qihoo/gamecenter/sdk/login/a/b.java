// Stand-in for the 360 passport login SDK facade (com.qihoo.gamecenter.sdk.login.a.b). No network:
// it keeps a small in-memory account book. Nobody can log in until a test or the start command adds
// an account with addAccount; the one-key (SIM) login finds no account bound to the SIM. A login answers
// {"errno":0,"errmsg":"","data":{"access_token","qt","qid","account"}} where qt is the 360 cookie pair
// "Q=...qid=<qid>...; T=...;" that the local API server (stubs/java/localserver) reads the user from.
// Answers are posted to the main thread, as the SDK's network callbacks are.
package com.qihoo.gamecenter.sdk.login.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class b {

    /** Errors as the passport service numbers them. */
    public static final int ERR_NONE = 0;
    public static final int ERR_BAD_PARAM = 1001;
    public static final int ERR_NO_ACCOUNT = 1002;
    public static final int ERR_BAD_PASSWORD = 1003;
    public static final int ERR_ACCOUNT_EXISTS = 1004;
    public static final int ERR_BAD_TOKEN = 1005;
    public static final int ERR_BAD_SMS_CODE = 1006;
    public static final int ERR_NOT_INITIALIZED = 1007;

    /** One passport account. */
    private static final class Account {
        String account;
        String password;
        String qid;
        String phone;
        String qt;
        String accessToken;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<String, String> smsCodes = new HashMap<String, String>();
    private static String captchaSc;
    private static boolean initialized;
    private static int nextQid = 20001;
    private static int tokenSerial = 1;

    private b() {
    }

    // ---- set-up hook for tests and the start command

    /** Adds (or replaces) a passport account; phone may be null. */
    public static synchronized void addAccount(String account, String password, String qid, String phone) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.qid = qid;
        a.phone = phone;
        accounts.put(account, a);
    }

    // ---- SDK calls used by the app

    /** Initialises the SDK with the host's version. */
    public static synchronized void a(String versionName, int versionCode) {
        initialized = true;
    }

    /** Logs out: the issued tokens of every account stop working. */
    public static synchronized void a(Context context) {
        for (Account a : accounts.values()) {
            a.qt = null;
            a.accessToken = null;
        }
    }

    /** One-key login with the account bound to the SIM: the device here has none. */
    public static void a(Context context, c callback) {
        post(callback, error(ERR_NO_ACCOUNT, "no account bound to this phone"));
    }

    /** Sends an SMS login code to a phone number. */
    public static void a(Context context, String phone, c callback) {
        String answer;
        synchronized (b.class) {
            if (!isPhone(phone)) {
                answer = error(ERR_BAD_PARAM, "invalid phone number");
            } else {
                smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
                answer = error(ERR_NONE, "");
            }
        }
        post(callback, answer);
    }

    /** Logs in with a phone number and the SMS code sent to it; a new phone gets a new account. */
    public static void a(Context context, String phone, String code, c callback) {
        String answer;
        synchronized (b.class) {
            String sent = smsCodes.get(phone);
            if (sent == null || !sent.equals(code)) {
                answer = error(ERR_BAD_SMS_CODE, "wrong SMS code");
            } else {
                smsCodes.remove(phone);
                Account a = null;
                for (Account each : accounts.values()) {
                    if (phone.equals(each.phone)) {
                        a = each;
                    }
                }
                if (a == null) {
                    addAccount(phone, null, String.valueOf(nextQid++), phone);
                    a = accounts.get(phone);
                }
                answer = loginAnswer(a);
            }
        }
        post(callback, answer);
    }

    /** Logs in with account and password (captcha code and its sc when one was asked for). */
    public static void a(Context context, String account, String password, String vcode, String sc, c callback) {
        String answer;
        synchronized (b.class) {
            Account a = accounts.get(account);
            if (!initialized) {
                answer = error(ERR_NOT_INITIALIZED, "sdk not initialized");
            } else if (a == null) {
                answer = error(ERR_NO_ACCOUNT, "account does not exist");
            } else if (a.password == null || !a.password.equals(password)) {
                answer = error(ERR_BAD_PASSWORD, "wrong password");
            } else {
                captchaSc = null;
                answer = loginAnswer(a);
            }
        }
        post(callback, answer);
    }

    /** Registers a user-name account; the app logs in with it afterwards. */
    public static void b(Context context, String account, String password, String vcode, String sc, c callback) {
        String answer;
        synchronized (b.class) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || password.length() < 6) {
                answer = error(ERR_BAD_PARAM, "account or password invalid");
            } else if (accounts.containsKey(account)) {
                answer = error(ERR_ACCOUNT_EXISTS, "account already exists");
            } else {
                addAccount(account, password, String.valueOf(nextQid++), null);
                answer = error(ERR_NONE, "");
            }
        }
        post(callback, answer);
    }

    /** Quiet re-login with the stored account and qt: new tokens while the qt is still valid. */
    public static void b(Context context, String account, String qt, c callback) {
        String answer;
        synchronized (b.class) {
            Account a = accounts.get(account);
            if (a == null || a.qt == null || !a.qt.equals(qt)) {
                answer = error(ERR_BAD_TOKEN, "login expired");
            } else {
                answer = loginAnswer(a);
            }
        }
        post(callback, answer);
    }

    /** Fetches a captcha: {"sc": id, "bitmap": base64 PNG}. */
    public static void b(Context context, c callback) {
        String answer;
        synchronized (b.class) {
            captchaSc = "sc" + (tokenSerial++);
            try {
                JSONObject json = new JSONObject();
                json.put("errno", 0);
                json.put("sc", captchaSc);
                json.put("bitmap", Base64.encodeToString(CAPTCHA_PNG, Base64.NO_WRAP));
                answer = json.toString();
            } catch (Exception e) {
                answer = error(ERR_BAD_PARAM, "captcha failed");
            }
        }
        post(callback, answer);
    }

    /** Checks whether a user name can be registered. */
    public static void b(Context context, String account, c callback) {
        String answer;
        synchronized (b.class) {
            if (TextUtils.isEmpty(account) || account.length() < 2) {
                answer = error(ERR_BAD_PARAM, "user name too short");
            } else if (accounts.containsKey(account)) {
                answer = error(ERR_ACCOUNT_EXISTS, "account already exists");
            } else {
                answer = error(ERR_NONE, "");
            }
        }
        post(callback, answer);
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

    // ---- helpers

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Issues fresh tokens for an account and builds the login answer. */
    private static String loginAnswer(Account a) {
        int serial = tokenSerial++;
        a.accessToken = "at" + a.qid + "x" + serial;
        a.qt = "Q=" + enc("u=" + a.account + "&qid=" + a.qid + "&src=gameunion&t=1") + "; T="
                + enc("s=" + serial + "&t=" + a.accessToken + "&qid=" + a.qid) + ";";
        try {
            JSONObject data = new JSONObject();
            data.put("access_token", a.accessToken);
            data.put("qt", a.qt);
            data.put("qid", a.qid);
            data.put("account", a.account);
            JSONObject json = new JSONObject();
            json.put("errno", 0);
            json.put("errmsg", "");
            json.put("data", data);
            return json.toString();
        } catch (Exception e) {
            return error(ERR_BAD_PARAM, "login failed");
        }
    }

    private static String error(int errno, String errmsg) {
        try {
            JSONObject json = new JSONObject();
            json.put("errno", errno);
            json.put("errmsg", errmsg);
            return json.toString();
        } catch (Exception e) {
            return "{\"errno\":" + errno + "}";
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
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

    /** A 1x1 white PNG for the captcha picture. */
    private static final byte[] CAPTCHA_PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/x8AAwMCAO+ip1sAAAAASUVORK5CYII=",
            Base64.DEFAULT);
}
