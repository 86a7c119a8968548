package com.mivaro.sdk.core.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用的文件存储: 缓存, 下载, 录音, 图标目录都在应用的外部文件目录下 (SD 卡未挂载时在内部文件目录下),
 * 并检查剩余空间. 目录路径都以 "/" 结尾, 取用时自动建立.
 */
public final class LocalFileStore {
    private static final String CACHE_DIR = "cache";
    private static final String DOWNLOAD_DIR = "download";
    private static final String RECORD_DIR = "record";
    private static final String ICON_DIR = "icon";
    private static final String TEMP_SUFFIX = ".tmp";

    private static LocalFileStore instance;

    private final Context context;

    private LocalFileStore(Context context) {
        this.context = context;
    }

    public static synchronized LocalFileStore getInstance() {
        if (instance == null) {
            instance = new LocalFileStore(GameUnionApplication.getContext());
        }
        return instance;
    }

    /** 文件名用的 key: 同一个 url 总得到同一个名字 */
    public static String hashKey(String url) {
        return url == null ? "" : Integer.toHexString(url.hashCode());
    }

    /** 存储根目录 */
    public String getRootDir() {
        File root = null;
        if (StorageUtils.isSdcardMounted()) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return dirPath(root);
    }

    public String getCachePath() {
        return dirPath(new File(getRootDir(), CACHE_DIR));
    }

    public String getDownloadDir() {
        return dirPath(new File(getRootDir(), DOWNLOAD_DIR));
    }

    public String getRecordDir() {
        return dirPath(new File(getRootDir(), RECORD_DIR));
    }

    /** 缓存目录中名为 name 的文件 (可能还不存在) */
    public String getFilePath(String name) {
        return getCachePath() + name;
    }

    /** 下载中的临时文件, 下完后由 finishDownload 改为正式文件 */
    public String getDownloadPath(String name) {
        return getFilePath(name) + TEMP_SUFFIX;
    }

    /** 把下完的临时文件改名为缓存中的正式文件, 返回其路径 (改名失败时为临时文件的路径) */
    public String finishDownload(String name) {
        File temp = new File(getDownloadPath(name));
        File file = new File(getFilePath(name));
        if (file.exists()) {
            file.delete();
        }
        return temp.renameTo(file) ? file.getAbsolutePath() : temp.getAbsolutePath();
    }

    /** 安装包的保存路径, 由下载地址决定 */
    public String getSavePath(String url) {
        return getDownloadDir() + hashKey(url) + ".apk";
    }

    /** 存储所在分区还有至少 mb 兆字节可用 */
    public boolean hasFreeSpace(long mb) {
        try {
            long available = new StatFs(getRootDir()).getAvailableBytes();
            return available >= mb * 1024L * 1024L;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** 把应用图标存为 png, 返回路径; 存不了时为 null */
    public String saveIcon(String packageName, Drawable icon) {
        if (TextUtils.isEmpty(packageName) || icon == null) {
            return null;
        }
        Bitmap bitmap;
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        } else {
            int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 72;
            int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 72;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
        }
        File file = new File(dirPath(new File(getRootDir(), ICON_DIR)), packageName + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // 建立目录, 返回以 "/" 结尾的路径
    private static String dirPath(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
