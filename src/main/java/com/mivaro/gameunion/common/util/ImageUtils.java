package com.mivaro.gameunion.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.mivaro.sdk.core.storage.LocalFileStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选取图片后的处理: 按拍摄方向摆正, 压缩到上传限制以内
 */
public final class ImageUtils {
    /** 上传图片的大小上限, 与 BasePickDialog.isSizeValid 一致 */
    private static final int MAX_BYTES = 2 * 1024 * 1024;

    /**
     * 照片带有旋转信息时, 把像素摆正后存入缓存目录, 原文件不变.
     * @return 摆正后的文件路径, 无需摆正或失败时为原路径
     */
    public static String processImage(String path) {
        int degrees = getRotation(path);
        if (degrees == 0) {
            return path;
        }
        Bitmap bitmap = decodeUpright(path, degrees);
        if (bitmap == null) {
            return path;
        }
        File dst = new File(LocalFileStore.getInstance().getCachePath(), "upright_" + System.currentTimeMillis() + ".jpg");
        boolean written = writeJpeg(bitmap, 90, dst);
        bitmap.recycle();
        return written ? dst.getAbsolutePath() : path;
    }

    /**
     * 把图片摆正并压缩成不超过 2MB 的 jpg, 存入缓存目录.
     * @return 新文件路径, 失败时为 null
     */
    public static String compressToCacheFile(String path) {
        Bitmap bitmap = decodeUpright(path, getRotation(path));
        if (bitmap == null) {
            return null;
        }
        try {
            // 逐步降低质量直到不超过上限
            int quality = 90;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > MAX_BYTES && quality > 30) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File dst = new File(LocalFileStore.getInstance().getCachePath(),
                    "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream file = new FileOutputStream(dst);
            try {
                out.writeTo(file);
            } finally {
                file.close();
            }
            return dst.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** 照片 EXIF 中记录的顺时针旋转角度 */
    private static int getRotation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap decodeUpright(String path, int degrees) {
        Bitmap bitmap = BitmapUtil.decodeBitmap(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, int quality, File dst) {
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
