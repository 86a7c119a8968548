package com.mivaro.gameunion.view.localpicgetter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mivaro.gameunion.R;

import java.io.File;

/**
 * 本地图片获取: 拍照、图库、裁剪. 结果由宿主 Activity 的 onActivityResult 交回
 * (请求码 1 图库, 2 相机, 3 裁剪), 处理后调用 deliverResult.
 */
public class LocalPicPicker {

    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_CROP = 3;

    public final Activity activity;
    final PickListener listener;

    public String photoPath; // 拍照保存路径
    public String cropPath; // 裁剪输出路径
    public boolean needCrop = false;
    public boolean needProcess = false; // 选取后是否压缩处理
    public int cropWidth = 0;
    public int cropHeight = 0;

    public LocalPicPicker(Activity activity, PickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // 设置拍照保存路径, 裁剪结果存在同目录
    public void setPhotoPath(String path) {
        photoPath = path;
        if (path == null) {
            cropPath = null;
        } else if (path.endsWith(".jpg")) {
            cropPath = path.substring(0, path.length() - 4) + "_crop.jpg";
        } else {
            cropPath = path + "_crop.jpg";
        }
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoPath != null) {
            makeParentDir(photoPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        }
        startForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_GALLERY);
    }

    // 裁剪图片, 输出到 cropPath
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (cropWidth > 0 && cropHeight > 0) {
            intent.putExtra("aspectX", cropWidth);
            intent.putExtra("aspectY", cropHeight);
            intent.putExtra("outputX", cropWidth);
            intent.putExtra("outputY", cropHeight);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (cropPath != null) {
            makeParentDir(cropPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        }
        startForResult(intent, REQUEST_CROP);
    }

    // 交出最终图片路径
    public void deliverResult(String path) {
        if (listener != null) {
            listener.onPicked(path);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.local_pic_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    private static void makeParentDir(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
