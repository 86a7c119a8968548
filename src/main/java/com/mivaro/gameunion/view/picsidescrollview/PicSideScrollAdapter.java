package com.mivaro.gameunion.view.picsidescrollview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.gameunion.activity.detail.BigImageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 游戏截图条的适配器：显示截图缩略图，点击后全屏查看大图
 */
public class PicSideScrollAdapter extends BaseAdapter {

    private final Context context;
    /** 缩略图地址 */
    private String[] screenshotUrls = new String[0];
    /** 大图地址，没有时用缩略图 */
    private String[] pictureUrls;

    public PicSideScrollAdapter(Context context) {
        this.context = context;
    }

    public void setScreenshotUrls(String[] urls) {
        screenshotUrls = urls == null ? new String[0] : urls;
        notifyDataSetChanged();
    }

    public void setPictureUrls(String[] urls) {
        pictureUrls = urls;
    }

    @Override
    public int getCount() {
        return screenshotUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return screenshotUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int margin = (int) (5 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(params);
        try {
            ImageLoader.getInstance().displayImage(screenshotUrls[position], imageView);
        } catch (IllegalStateException e) {
            // 图片加载器尚未初始化：只留空白
        }
        return imageView;
    }

    /** 全屏查看第 position 张图 */
    void openBigImage(int position) {
        String[] urls = pictureUrls != null && pictureUrls.length > 0 ? pictureUrls : screenshotUrls;
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("which_one", String.valueOf(Math.min(position, urls.length - 1)));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
