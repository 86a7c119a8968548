/*
 * Full-screen viewer that pages through feed items from the launch intent, showing each picture
 * with its like count and liked state. ImagePagerAdapter builds the pages and records cached image
 * paths, which onSave copies to storage. PageChangeListener calls showItem and moves
 * currentPosition, which the like handlers use to toggle likes and write them into feeds. The back
 * key, the back button, some like results and a type 3 token broadcast each return feeds as
 * "head_feeds" with RESULT_OK. A static isOpen flag marks that a viewer is open.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.HightQualityActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.tab.me.gameshow.GSDataItem;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.StorageUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.view.photoview.HackyViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 显示大的头像
 *
 */
@SuppressLint("HandlerLeak")
public class ShowBigHeadImageActivity extends HightQualityActivity {

    private ImagePagerAdapter adapter;
    private HackyViewPager pager;
    /**
     * Set from the display metrics in onCreate; the layout listeners use it when a PhotoView
     * reports zero width.
     */
    public static int screenWidth;

    /**
     * Compared with StorageUtils.getAvailableSize before saving; anything below it stops the save
     * with a toast.
     */
    private static final long minFreeSpace = 1;

    // 当前页面是否已打开
    static boolean isOpen = false;

    /**
     * Holds GSDataItem entries; null entries are skipped by showItem and onDestroy.
     */
    ArrayList feeds;//美少女所有feeds
    View headerView;
    ImageButton backButton;
    FrameLayout overlay;
    ImageView likedIcon;
    ImageView unlikedIcon;
    TextView likeCountView;
    LinearLayout likeContainer;//赞
    String feedQid;
    /**
     * Entry at the selected position, set by showItem and changed in place by LikeResultCallback.
     */
    GSDataItem currentItem;
    /**
     * Index of the selected page; it also keys savedPaths when saving.
     */
    int currentPosition;

    private Bitmap cachedBitmap = null;
    /**
     * TapListener sets the overlay to this value and then inverts it, so after a tap the flag is
     * the opposite of the overlay's visibility.
     */
    boolean controlsVisible = false;//是否可见
    /**
     * Set from upByMe in showItem and flipped by LikeResultCallback; it decides the action
     * LikeClickListener sends.
     */
    public boolean liked = false;//是否赞过

    // token更新广播的receiver
    private BroadcastReceiver tokenReceiver = new TokenReceiver(this);

    /**
     * Receives every touch through dispatchTouchEvent, even touches that the pager's views
     * consume.
     */
    private GestureDetector gestureDetector;

    // 获取view在窗口中的区域
    static RectF getViewRect(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], width + location[0], height + location[1]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 启动该Activity时，如果已经处于开启状态，则直接关闭
        if (isOpen) {
            finish();
        }
        isOpen = true;

        setContentView(R.layout.activity_show_big_head_image);
        LoginManager.registerTokenUpdateReceiver(this, tokenReceiver);

        Intent intent = getIntent();
        Bundle bundleextra = intent.getExtras();
        feeds = bundleextra.getParcelableArrayList("head_feeds");
        currentPosition = bundleextra.getInt("head_feeds_position");
        feedQid = bundleextra.getString("head_feeds_qid");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        pager = (HackyViewPager) this.findViewById(R.id.pager);

        adapter = new ImagePagerAdapter(ShowBigHeadImageActivity.this, feeds);

        if (adapter != null) {
            pager.setAdapter(adapter);
        }

        // Set before the change listener is attached, so the listener is not called for the start
        // page; the direct showItem call below covers it.
        pager.setCurrentItem(currentPosition);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        overlay = (FrameLayout) findViewById(R.id.big_head_overlay);
        headerView = findViewById(R.id.big_head_image_header);
        backButton = (ImageButton) findViewById(R.id.image_back);
        likeContainer = (LinearLayout) findViewById(R.id.big_head_image_like_container);
        likedIcon = (ImageView) findViewById(R.id.big_head_image_liked_icon);
        unlikedIcon = (ImageView) findViewById(R.id.big_head_image_unliked_icon);
        likeCountView = (TextView) findViewById(R.id.big_head_image_like_count);

        gestureDetector = new GestureDetector(this, new TapListener(this));

        showItem(currentPosition);

        backButton.setOnClickListener(new ResultClickListener(this));

        headerView.setOnClickListener(new SaveClickListener(this));

        likeContainer.setOnClickListener(new LikeClickListener(this));

    }

    /**
     * Loads the entry into currentItem and refreshes the label, icons and liked flag from it. An
     * empty peopleNum leaves the label as it was. upByMe values other than 0 or 1 leave the icons
     * and flag as they were.
     */
    final void showItem(int position) {
        currentItem = (GSDataItem) feeds.get(position);
        if (null == currentItem) {
            backButton.setOnClickListener(new FinishClickListener(this));
            return;
        }
        // 点赞人数
        if (!TextUtils.isEmpty(currentItem.peopleNum)) {
            if (currentItem.peopleNum.equals("0")) {
                likeCountView.setVisibility(View.GONE);
            } else {
                likeCountView.setVisibility(View.VISIBLE);
                long people = Long.valueOf(currentItem.peopleNum);
                // 15000 shows as 1 plus the thousand_people text, because integer division
                // truncates.
                if (people >= 10000) {
                    people = people / 10000;
                    likeCountView.setText(AppUtils.formatThousands(String.valueOf(people))
                            + getResources().getString(R.string.thousand_people));
                } else {
                    likeCountView.setText(AppUtils.formatThousands(currentItem.peopleNum));
                }
            }
        }
        // 是否点赞
        if (currentItem.upByMe == 0) {
            likedIcon.setVisibility(View.GONE);
            unlikedIcon.setVisibility(View.VISIBLE);
            liked = false;
        } else if (currentItem.upByMe == 1) {
            likedIcon.setVisibility(View.VISIBLE);
            unlikedIcon.setVisibility(View.GONE);
            liked = true;
        }

    }

    // 保存当前图片到本地
    public void onSave(View v) {
        // Copies the current page's cached file into the image directory under a timestamped name,
        // then asks the media scanner to index the copy.
        if (adapter.savedPaths != null) {
            // 检查 SD 卡是否准备好
            if (!StorageUtils.isSdcardMounted()) {
                ToastUtil.show(this, R.string.image_save_no_sdcard);
                return;
            }
            // 检查可用空间
            if (StorageUtils.getAvailableSize() < minFreeSpace) {
                ToastUtil.show(this, R.string.share_insufficient_storage);
                return;
            }

            // Second-resolution timestamp put into the file name resource, so two saves in the
            // same second get the same name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String now = dateFormat.format(new Date());

            String fileName = getString(R.string.share_save_file_name, now);
            try {
                File dir = StorageUtils.getDirectory(StorageUtils.IMAGE_DIR);
                FileUtils.makeDirs(dir);

                // A page that never finished loading has no entry, so srcPath is null, new File
                // throws, and the catch shows the save-failure toast.
                String srcPath = (String) adapter.savedPaths.get(String.valueOf(currentPosition));
                File src = new File(srcPath);
                File dst = new File(dir, fileName);
                FileUtils.copyFile(src, dst);
                ToastUtil.show(this, getString(R.string.share_alert_saved, dst.getAbsolutePath()));

                // Scan the file
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(dst));
                sendBroadcast(scanIntent);

            } catch (Exception e) {
                ToastUtil.show(this, R.string.share_alert_savefail);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event still goes through normal dispatch, so
        // the pager and PhotoViews get every touch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Cleared so a new viewer can open.
        isOpen = false;
        LoginManager.unregisterTokenUpdateReceiver(this, tokenReceiver);
        super.onDestroy();
        // Removes each feed's picture through ImageLoader.removeFromCache, skipping null entries.
        if (!ListUtil.isEmpty(feeds)) {
            for (int i = 0; i < feeds.size(); i++) {
                GSDataItem dataItem = (GSDataItem) feeds.get(i);
                if (dataItem == null)
                    continue;
                ImageLoader.removeFromCache(dataItem.picUrl);
            }
        }

    }

    //回退的时候更新美少女界面数据
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press of a held key returns the feeds and finishes; the event still goes
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent it = new Intent();
            Bundle bundle = new Bundle();
            it.putExtra("head_feeds", feeds);
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
