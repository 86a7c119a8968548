// Stand-in for the app's API server (local replacement): following people, 3/relation/follow and
// 3/relation/unfollow (fqid) for the logged-in user; the answer carries the new relation
// (0 none, 1 followed by them, 2 following them, 3 both) and their follower/following counts.
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RelationApi implements Endpoint {

    private final DataStore store;

    public RelationApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("3/relation/follow", this);
        server.register("3/relation/unfollow", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        String me = GameShowApi.requireViewer(store, request);
        String other = request.param("fqid", "");
        if (!store.users.containsKey(other) || other.equals(me)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + other);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        synchronized (store) {
            if (request.path.endsWith("unfollow")) {
                store.follows.remove(me + ">" + other);
            } else {
                store.follows.add(me + ">" + other);
            }
            data.put("result", Integer.valueOf(1));
            data.put("relation", Integer.valueOf(GameShowApi.relation(store, me, other)));
            data.put("follower_cnt", Integer.valueOf(store.countFollowers(other)));
            data.put("following_cnt", Integer.valueOf(store.countFollowing(other)));
        }
        return data;
    }
}
