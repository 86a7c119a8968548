/*
 * Holds TOP2000 records in a map keyed by each package name's hash code, and gives the data file's
 * location under the app's private files directory, which Top2000Updater writes and
 * Top2000Manager.getRecord reads through entries.
 */
package com.mivaro.gameunion.service.top2000;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * 
 * 读取TOP2000数据 根据hascode做key
 * 
 */
public final class Top2000FileCache {
    public Top2000FileCache(Context context) {
        this.context = context;
    }

    /**
     * 数据二级对应的集合
     */
    public Map<Integer, Top2000Record> entries;

    /**
     * 上下文context
     */
    public Context context;

    /**
     * 清空数据集合
     */
    public void clear() {
        if (entries != null) {
            entries.clear();
            // Nulling entries after clearing makes getRecord treat the cache as empty.
            entries = null;
        }
    }

    /**
     * 根据URL路径 拿到文件 xtopn2000.dat
     * 
     * @return file
     */
    public static File getStorageFile(Context context) {
        File file = null;
        String filePath = null;
        if (context != null) {
            filePath = context.getFilesDir().getAbsolutePath();
            filePath += "/xtopn2000.dat";
            file = new File(filePath);
        }
        return file;
    }
}
