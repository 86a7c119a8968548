/*
 * Defines the gift provider's content URI and the column names of the "gift" table. GiftDao uses
 * these names for every read and write, keyed by gift ID or package name.
 */
package com.mivaro.gameunion.db.gift;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * GIFT表的数据结构接口。
 *
 */
public interface GiftColumns extends BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.gift/gift");

    // GIFT
    public static final String GIFT_COLUMN_GIFTID = "giftid";
    public static final String GIFT_COLUMN_NAME = "name";
    public static final String GIFT_COLUMN_CONTENT = "content";
    public static final String GIFT_COLUMN_HOWTOGET = "howtoget";
    public static final String GIFT_COLUMN_HOWTOUSE = "howtouse";
    public static final String GIFT_COLUMN_EXPIREWORD = "expireword";
    public static final String GIFT_COLUMN_LOGO = "logo";
    public static final String GIFT_COLUMN_APP_PACKAGENAME = "pname";
    /**
     * GiftDao stores this column through encrypt and reads it back through decrypt, so any other
     * writer must apply the same encoding.
     */
    public static final String GIFT_COLUMN_ENDTIME = "endtime";
    public static final String GIFT_COLUMN_FETCHED = "fetched";

}
