/*
 * Declares the content URI and the two column names of the recommend_contact table.
 * RecommendContactDao queries this table, and RecommendContactProvider maps the URI to it.
 */
package com.mivaro.gameunion.db.crecommend;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 类功能描述：推荐通讯录好友数据表
 */
public interface RecommendContactColumns extends BaseColumns
{
    /**
     * Uri地址
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.recommend_contact/recommend_contact");

    /**
     * 联系人数据表字段
     */
    public final static String CONTACT_NUM_MDV = "contact_num_mdv";

    public final static String CONTACT_NAME = "contact_name";
}
