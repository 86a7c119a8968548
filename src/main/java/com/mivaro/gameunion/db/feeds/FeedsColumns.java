/*
 * Holds the feeds provider's content URI, along with the standard BaseColumns names.
 */
package com.mivaro.gameunion.db.feeds;

import android.net.Uri;
import android.provider.BaseColumns;

public interface FeedsColumns extends BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.feeds/feeds");

}
