// Stand-in for the 360 passport server (local replacement) that the passport SDK stand-in
// (com.qihoo.gamecenter.sdk.login.a.b) talks to: it checks the accounts and passwords of the seed
// users, registers new user-name accounts, sends SMS codes, issues and checks captchas, and issues the
// qt cookie ("Q=..qid=..; T=..;") that the API modules read the user from. A phone number logs in by
// SMS code, or by one-key login with the number the SDK read from the SIM; a new number gets an account. After two wrong passwords an
// account asks for a captcha (errno 5010). passport/outbox shows what was sent: the SMS code of a phone
// or the text of a captcha picture.
package localserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class PassportApi implements Endpoint {

    public static final int ERR_NO_ACCOUNT = 1002;
    public static final int ERR_BAD_PASSWORD = 1003;
    public static final int ERR_ACCOUNT_EXISTS = 1004;
    public static final int ERR_BAD_TOKEN = 1005;
    public static final int ERR_BAD_SMS_CODE = 1006;
    /** Captcha missing or wrong: the app fetches one and shows it. */
    public static final int ERR_NEED_CAPTCHA = 5010;
    /** Wrong passwords after which an account asks for a captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 2;

    /** A plain light-blue 96x32 PNG for the captcha picture; its text is in passport/outbox. */
    private static final String CAPTCHA_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAGAAAAAgCAYAAADtwH1UAAAAS0lEQVR42u3RMQ0AAAjAMPzbQRMuSEAEB0+PGVgjq0d/hQkAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAC6twor5ne6PfjkAAAAAElFTkSuQmCC";

    private final DataStore store;
    private final Random random = new Random();
    /** Issued qt cookie → qid. */
    private final Map<String, String> sessions = new HashMap<String, String>();
    /** Wrong passwords in a row, by qid. */
    private final Map<String, Integer> failures = new HashMap<String, Integer>();
    /** Captcha sc → its text; SMS code by phone. */
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private int serial = 1;

    public PassportApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        String[] paths = {"login", "register", "checkname", "captcha", "sendsms", "smslogin", "onekey", "relogin",
                "logout", "outbox"};
        for (int i = 0; i < paths.length; i++) {
            server.register("passport/" + paths[i], this);
        }
    }

    @Override
    public Object handle(ApiRequest request) {
        String action = request.path.substring(request.path.lastIndexOf('/') + 1);
        synchronized (store) {
            if ("login".equals(action)) {
                return login(request.param("account", ""), request.param("password", ""),
                        request.param("vcode", ""), request.param("sc", ""));
            } else if ("register".equals(action)) {
                return register(request.param("account", ""), request.param("password", ""));
            } else if ("checkname".equals(action)) {
                checkName(request.param("account", ""));
                return new LinkedHashMap<String, Object>();
            } else if ("captcha".equals(action)) {
                String sc = "sc" + (serial++);
                captchas.put(sc, String.valueOf(1000 + random.nextInt(9000)));
                request.extra.put("sc", sc);
                request.extra.put("bitmap", CAPTCHA_PNG);
                return new LinkedHashMap<String, Object>();
            } else if ("sendsms".equals(action)) {
                String phone = request.param("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiError(ApiError.BAD_PARAM, "invalid phone number");
                }
                smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                return new LinkedHashMap<String, Object>();
            } else if ("smslogin".equals(action)) {
                return smsLogin(request.param("phone", ""), request.param("code", ""));
            } else if ("onekey".equals(action)) {
                return phoneLogin(request.param("phone", ""));
            } else if ("relogin".equals(action)) {
                String qid = sessions.remove(request.param("qt", ""));
                Map<String, Object> user = qid == null ? null : store.users.get(qid);
                if (user == null || !DataStore.str(user, "account").equals(request.param("account"))) {
                    throw new ApiError(ERR_BAD_TOKEN, "login expired");
                }
                return issue(user);
            } else if ("logout".equals(action)) {
                sessions.remove(request.param("qt", ""));
                return new LinkedHashMap<String, Object>();
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("code", request.param("phone") != null ? smsCodes.get(request.param("phone"))
                    : captchas.get(request.param("sc", "")));
            return data;
        }
    }

    private Object login(String account, String password, String vcode, String sc) {
        Map<String, Object> user = findUser(account);
        if (user == null) {
            throw new ApiError(ERR_NO_ACCOUNT, "account does not exist");
        }
        String qid = DataStore.str(user, "qid");
        Integer failed = failures.get(qid);
        if (failed != null && failed.intValue() >= FAILURES_BEFORE_CAPTCHA) {
            String text = captchas.remove(sc);
            if (text == null || !text.equalsIgnoreCase(vcode)) {
                throw new ApiError(ERR_NEED_CAPTCHA, "please enter the captcha");
            }
        }
        if (!user.containsKey("password") || !DataStore.str(user, "password").equals(password)) {
            failures.put(qid, Integer.valueOf(failed == null ? 1 : failed.intValue() + 1));
            throw new ApiError(ERR_BAD_PASSWORD, "wrong account or password");
        }
        failures.remove(qid);
        return issue(user);
    }

    private void checkName(String account) {
        if (account.trim().length() < 2 || account.length() > 24) {
            throw new ApiError(ApiError.BAD_PARAM, "a user name has 2 to 24 characters");
        }
        if (findUser(account) != null) {
            throw new ApiError(ERR_ACCOUNT_EXISTS, "user name already registered");
        }
    }

    private Object register(String account, String password) {
        checkName(account);
        if (password.length() < 6) {
            throw new ApiError(ApiError.BAD_PARAM, "a password has at least 6 characters");
        }
        Map<String, Object> user = newUser(account);
        user.put("password", password);
        return new LinkedHashMap<String, Object>();
    }

    private Object smsLogin(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(ERR_BAD_SMS_CODE, "wrong SMS code");
        }
        smsCodes.remove(phone);
        return phoneLogin(phone);
    }

    private Object phoneLogin(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "invalid phone number");
        }
        Map<String, Object> user = findUser(phone);
        if (user == null) {
            // a new phone number gets a new account
            user = newUser(phone);
            user.put("phone", phone);
        }
        return issue(user);
    }

    /** The user whose account or phone this is. */
    private Map<String, Object> findUser(String account) {
        for (Map<String, Object> user : store.users.values()) {
            if (account.length() > 0
                    && (account.equals(DataStore.str(user, "account")) || account.equals(DataStore.str(user, "phone")))) {
                return user;
            }
        }
        return null;
    }

    /** A new user with the next free qid and an empty profile (the app asks to complete it). */
    private Map<String, Object> newUser(String account) {
        long qid = 10001;
        for (String each : store.users.keySet()) {
            try {
                qid = Math.max(qid, Long.parseLong(each) + 1);
            } catch (NumberFormatException e) {
                // not a number: skip
            }
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("qid", String.valueOf(qid));
        user.put("account", account);
        user.put("nick", "");
        user.put("avatar", "");
        user.put("gender", Long.valueOf(0));
        store.users.put(String.valueOf(qid), user);
        return user;
    }

    /** New tokens for a user: data {access_token, qt, qid, account}. */
    private Object issue(Map<String, Object> user) {
        String qid = DataStore.str(user, "qid");
        String account = DataStore.str(user, "account");
        int s = serial++;
        String token = "at" + qid + "x" + s + "x" + random.nextInt(100000);
        String qt = "Q=" + enc("u=" + account + "&qid=" + qid + "&src=gameunion&t=1") + "; T="
                + enc("s=" + s + "&t=" + token + "&qid=" + qid) + ";";
        sessions.put(qt, qid);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("access_token", token);
        data.put("qt", qt);
        data.put("qid", qid);
        data.put("account", account);
        return data;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
