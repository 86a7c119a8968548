/*
 * Screen where the user picks an ID card photo and submits it for verification. The pick button
 * opens a picker dialog that is created on first use; results reaching onActivityResult are handed
 * to that dialog, and onPicked stores the chosen path and bitmap. The verify text starts an upload
 * of the stored path, and the upload's result goes through uploadCallback to the handler, which
 * either re-enables the controls or closes the screen. The verify click sets the verifying flag
 * and the handler clears it; while it is true the back key does nothing.
 */
package com.mivaro.gameunion.activity.operation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.activity.operation.task.UploadCallback;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.pickdialog.AvatarPickDialog;
import com.mivaro.gameunion.view.pickdialog.PickCallback;

/**
 * 身份证验证页面
 */
public class IdentityCardVerificationActivity extends CustomTitleActivity implements PickCallback{

    TextView verifyText;
    View loadingLayout;
    //照片
    private ImageView imageView;
    private Bitmap idCardBitmap;
    //验证按钮
    Button verifyButton;
    //图片选取框, 首次点击时创建
    AvatarPickDialog dialog;
    //loading view
    LoadingProgressView loadingView;

    //正在验证
    public boolean verifying = false;
    //选取的图片
    String pictureUrl = null;

    /**
     * Created with the activity on its own thread; VerifyResultPoster sends results here so they
     * are applied on that thread.
     */
    Handler handler = new VerifyHandler(this);

    /**
     * Shared by every upload started from this screen; it forwards each outcome to handler as
     * message 2.
     */
    UploadCallback uploadCallback = new VerifyResultPoster(this);

    @Override
    protected final int getContentView() {
        return R.layout.activity_goddess_screens_degree;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWidget(R.layout.layout_sdk_title_widget_oprate);
        hideBackButton();
        TextView textView = (TextView) findViewById(R.id.txt_refresh_accountName);
        textView.setText(getResources().getString(R.string.identity_verification));
        imageView = (ImageView)findViewById(R.id.verification_image_for);
        verifyButton = (Button)findViewById(R.id.bt_verification_support);
        verifyText = (TextView) findViewById(R.id.tv_see_verification_advertising);
        loadingView = (LoadingProgressView)findViewById(R.id.loading_progress_view_id);
        loadingLayout = findViewById(R.id.loading_progress);
        loadingLayout.setVisibility(View.GONE);

        verifyButton.setOnClickListener(new PickPhotoClickListener(this));
        verifyText.setOnClickListener(new VerifyClickListener(this));
    }

    /**
     * 选取图片后回调
     */
    @Override
    public final void onPicked(String pictureUrl, Bitmap picture) {
        // A pick with no path or no bitmap is dropped, and any earlier selection stays in place.
        if (TextUtils.isEmpty(pictureUrl) || picture == null) {
            return;
        }
        // When the network check fails, the pick is discarded, so the image view and pictureUrl
        // keep their earlier values.
        if (!NetworkUtils.checkNetworkOrTip(this)) {
            return;
        }
        imageView.setImageBitmap(picture);
        //recycles
        if (idCardBitmap != null && !idCardBitmap.isRecycled()) {
            idCardBitmap.recycle();
            idCardBitmap = null;
        }
        idCardBitmap = picture;
        this.pictureUrl = pictureUrl;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog exists only after the first pick click, so results that arrive before then
        // are ignored.
        if (dialog != null) {
            dialog.handlePickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event returns true and is consumed; back finishes the screen only when no
        // verification is running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!verifying) {
                finish();
            }

        }
        return true;
    }
}
