// Stand-in for the app's API server (local replacement): the user module, 3/user/getmyinfo and
// 3/user/setmyinfo (profile fields and a multipart "avatar"/"picture" upload; a nick name another user
// has is refused; another user's page, 3/user/getinfo, is RelationApi's), and the goddess contest's
// identity photo: 3/activity/joingoddess (multipart "picture")
// and 3/activity/checkgoddess (result "1" not applied, "2" photo under review). The contest needs a
// nick name: without one it answers errno 3000 (the app asks to complete the profile).
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserApi implements Endpoint {

    /** Profile fields the app may change with setmyinfo. */
    private static final String[] TEXT_FIELDS = {"nick", "fullname", "motto", "sign", "area"};
    private static final String[] NUMBER_FIELDS = {"gender", "birth", "nvshen"};

    private final DataStore store;

    public UserApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("3/user/getmyinfo", this);
        server.register("3/user/setmyinfo", this);
        server.register("3/activity/joingoddess", this);
        server.register("3/activity/checkgoddess", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        if (request.path.endsWith("setmyinfo")) {
            return setMyInfo(request);
        } else if (request.path.endsWith("goddess")) {
            return goddess(request);
        }
        return getMyInfo(request);
    }

    private Object getMyInfo(ApiRequest request) {
        Map<String, Object> user = store.requireUser(request);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("user", PlayApi.userWithPlays(store, user));
        return data;
    }

    private Object setMyInfo(ApiRequest request) {
        Map<String, Object> user = store.requireUser(request);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        synchronized (store) {
            for (int i = 0; i < TEXT_FIELDS.length; i++) {
                String value = request.param(TEXT_FIELDS[i]);
                if (value == null) {
                    continue;
                }
                if ("nick".equals(TEXT_FIELDS[i]) && value.trim().length() == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "nick is empty");
                }
                if ("nick".equals(TEXT_FIELDS[i]) && nickTaken(value, user)) {
                    throw new ApiError(ApiError.BAD_PARAM, "this nick name is already used");
                }
                user.put(TEXT_FIELDS[i], value);
            }
            for (int i = 0; i < NUMBER_FIELDS.length; i++) {
                if (request.param(NUMBER_FIELDS[i]) != null) {
                    user.put(NUMBER_FIELDS[i], Long.valueOf(request.intParam(NUMBER_FIELDS[i], 0)));
                }
            }
            UploadedFile file = request.files.get("avatar");
            if (file == null) {
                file = request.files.get("picture");
            }
            if (file != null) {
                if (file.data.length == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "empty file");
                }
                String path = store.storeUpload("avatar_" + DataStore.str(user, "qid"), file);
                user.put("avatar", path);
                user.put("avatar_large", path);
                data.put("url", store.url(path));
            }
            data.put("user", store.userJson(user));
        }
        return data;
    }

    private boolean nickTaken(String nick, Map<String, Object> self) {
        for (Map<String, Object> other : store.users.values()) {
            if (other != self && nick.trim().equalsIgnoreCase(DataStore.str(other, "nick").trim())) {
                return true;
            }
        }
        return false;
    }

    /** checkgoddess: data.result "1" or "2"; joingoddess keeps the picture and answers "2". */
    private Object goddess(ApiRequest request) {
        Map<String, Object> user = store.requireUser(request);
        if (DataStore.str(user, "nick").trim().length() == 0) {
            throw new ApiError(3000, "please complete your profile first");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        synchronized (store) {
            if (request.path.endsWith("joingoddess")) {
                UploadedFile file = request.files.get("picture");
                if (file == null || file.data.length == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "no picture");
                }
                user.put("goddess_picture", store.storeUpload("identity_" + DataStore.str(user, "qid"), file));
            }
            data.put("result", user.containsKey("goddess_picture") ? "2" : "1");
        }
        return data;
    }
}
