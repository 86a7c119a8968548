// Stand-in for the app's API server (local replacement): an error answer {"errno":n,"errmsg":...}.
package localserver;

public final class ApiError extends RuntimeException {

    /** errno the app treats as "not logged in": it logs the user out. */
    public static final int NOT_LOGGED_IN = 2000;
    /** errno for a bad or missing parameter. */
    public static final int BAD_PARAM = 1001;
    /** errno for an unknown item (user, game, gift...). */
    public static final int NOT_FOUND = 1004;

    public final int errno;

    public ApiError(int errno, String errmsg) {
        super(errmsg);
        this.errno = errno;
    }
}
