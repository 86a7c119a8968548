/*
 * Shows a bottom-anchored dialog for choosing an image from the camera or the gallery, with
 * optional cropping. showPicker stores the callback and creates a LocalPicPicker bound to the
 * hosting Activity. It gives the picker a timestamped .jpg path in the cache directory and, when
 * set, the crop size. The hosting Activity must forward its activity results to handlePickResult,
 * which uses the request code to crop, process or deliver a path through that picker. Static and
 * instance helpers check a file's size and decode a bitmap scaled to a configured width.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.ImageUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.localpicgetter.LocalPicPicker;
import com.mivaro.gameunion.view.localpicgetter.PickListener;

import java.io.File;

// 头像选择控件(选择图片来自相机或者图库)
public class BasePickDialog extends Dialog {

    /**
     * Kept from the constructor; showPicker casts it to Activity, so the dialog must be built with
     * an Activity.
     */
    protected Context context;

    protected View rootView;
    protected View cameraView;
    protected View galleryView;
    protected View cancelView;

    protected LocalPicPicker picker;
    protected PickCallback callback;

    /**
     * Cache path plus "/" plus a timestamp plus ".jpg", rebuilt on every successful showPicker
     * call.
     */
    protected String savePath;

    /**
     * While this stays 0, decodeScaledBitmap returns null.
     */
    protected int miniWidth = 0; // 显示图片的最小宽度

    /**
     * Cropping is switched on in the picker only when both sizes are positive; setDefaultCropSize
     * sets both to 720.
     */
    protected int cropWidth = 0;
    protected int cropHeight = 0;
    protected boolean cropEnabled = true;

    public BasePickDialog(Context ctx) {
        super(ctx, R.style.dialog_style);
        this.context = ctx;
    }

    protected int getLayoutId() {
        return R.layout.dialog_head_pick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews, because findViewById needs it; a subclass
        // overriding getLayoutId must still provide all four ids.
        setContentView(getLayoutId());

        bindViews();

        // Runs after bindViews, because applyLayout needs rootView, which is null until then.
        ConfirmDialog.applyTheme(context);
        ConfirmDialog.applyLayout(rootView);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Created with the dialog, before any picker exists; each picker made in showPicker receives
     * this same listener.
     */
    protected PickListener pickListener = new PickResultListener(this);

    // 显示dlg 选择图片
    public final void showPicker(PickCallback callback) {
        // A second call while the dialog is already open returns silently.
        if (context == null || isShowing()) {
            return;
        }

        final Window window = getWindow();
        if (window == null || callback == null) {
            return;
        }

        // Stored only after every guard passes, so a rejected call keeps the earlier callback.
        this.callback = callback;
        picker = new LocalPicPicker((Activity) context, pickListener);

        savePath = LocalFileStore.getInstance().getCachePath() // 保存到图片文件
                + "/" + AppUtils.getTimestamp() + ".jpg";
        picker.setPhotoPath(savePath);
        // For example, 720x720 turns cropping on, while 720x0 leaves needCrop as the picker
        // already had it.
        if (cropWidth > 0 && cropHeight > 0) {
            picker.needCrop = true;
            picker.cropWidth = cropWidth;
            picker.cropHeight = cropHeight;
        }

        setCanceledOnTouchOutside(true);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        show();
    }

    protected void bindViews() {
        rootView = findViewById(R.id.head_pick_root);

        cameraView = findViewById(R.id.head_pick_camera);
        cameraView.setOnClickListener(new CameraClickListener(this));

        galleryView = findViewById(R.id.head_pick_gallery);
        galleryView.setOnClickListener(new GalleryClickListener(this));

        cancelView = findViewById(R.id.head_pick_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));
    }

    // 处理选择图片的结果回调
    public final void handlePickResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before showPicker has created a picker are ignored, as are non-OK
        // results such as a user cancel.
        if (picker != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1: // 图库
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                // When cropping, the file at photoPath is deleted and the crop
                                // starts from the gallery uri; the case for code 3 then delivers
                                // cropPath.
                                if (picker.needCrop) {
                                    FileUtils.deleteFile(picker.photoPath);
                                    picker.startCrop(uri);
                                    break;
                                }
                                // Without cropping, the content uri is turned into a file path by
                                // reading the DATA column from the first row.
                                Cursor cursor = picker.activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    String path = cursor.getString(0);
                                    cursor.close();
                                    if (!TextUtils.isEmpty(path)) {
                                        if (picker.needProcess) {
                                            path = ImageUtils.processImage(path);
                                        }
                                        picker.deliverResult(path);
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached when the data, uri, cursor or path is missing, because only the
                        // successful branches break before this line.
                        ToastUtil.show(picker.activity, R.string.local_pic_get_faild);
                        break;
                    // The camera result is read from photoPath, the file path set in showPicker,
                    // which is then either cropped or delivered.
                    case 2: // 相机
                        try {
                            if (picker.needCrop) {
                                picker.startCrop(Uri.fromFile(new File(picker.photoPath)));
                                break;
                            }
                            String photoPath = picker.photoPath;
                            if (picker.needProcess) {
                                photoPath = ImageUtils.processImage(photoPath);
                            }
                            picker.deliverResult(photoPath);
                        } catch (Exception e) {
                            e.toString();
                        }
                        break;
                    case 3: // 裁剪
                        picker.deliverResult(picker.cropPath);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The limit is 2 * 1024 * 1024 = 2097152 bytes; a file of exactly that size passes, and an
     * empty path fails.
     */
    public static boolean isSizeValid(String filePath) {
        return !TextUtils.isEmpty(filePath)
                && FileUtils.getFileSize(filePath) <= 2 * 1024 * 1024;
    }

    public final void setDefaultCropSize() {
        cropWidth = 720;
        cropHeight = 720;
    }

    public final void setMiniWidth(int miniWidth) {
        this.miniWidth = miniWidth;
    }

    // 根据此设置处理图片
    public final Bitmap decodeScaledBitmap(String filePath) {
        Bitmap bmp = null;
        if (miniWidth > 0 && !TextUtils.isEmpty(filePath)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image bounds and does not load pixels.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filePath, options);
                // A missing width falls back to 200 so the division below is never by zero.
                if (options.outWidth <= 0) {
                    options.outWidth = 200;
                }

                // The height is scaled in proportion using integer math; for example, 1000x800
                // with miniWidth 500 gives 800*500/1000 = 400.
                int height = options.outHeight * miniWidth / options.outWidth;

                options.outWidth = miniWidth;
                options.outHeight = height;
                // The target size is written into options before the second, full decode.
                options.inJustDecodeBounds = false;


                bmp = BitmapFactory.decodeFile(filePath, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }
}
