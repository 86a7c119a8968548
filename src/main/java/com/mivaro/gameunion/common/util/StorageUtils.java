package com.mivaro.gameunion.common.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD 卡状态与公共图片目录 (看大图时保存图片用)
 */
public final class StorageUtils {
    /** 保存图片的目录名, 位于系统图片目录下 */
    public static final String IMAGE_DIR = "GameUnion";

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** SD 卡可用字节数, 未挂载时为 0 */
    public static long getAvailableSize() {
        if (!isSdcardMounted()) {
            return 0L;
        }
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** 系统图片目录下名为 name 的目录 (不负责建立) */
    public static File getDirectory(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }
}
