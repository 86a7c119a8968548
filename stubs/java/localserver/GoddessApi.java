// Stand-in for the app's API server (local replacement): the "game goddess" module. Goddesses are
// the users with "nvshen" 1 (the seed's "goddesses" block names them, with their game and the
// scores given so far; setmyinfo nvshen=0/1 takes a user out or in). Each user scores each goddess
// once (1..10); today's card is the first goddess (seed order) the user has not scored yet. Popularity is the
// rounded average score; the rank list is ordered by the average.
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoddessApi implements Endpoint {

    /** errno: the user has scored every goddess (the app offers the rank list). */
    static final int NO_CHANCE = 4002;

    private final DataStore store;
    /** Goddess qid → {soft_id, activity, showplayedgame, scores: rater qid → score}. */
    private final Map<String, Map<String, Object>> info = new LinkedHashMap<String, Map<String, Object>>();

    @SuppressWarnings("unchecked")
    public GoddessApi(DataStore store) {
        this.store = store;
        List<Object> seeded = (List<Object>) store.seed.get("goddesses");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            Map<String, Object> goddess = (Map<String, Object>) seeded.get(i);
            String qid = DataStore.str(goddess, "qid");
            info.put(qid, goddess);
            if (store.users.containsKey(qid)) {
                store.users.get(qid).put("nvshen", Long.valueOf(1));
            }
        }
    }

    public void register(LocalApiServer server) {
        String[] paths = {"getfreegoddess", "getgoddess", "submitscore", "getgoddessrank", "userdetail"};
        for (int i = 0; i < paths.length; i++) {
            server.register("3/goddess/" + paths[i], this);
        }
    }

    @Override
    public Object handle(ApiRequest request) {
        String action = request.path.substring(request.path.lastIndexOf('/') + 1);
        synchronized (store) {
            if ("getgoddessrank".equals(action)) {
                List<Map<String, Object>> ranked = ranked();
                int start = Math.max(0, request.intParam("start", 0));
                List<Object> list = new ArrayList<Object>();
                for (int i = start; i < ranked.size() && i < start + request.intParam("count", 100); i++) {
                    list.add(card(DataStore.str(ranked.get(i), "qid"), "", false));
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("goddess_list", list);
                return data;
            }
            if ("userdetail".equals(action)) {
                return page(request.param("qid", ""));
            }
            if ("getfreegoddess".equals(action)) {
                List<String> all = goddesses();
                if (all.isEmpty()) {
                    throw new ApiError(4003, "no goddess today");
                }
                return card(all.get(0), "", false);
            }
            String me = GameShowApi.requireViewer(store, request);
            if ("getgoddess".equals(action)) {
                List<String> left = unscored(me);
                if (left.isEmpty()) {
                    throw new ApiError(NO_CHANCE, "You have scored every goddess, see the ranking");
                }
                return card(left.get(0), me, false);
            }
            String qid = request.param("qid", "");
            int score = request.intParam("score", 0);
            if (!goddesses().contains(qid) || score < 1 || score > 10) {
                throw new ApiError(ApiError.BAD_PARAM, "bad goddess or score");
            }
            Map<String, Object> scores = scores(qid);
            if (scores.containsKey(me) || qid.equals(me)) {
                throw new ApiError(NO_CHANCE, "You have scored her already");
            }
            scores.put(me, Long.valueOf(score));
            return card(qid, me, true);
        }
    }

    /** Qids of the users shown as goddesses: the seed's in its order, then the others in user order. */
    private List<String> goddesses() {
        List<String> list = new ArrayList<String>(info.keySet());
        for (String qid : store.users.keySet()) {
            if (!list.contains(qid)) {
                list.add(qid);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!store.users.containsKey(list.get(i)) || DataStore.num(store.users.get(list.get(i)), "nvshen") != 1) {
                list.remove(i);
            }
        }
        return list;
    }

    private List<String> unscored(String me) {
        List<String> list = goddesses();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).equals(me) || scores(list.get(i)).containsKey(me)) {
                list.remove(i);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> scores(String qid) {
        Map<String, Object> goddess = info.get(qid);
        if (goddess == null) {
            goddess = new LinkedHashMap<String, Object>();
            goddess.put("qid", qid);
            info.put(qid, goddess);
        }
        if (goddess.get("scores") == null) {
            goddess.put("scores", new LinkedHashMap<String, Object>());
        }
        return (Map<String, Object>) goddess.get("scores");
    }

    private double average(String qid) {
        Map<String, Object> scores = scores(qid);
        long sum = 0;
        for (String rater : scores.keySet()) {
            sum += DataStore.num(scores, rater);
        }
        return scores.isEmpty() ? 0 : (double) sum / scores.size();
    }

    /** Goddesses by average score, best first (more scores first on a tie). */
    private List<Map<String, Object>> ranked() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String qid : goddesses()) {
            scores(qid);
            list.add(info.get(qid));
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String qa = DataStore.str(a, "qid");
                String qb = DataStore.str(b, "qid");
                int byAverage = Double.compare(average(qb), average(qa));
                return byAverage != 0 ? byAverage : scores(qb).size() - scores(qa).size();
            }
        });
        return list;
    }

    /** A goddess as FloatGoddessEntity reads her; with myscore and setting once "me" scored her. */
    private Map<String, Object> card(String qid, String me, boolean withMyScore) {
        Map<String, Object> goddess = info.get(qid) == null ? new LinkedHashMap<String, Object>() : info.get(qid);
        Map<String, Object> out = GameShowApi.person(store, qid);
        Map<String, Object> game = null;
        for (int i = 0; i < store.games.size(); i++) {
            if (DataStore.str(goddess, "soft_id").equals(DataStore.str(store.games.get(i), "apkid"))) {
                game = store.games.get(i);
            }
        }
        out.put("gamename", game == null ? "" : DataStore.str(game, "name"));
        out.put("gamelogo", game == null ? "" : store.url(DataStore.str(game, "logo")));
        out.put("activity", goddess.containsKey("activity") ? DataStore.str(goddess, "activity") : "1");
        out.put("popuscore", String.valueOf(Math.round(average(qid))));
        out.put("popucount", String.valueOf(scores(qid).size()));
        out.put("isfollowing", store.follows.contains(me + ">" + qid) ? "1" : "0");
        out.put("submit_chance", Integer.valueOf(me.length() == 0 ? 0 : unscored(me).size()));
        if (withMyScore) {
            out.put("myscore", DataStore.str(scores(qid), me));
            Map<String, Object> setting = new LinkedHashMap<String, Object>();
            setting.put("showplayedgame", goddess.containsKey("showplayedgame")
                    ? DataStore.str(goddess, "showplayedgame") : "0");
            out.put("setting", setting);
        }
        return out;
    }

    /** Her score page (GoddessScoreWebView): average, number of scores and place in the ranking. */
    private byte[] page(String qid) {
        if (!store.users.containsKey(qid)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + qid);
        }
        int place = 0;
        List<Map<String, Object>> ranked = ranked();
        for (int i = 0; i < ranked.size(); i++) {
            if (qid.equals(DataStore.str(ranked.get(i), "qid"))) {
                place = i + 1;
            }
        }
        String html = "<html><body><h1>" + DataStore.str(store.users.get(qid), "nick") + "</h1><p>score "
                + String.format(java.util.Locale.ROOT, "%.1f", Double.valueOf(average(qid))) + " from "
                + scores(qid).size() + " players</p><p>rank " + (place == 0 ? "-" : String.valueOf(place))
                + "</p></body></html>";
        return html.getBytes(ApiRequest.UTF8);
    }
}
