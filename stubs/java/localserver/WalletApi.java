// Stand-in for the 360 coin wallet server (billing service, local replacement): mobile/balance and
// mobile/billList for the user of the Q cookie, signed as QcSdkUtil signs (the FrameSo stand-in's key).
// It answers unpaid: every wallet starts with no records and a zero balance; only mobile/record (the
// wallet's own bookkeeping, called by tests, never by the app) adds a record. Wallet answers are
// top-level {"result_code":"0000","result_msg":"",...}.
package localserver;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletApi implements Endpoint {

    /** Key of the signing library (stubs' FrameSo). */
    static final String SIGN_KEY = "qcsdk-wallet-key";

    private final DataStore store;
    /** qid → records, in the order added: {name, time "yyyy-MM-dd HH:mm", amount, type, order_id}. */
    private final Map<String, List<Map<String, Object>>> records = new HashMap<String, List<Map<String, Object>>>();

    public WalletApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("mobile/balance", this);
        server.register("mobile/billList", this);
        server.register("mobile/record", this);
    }

    @Override
    public synchronized Object handle(ApiRequest request) throws Exception {
        String qid = request.param("qid");
        if (!request.path.endsWith("record")) {
            Map<String, Object> user = store.currentUser(request);
            qid = user == null ? null : DataStore.str(user, "qid");
            if (qid == null) {
                return answer(request, "4010", "not logged in");
            }
            if (!sign(request.params).equals(request.param("sign"))) {
                return answer(request, "4003", "bad sign");
            }
        }
        List<Map<String, Object>> list = records.get(qid);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            records.put(qid, list);
        }
        if (request.path.endsWith("billList")) {
            return bills(request, list);
        }
        if (request.path.endsWith("record")) {
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            record.put("name", request.param("name", ""));
            record.put("time", request.param("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            record.put("amount", Integer.valueOf(Math.abs(request.intParam("amount", 0))));
            record.put("type", request.param("type", "consume"));
            record.put("order_id", request.param("order_id", "W" + qid + "-" + (list.size() + 1)));
            list.add(record);
        }
        long balance = 0;
        for (int i = 0; i < list.size(); i++) {
            balance += amount(list.get(i));
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("balance", Long.valueOf(balance));
        request.extra.put("record", out);
        return answer(request, "0000", "");
    }

    private static Object answer(ApiRequest request, String code, String msg) {
        request.extra.put("result_code", code);
        request.extra.put("result_msg", msg);
        return null;
    }

    /** Signed amount: "addfunds" adds, everything else spends. */
    private static long amount(Map<String, Object> record) {
        long amount = DataStore.num(record, "amount");
        return "addfunds".equals(record.get("type")) ? amount : -amount;
    }

    /**
     * type 11 all / 12 income / 13 expense, newest first by time, page_index from 1. months[] covers the whole
     * list (month, current_flag, income/expense of all the month's records, start_index and item_count in
     * the list); items[] is the page.
     */
    private Object bills(ApiRequest request, List<Map<String, Object>> list) {
        int type = request.intParam("type", 11);
        int size = Math.max(1, request.intParam("page_size", 20));
        int index = Math.max(1, request.intParam("page_index", 1));
        List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
        for (int i = list.size() - 1; i >= 0; i--) {
            long amount = amount(list.get(i));
            if (type == 11 || (type == 12 && amount > 0) || (type == 13 && amount < 0)) {
                shown.add(list.get(i));
            }
        }
        Collections.sort(shown, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return DataStore.str(b, "time").compareTo(DataStore.str(a, "time"));
            }
        });
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<Object> months = new ArrayList<Object>();
        Map<String, Object> month = null;
        String last = null;
        for (int i = 0; i < shown.size(); i++) {
            String key = DataStore.str(shown.get(i), "time").substring(0, 7);
            if (!key.equals(last)) {
                last = key;
                month = new LinkedHashMap<String, Object>();
                month.put("month", String.valueOf(Integer.parseInt(key.substring(5))));
                month.put("current_flag", key.equals(now) ? "Y" : "N");
                long income = 0;
                long expense = 0;
                for (int j = 0; j < list.size(); j++) {
                    long amount = amount(list.get(j));
                    if (DataStore.str(list.get(j), "time").startsWith(key)) {
                        income += Math.max(0, amount);
                        expense += Math.min(0, amount);
                    }
                }
                month.put("income", "+" + income);
                month.put("expense", String.valueOf(expense));
                month.put("start_index", Integer.valueOf(i));
                month.put("item_count", Integer.valueOf(0));
                months.add(month);
            }
            month.put("item_count", Integer.valueOf(((Integer) month.get("item_count")).intValue() + 1));
        }
        int from = Math.min(shown.size(), (index - 1) * size);
        request.extra.put("total", Integer.valueOf(shown.size()));
        request.extra.put("months", months);
        request.extra.put("items", new ArrayList<Object>(shown.subList(from, Math.min(shown.size(), from + size))));
        return answer(request, "0000", "");
    }

    /** As QcSdkUtil: the non-empty parameters but "sign", sorted, joined k=v with '&', signed. */
    static String sign(Map<String, String> params) throws Exception {
        List<String> keys = new ArrayList<String>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String value = params.get(keys.get(i));
            if (value.length() > 0) {
                sb.append(keys.get(i)).append('=').append(value);
                if (i != keys.size() - 1) {
                    sb.append('&');
                }
            }
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((sb + SIGN_KEY).getBytes(ApiRequest.UTF8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            hex.append(String.format("%02x", digest[i] & 0xff));
        }
        return hex.toString();
    }
}
