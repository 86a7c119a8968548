// Stand-in for the app's API server (local replacement): one API module; LocalApiServer routes
// a path such as "3/user/getmyinfo" to the module registered for it.
package localserver;

public interface Endpoint {

    /**
     * Answers one request. Returns the "data" part of {"errno":0,"errmsg":"","data":...};
     * top-level extras go into request.extra; errors are thrown as ApiError.
     */
    Object handle(ApiRequest request) throws Exception;
}
