/*
 * Keeps the self-upgrade record in the selfupgrade table through the content resolver. The upgrade
 * JSON is encoded with the inherited encrypt before insert and decoded with decrypt on read.
 * Saving first deletes every row at the content URI and then inserts the new one, so the table
 * holds only the latest save. Reading uses the first row and rebuilds it with UpgradeInfo.parse.
 * Each method catches and prints every exception, so failure shows up as -1 or null rather than as
 * a throw.
 */
package com.mivaro.gameunion.db.selfupgrade;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.entity.UpgradeInfo;

/**
 * 自我更新的数据库Dao.
 */
public final class SelfUpgradeDao extends Base64Cipher
{
    /**
     * 添加自我更新的记录到数据库中.
     * 
     * @param context Context
     * @param info 自我更新记录
     * @return 插入的自我更新后返回的id记录
     */
    public static long saveSelfUpgradeInfo(Context context, UpgradeInfo info)
    {
        // An empty rawJson is rejected before the table is touched, so the existing record
        // survives a bad call.
        if (context == null || info == null || TextUtils.isEmpty(info.rawJson))
        {
            return -1;
        }
        long id = -1;
        // Clearing runs before the insert, so if the insert then fails the old record is already
        // gone and -1 is returned.
        clearSelfUpgradeInfo(context);
        try
        {
            ContentResolver contentResolver = context.getContentResolver();
            // 初始化插入值
            ContentValues values = new ContentValues();
            values.put(SelfUpgradeColumns.JSON, encrypt(info.rawJson));
            // 执行插入操作
            id = ContentUris.parseId(contentResolver.insert(SelfUpgradeColumns.CONTENT_URI, values));
        }
        catch (Exception e)
        {
            // If insert returns null or a URI whose last segment is not numeric, parseId throws,
            // and id stays -1.
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 查询自我更新的数据.
     * 
     * @param context Context
     * @return 自我更新的记录
     */
    public static UpgradeInfo getSelfUpgradeInfo(Context context)
    {
        if (context == null)
        {
            return null;
        }
        UpgradeInfo info = null;
        Cursor cursor = null;
        try
        {
            // 构造过滤WHERE语句
            String selection = null;
            // 构造过滤参数
            String[] selectionArgs = null;
            // 根据条件，查询数据
            cursor = context.getContentResolver().query(SelfUpgradeColumns.CONTENT_URI,
                    new String[] { SelfUpgradeColumns.JSON }, selection, selectionArgs, null);
            if (cursor != null)
            {
                // Only the first row is read; an empty table leaves info null, the same result as
                // a failed query.
                if (cursor.moveToFirst() && cursor != null)
                {
                    String json = decrypt(cursor.getString(cursor.getColumnIndex(SelfUpgradeColumns.JSON)));
                    info = UpgradeInfo.parse(json);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 根据参数删除表中的自我更新数据.
     * 
     * @param context Context
     */
    public static void clearSelfUpgradeInfo(Context context)
    {
        if (context == null)
        {
            return;
        }
        // A null selection deletes every row at the content URI, which leaves the table empty for
        // the insert that follows in saveSelfUpgradeInfo.
        try
        {
            // 构造过滤WHERE语句
            String selection = null;
            // 构造过滤参数
            String[] selectionArgs = null;
            // 根据条件，删除数据
            context.getContentResolver().delete(SelfUpgradeColumns.CONTENT_URI, selection, selectionArgs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
