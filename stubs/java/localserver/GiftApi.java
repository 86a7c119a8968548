// Stand-in for the app's API server (local replacement): the gift module, 3/gift/checknew (new
// gifts per package for the current user), 3/gift/info (gifts of the given packages), 3/gift/fetch
// (the user takes a gift, paying its gold) and the gift web pages: 3/gift/index and 3/jump/gift
// (gift centre, all or one game's gifts), 3/gift/detail (one gift; its script fetches it through
// the app's "mWebView" bridge) and 3/gift/mine (the user's gifts).
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GiftApi implements Endpoint {

    private final DataStore store;

    public GiftApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("3/gift/checknew", this);
        server.register("3/gift/info", this);
        server.register("3/gift/fetch", this);
        server.register("3/gift/detail", this);
        server.register("3/gift/index", this);
        server.register("3/jump/gift", this);
        server.register("3/gift/mine", this);
    }

    /** errno of a fetch the user's gold does not cover, and of a gift with none left or expired. */
    public static final int LACK_GOLD = 3001;
    public static final int NONE_LEFT = 3002;

    @Override
    public Object handle(ApiRequest request) {
        Map<String, Object> user = store.currentUser(request);
        String qid = user == null ? null : DataStore.str(user, "qid");
        if (request.path.endsWith("checknew")) {
            return checkNew(request.listParam("pnames"), qid);
        } else if (request.path.endsWith("fetch")) {
            return fetch(store.requireUser(request), gift(request));
        } else if (request.path.endsWith("detail")) {
            return detailPage(gift(request), qid);
        } else if (request.path.endsWith("mine")) {
            return minePage(qid);
        } else if (!request.path.endsWith("info")) {
            return indexPage(request.param("pname"), qid);
        }
        return info(request.listParam("pname"), qid);
    }

    /** data.result = all new gifts, data.presult = ["pkg=1", ...] (1: the package has new gifts, else 0). */
    private Object checkNew(List<String> packages, String qid) {
        int total = 0;
        List<Object> perPackage = new ArrayList<Object>();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < packages.size(); i++) {
            List<Map<String, Object>> list = store.giftsOf(packages.get(i));
            int count = 0;
            for (int j = 0; j < list.size(); j++) {
                Map<String, Object> gift = list.get(j);
                long end = DataStore.num(gift, "endtime");
                if ((end == 0 || end > now) && !store.isFetched(qid, DataStore.str(gift, "giftid"))) {
                    count++;
                }
            }
            total += count;
            perPackage.add(packages.get(i) + "=" + (count > 0 ? 1 : 0));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("result", Integer.valueOf(total));
        data.put("presult", perPackage);
        return data;
    }

    /** data.gifts[] {giftid,name,content,fetched,pname,...} of the packages asked. */
    private Object info(List<String> packages, String qid) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < packages.size(); i++) {
            List<Map<String, Object>> list = store.giftsOf(packages.get(i));
            for (int j = 0; j < list.size(); j++) {
                out.add(giftJson(list.get(j), qid));
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("gifts", out);
        return data;
    }

    Map<String, Object> giftJson(Map<String, Object> gift, String qid) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(gift);
        out.put("logo", store.url(DataStore.str(gift, "logo")));
        out.put("fetched", store.isFetched(qid, DataStore.str(gift, "giftid")) ? "1" : "0");
        return out;
    }

    private Map<String, Object> gift(ApiRequest request) {
        String id = request.param("giftid", "");
        synchronized (store) {
            for (int i = 0; i < store.gifts.size(); i++) {
                if (id.equals(DataStore.str(store.gifts.get(i), "giftid"))) {
                    return store.gifts.get(i);
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such gift");
    }

    /** The code of a user's gift: the same each time the user fetches it. */
    static String code(Map<String, Object> gift, String qid) {
        return DataStore.str(gift, "giftid") + "-" + Integer.toHexString((qid + "/" + gift.get("giftid")).hashCode()).toUpperCase();
    }

    /** data.code; the first fetch costs the gift's gold and takes one of the remaining gifts. */
    private Object fetch(Map<String, Object> user, Map<String, Object> gift) {
        String qid = DataStore.str(user, "qid");
        synchronized (store) {
            if (!store.isFetched(qid, DataStore.str(gift, "giftid"))) {
                long end = DataStore.num(gift, "endtime");
                if (DataStore.num(gift, "remain") <= 0 || (end != 0 && end < System.currentTimeMillis() / 1000)) {
                    throw new ApiError(NONE_LEFT, "no gifts left");
                }
                long gold = DataStore.num(user, "gold") - DataStore.num(gift, "gold");
                if (gold < 0) {
                    throw new ApiError(LACK_GOLD, "not enough gold");
                }
                user.put("gold", Long.valueOf(gold));
                gift.put("remain", Long.valueOf(DataStore.num(gift, "remain") - 1));
                store.markFetched(qid, DataStore.str(gift, "giftid"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("code", code(gift, qid));
        return data;
    }

    /**
     * A gift's page. On load it tells the app the gift and its game (notifyInfoCallback); the app's
     * fetch button runs fetchGift(), which fetches it and reports through the bridge.
     */
    private Page detailPage(Map<String, Object> gift, String qid) {
        String giftId = DataStore.str(gift, "giftid");
        Map<String, Object> game = store.gameByPackage(DataStore.str(gift, "pname"));
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("title", DataStore.str(gift, "name"));
        if (game != null) {
            info.put("pname", DataStore.str(game, "pname"));
            info.put("softid", DataStore.str(game, "apkid"));
            info.put("name", DataStore.str(game, "name"));
            info.put("logo_url", store.url(DataStore.str(game, "logo")));
            info.put("down_url", store.url("download/" + DataStore.str(game, "pname") + ".apk"));
            info.put("size", Long.valueOf(DataStore.num(game, "size")));
        }
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(Page.escape(DataStore.str(gift, "name"))).append("</h1><p>")
                .append(Page.escape(DataStore.str(gift, "content"))).append("</p><p>")
                .append(Page.escape(DataStore.str(gift, "howtoget"))).append("</p><p>")
                .append(Page.escape(DataStore.str(gift, "howtouse"))).append("</p><p>")
                .append(Page.escape(DataStore.str(gift, "expireword"))).append("</p><p>Gold: ")
                .append(DataStore.num(gift, "gold")).append(", left: ").append(DataStore.num(gift, "remain")).append("</p>");
        if (store.isFetched(qid, giftId)) {
            body.append("<p id=\"code\">Code: ").append(code(gift, qid)).append("</p>");
        }
        body.append("<script>function fetchGift(){var x=new XMLHttpRequest();x.open('GET','/3/gift/fetch?giftid=")
                .append(giftId).append("',false);x.send();var r=JSON.parse(x.responseText);")
                .append("if(r.errno==0){mWebView.copyCodeCallback(r.data.code);mWebView.notifyFetchCallback();location.reload();}")
                .append("else if(r.errno==").append(ApiError.NOT_LOGGED_IN).append("){mWebView.unloginCallBack();}")
                .append("else if(r.errno==").append(LACK_GOLD).append("){mWebView.lackGoldCallback();}")
                .append("else{mWebView.toastCallback(r.errmsg);}}")
                .append("window.onload=function(){mWebView.notifyInfoCallback('")
                .append(Json.write(info).replace("\\", "\\\\").replace("'", "\\'")).append("');};</script>");
        return new Page(DataStore.str(gift, "name"), body.toString());
    }

    /** The gift centre: the gifts of one game (pname) or of all games, linked to their pages. */
    private Page indexPage(String pname, String qid) {
        StringBuilder body = new StringBuilder("<ul>");
        synchronized (store) {
            for (int i = 0; i < store.gifts.size(); i++) {
                Map<String, Object> gift = store.gifts.get(i);
                if (pname == null || pname.equals(DataStore.str(gift, "pname"))) {
                    body.append("<li><a href=\"").append(store.url("3/gift/detail?giftid=" + gift.get("giftid"))).append("\">")
                            .append(Page.escape(DataStore.str(gift, "name"))).append("</a> ")
                            .append(store.isFetched(qid, DataStore.str(gift, "giftid")) ? "(fetched)" : "").append("</li>");
                }
            }
        }
        return new Page("Gifts", body.append("</ul>").toString());
    }

    /** The user's gifts with their codes; a page without login asks the app to log in. */
    private Page minePage(String qid) {
        if (qid == null) {
            return new Page("My gifts", "<script>mWebView.unloginCallBack();</script>");
        }
        StringBuilder body = new StringBuilder("<ul>");
        synchronized (store) {
            for (int i = 0; i < store.gifts.size(); i++) {
                Map<String, Object> gift = store.gifts.get(i);
                if (store.isFetched(qid, DataStore.str(gift, "giftid"))) {
                    body.append("<li onclick=\"mWebView.redirectCallback('3/gift/detail?giftid=").append(gift.get("giftid"))
                            .append("')\">").append(Page.escape(DataStore.str(gift, "name"))).append(": ")
                            .append(code(gift, qid)).append("</li>");
                }
            }
        }
        body.append("</ul><a onclick=\"mWebView.redirectCallback('/common/goldrule')\">Gold rules</a>");
        return new Page("My gifts", body.toString());
    }
}
