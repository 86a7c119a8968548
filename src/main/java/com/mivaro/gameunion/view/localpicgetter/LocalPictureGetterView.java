package com.mivaro.gameunion.view.localpicgetter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * 聊天输入区的本地图片选择面板: 标题 + 拍照 / 图库 / 取消
 */
public class LocalPictureGetterView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private View cameraButton;
    private View galleryButton;
    private View cancelButton;

    private LocalPicPicker picker;

    public LocalPictureGetterView(Context context) {
        super(context);
        init(context);
    }

    public LocalPictureGetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_local_pic_getter, this, true);
        titleView = (TextView) findViewById(R.id.local_pic_getter_title);
        cameraButton = findViewById(R.id.local_pic_getter_camera);
        galleryButton = findViewById(R.id.local_pic_getter_gallery);
        cancelButton = findViewById(R.id.local_pic_getter_cancel);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    // 显示面板, 选择结果交给 picker
    public void show(LocalPicPicker picker) {
        this.picker = picker;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        setVisibility(View.GONE);
        if (picker == null) {
            return;
        }
        if (v == cameraButton) {
            picker.openCamera();
        } else if (v == galleryButton) {
            picker.openGallery();
        }
    }
}
