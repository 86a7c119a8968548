// Stand-in for the app's API server (local replacement): the gift module, 3/gift/checknew (new
// gifts per package for the current user) and 3/gift/info (gifts of the given packages).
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
    }

    @Override
    public Object handle(ApiRequest request) {
        Map<String, Object> user = store.currentUser(request);
        String qid = user == null ? null : DataStore.str(user, "qid");
        if (request.path.endsWith("checknew")) {
            return checkNew(request.listParam("pnames"), qid);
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
}
