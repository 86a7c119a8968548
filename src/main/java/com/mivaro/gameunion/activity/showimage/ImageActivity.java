/*
 * Shows one image, given by URL in an intent extra, in a zoomable view. It uses the local
 * file-store copy when that file decodes, and otherwise downloads the image with DownloadTask. The
 * activity is the task's DownloadCallback: a decoded file sets the shared bitmap and localPath,
 * then posts message 1 to ImageHandler, which rotates the bitmap if needed and calls showBitmap.
 * Any failure posts message 2, which shows the error view. A delayed ShowProgressRunnable reveals
 * the progress bar and showBitmap cancels it. Clicking the photo container saves the cached file,
 * clicking the error view retries, and a single tap elsewhere closes the screen.
 */
package com.mivaro.gameunion.activity.showimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivaro.gameunion.R;
import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.activity.base.HightQualityActivity;
import com.mivaro.gameunion.activity.showimage.download.DownloadCallback;
import com.mivaro.gameunion.activity.showimage.download.DownloadTask;
import com.mivaro.gameunion.common.util.BitmapUtil;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.StorageUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.view.photoview.PhotoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 图片查看,带下载
 */

@SuppressLint("HandlerLeak")
public class ImageActivity extends HightQualityActivity implements DownloadCallback {

    PhotoView photoView;
    ImageView thumbView;
    View errorView;

    String imageUrl;
    private String localPath;
    private GestureDetector gestureDetector;
    FrameLayout photoContainer;

    ProgressBar progressBar;

    /**
     * Shared with ImageHandler: loadImage and onFileReady store the decoded image here, the
     * handler replaces it with the possibly rotated copy, and onDestroy recycles it.
     */
    Bitmap bitmap = null;

    /**
     * Created on the main thread as a field initializer, so messages 1 (bitmap ready) and 2
     * (failure) are handled on the UI thread even when sent from callbacks.
     */
    final Handler handler = new ImageHandler(this);
    private boolean autoRotate = true;
    /**
     * Both maps are keyed by image URL; the shown code only removes entries from them, in the
     * failure branch of showBitmap.
     */
    final HashMap tasks = new HashMap();
    final HashMap paths = new HashMap();
    final Runnable showProgressRunnable = new ShowProgressRunnable(this);
    private static long MIN_FREE_SPACE = 1L;

    /**
     * A non-null bitmap is set at once, but scaling waits for a layout pass, because photoView may
     * not have a width yet. Null means failure and swaps the thumbnail for the error view.
     */
    void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            photoView.setImageBitmap(bitmap);

            photoView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ScaleOnLayoutListener(this, bitmap));
        } else {
            tasks.remove(imageUrl);
            paths.remove(imageUrl);

            thumbView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
        // Cancelling the delayed runnable keeps a pending 500 ms post from making the bar visible
        // again after the result is already on screen.
        handler.removeCallbacks(showProgressRunnable);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns silently for an empty URL or a null callback. The cache name is url.hashCode() plus
     * ".jpg", the same name DownloadTask stores under; a hash of -123 gives "-123.jpg". The task
     * always reports to this activity, whatever callback is passed.
     */
    public void loadImage(String url, DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        String fileName = url.hashCode() + ".jpg";
        String localPath = LocalFileStore.getInstance().getFilePath(fileName);
        if (!TextUtils.isEmpty(localPath)) {

            // Decoding runs on the calling thread; a cached file that fails to decode falls
            // through to a fresh download.
            bitmap = BitmapUtil.decodeBitmap(localPath);
            if (bitmap != null) {
                this.localPath = localPath;
                // Posting instead of calling the handler directly lets onCreate finish before the
                // bitmap is rotated and shown.
                handler.sendEmptyMessage(1);
                return;
            }
        }
        new DownloadTask(this, this).execute(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_display_activity);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        thumbView = (ImageView) findViewById(R.id.thumb_view);
        errorView = findViewById(R.id.error_tv);
        photoContainer = (FrameLayout) findViewById(R.id.photo_container);
        photoContainer.setOnClickListener(new SaveClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        gestureDetector = new GestureDetector(this,
                new TapListener(this));

        handler.postDelayed(showProgressRunnable, 500);

        // The key must match the one written by start().
        imageUrl = getIntent().getStringExtra("extra_flag_url");

        thumbView.setVisibility(View.VISIBLE);

        errorView.setOnClickListener(new RetryClickListener(this));
        loadImage(imageUrl, this);
    }

    /**
     * Same as the error-view retry, but it also re-posts the 500 ms progress runnable that
     * showBitmap cancelled.
     */
    public void reDownload(View view) {
        handler.postDelayed(showProgressRunnable, 500);
        loadImage(imageUrl, this);
    }

    /**
     * Only works after a successful decode has set localPath. It checks for mounted storage and
     * free space, then copies the cached file to the image directory. The copy is named from a
     * string resource filled with the local time to the second. Any exception during the copy ends
     * in the failure toast.
     */
    public void onSave(View view) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        if (!StorageUtils.isSdcardMounted()) {
            ToastUtil.show(this, R.string.game_not_sd_card);
            return;
        }

        if (StorageUtils.getAvailableSize() < MIN_FREE_SPACE) {
            ToastUtil.show(this, R.string.game_nomemaryforphoto);
            return;
        }

        String imageName = getString(
                R.string.nb_photo_img_name,
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        try {
            File dstDir = StorageUtils.getDirectory(StorageUtils.IMAGE_DIR);
            FileUtils.makeDirs(dstDir);
            File srcFile = new File(localPath);
            File dstFile = new File(dstDir, imageName);
            FileUtils.copyFile(srcFile, dstFile);
            String message = getString(R.string.nb_img_save_suc_info, dstFile.getAbsolutePath());
            ToastUtil.show(this, message);
            // The media-scanner broadcast adds the copied file to the device's media index so
            // gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(dstFile);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (Exception e) {
            ToastUtil.show(this, R.string.nb_img_save_fail_info);
        }
    }

    /**
     * Runs on the main thread from DownloadTask.onPostExecute. The progress bar is held at 99
     * while decoding, and a file that fails to decode is reported like a download failure, with
     * message 2.
     */
    @Override
    public final void onFileReady(File file) {
        if (file == null || handler == null) {
            return;
        }
        String path = file.getAbsolutePath();
        progressBar.setProgress(99);
        bitmap = BitmapUtil.decodeBitmap(path);
        if (bitmap == null) {
            handler.sendEmptyMessage(2);
        } else {

            localPath = file.getAbsolutePath();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onFailed(String url) {
        handler.sendEmptyMessage(2);
    }

    /**
     * The no-space status and every other error both end in message 2, the generic failure toast.
     */
    @Override
    public final void onError(String error) {
        if (error.equals("STATUSNOSPACE")) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * The value is capped at 99, so the bar shows full only after the file has decoded; for
     * example, a reported 100 shows as 99.
     */
    @Override
    public final void onProgress(int progress) {
        progress = Math.min(99, progress);
        progressBar.setProgress(progress);
    }

    /**
     * Every touch goes to the gesture detector before normal dispatch, so TapListener sees single
     * taps even when a child view consumes them; the return value is still super's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The image is rotated by 90 degrees when it is landscape, wider than photoView (or the screen
     * before layout), and autoRotate is on. For example, 2000x1000 on a 1080-wide view becomes
     * 1000x2000. The input is recycled after a successful rotation, so callers must use the
     * returned bitmap. If createBitmap throws, including out-of-memory, the original is returned
     * unrotated.
     */
    Bitmap rotateIfWide(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        int newWidth = photoView.getWidth();
        if (newWidth <= 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            newWidth = metrics.widthPixels;
        }

        if (oldWidth > oldHeight && oldWidth > newWidth && autoRotate) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(90.0F);

            try {
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, oldWidth,
                        oldHeight, matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            } catch (Throwable ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Does nothing for an empty image URL. FLAG_ACTIVITY_NEW_TASK lets non-activity contexts start
     * the viewer, and the thumbnail extra is added only when non-empty.
     */
    public static void start(Context context, String img, String thumb) {
        if (TextUtils.isEmpty(img)) {
            return;
        }
        Intent intent = new Intent(context, ImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("extra_flag_url", img);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(thumb)) {
            intent.putExtra("thumb_url", thumb);
        }
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The check skips a null or already recycled bitmap, and the field is cleared after
        // recycling.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
    }
}
