// Stand-in for the app's API server (local replacement): the user module, 3/user/getmyinfo and
// 3/user/setmyinfo (profile fields and a multipart "avatar"/"picture" upload).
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
    }

    @Override
    public Object handle(ApiRequest request) {
        if (request.path.endsWith("setmyinfo")) {
            return setMyInfo(request);
        }
        return getMyInfo(request);
    }

    private Object getMyInfo(ApiRequest request) {
        Map<String, Object> user = store.requireUser(request);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("user", store.userJson(user));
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
}
