/*
 * Shows feed images full screen in a pager, with an info panel for the author, time, description,
 * game tag, like count and follow state of the feed on screen. onCreate reads the feed list and
 * start index from the intent, builds the pager, binds the views and calls showFeed. The listener
 * and callback classes in this package then read and write the shared fields currentFeed,
 * currentPosition, feeds, liked and rated. The back key, the token receiver and BackClickListener
 * all return feeds as RESULT_OK under "game_feeds". A static flag limits the viewer to one open
 * instance.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.TimeFormatter;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.StorageUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.loadingview.ColorLoadingProgressView;
import com.mivaro.gameunion.view.netimageview.NetImageView;
import com.mivaro.gameunion.view.photoview.HackyViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * @title:展示大图界面
 */
public class ShowBigGameImagesActivity extends HightQualityActivity {

    private HackyViewPager viewPager;
    private GameImagePagerAdapter pagerAdapter;

    /**
     * This is a raw list of GameFeedEntity objects, so entries are cast on read. The callbacks
     * replace entries in place so that changes travel back to the caller.
     */
    ArrayList feeds;
    /**
     * This is the feed bound by the latest showFeed call. Click listeners read it when clicked,
     * not when they are created.
     */
    GameFeedEntity currentFeed;
    /**
     * This is currentFeed's index in feeds. It is used when callbacks write updates back, and as
     * the string key into the adapter's image paths in onSave.
     */
    int currentPosition;

    /**
     * The field is static, so it holds the display width measured by the most recently created
     * instance and can be read without an activity reference.
     */
    public static int screenWidth;

    private GestureDetector gestureDetector;

    FrameLayout topBar;
    ImageButton closeButton;
    ImageButton saveButton;

    FrameLayout infoPanel;
    /**
     * The field is true after a tap has hidden the panel. TapToggleListener sets visibility from
     * this value before flipping it, so a tap shows the panel while this is true.
     */
    boolean infoVisible = false;

    LinearLayout infoLayout;
    NetImageView avatarImage;
    TextView nameText;
    private TextView timeText;

    FrameLayout praiseContainer;
    FrameLayout ratingOffContainer;
    FrameLayout ratingOnContainer;

    FrameLayout loadingContainer;
    ColorLoadingProgressView loadingView;

    private TextView descriptionText;

    private TextView tagText;
    private ImageView tagIcon;

    /**
     * This is the single-instance guard. onCreate sets it, and onDestroy and TokenUpdateReceiver
     * clear it.
     */
    static boolean instanceOpen = false;

    /**
     * onSave refuses to copy when StorageUtils.getAvailableSize() reports less than this value.
     */
    private static long minStorageBytes = 1L;

    LinearLayout shareContainer;
    /**
     * This tracks whether the viewer has liked currentFeed. showFeed seeds it from upByMe, and
     * PraiseCallback flips it on success.
     */
    public boolean liked = false;
    ImageView likedIcon;
    ImageView unlikedIcon;
    TextView praiseCountText;

    /**
     * This tracks whether the viewer follows currentFeed's author. showFeed seeds it from
     * relation, and RatingCallback updates it.
     */
    public boolean rated = false;

    /**
     * The receiver is built once per instance, so onCreate registers the same object that
     * onDestroy later unregisters.
     */
    private BroadcastReceiver tokenReceiver = new TokenUpdateReceiver(
            ShowBigGameImagesActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_images);

        // finish() only schedules the close, so a second instance still runs the rest of onCreate
        // and sets the flag again.
        if (instanceOpen) {
            finish();
        }
        instanceOpen = true;

        LoginManager.registerTokenUpdateReceiver(this, tokenReceiver);

        // The list is expected under "game_feeds" and the start index under "game_feeds_position";
        // a missing index reads as 0.
        Bundle b = getIntent().getExtras();
        feeds = b.getParcelableArrayList("game_feeds");
        currentPosition = b.getInt("game_feeds_position");

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new GameImagePagerAdapter(ShowBigGameImagesActivity.this, feeds);
        if (pagerAdapter != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        // The page listener is attached only after the initial setCurrentItem, so the first page
        // is bound by the explicit showFeed call at the end.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        infoPanel = (FrameLayout) findViewById(R.id.frame);
        topBar = (FrameLayout) findViewById(R.id.top_bar);

        infoLayout = (LinearLayout) findViewById(R.id.user_layout);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        saveButton = (ImageButton) findViewById(R.id.download_button);

        avatarImage = (NetImageView) findViewById(R.id.iv_head_image);
        nameText = (TextView) findViewById(R.id.tv_content_name);
        timeText = (TextView) findViewById(R.id.tv_time);

        praiseContainer = (FrameLayout) findViewById(R.id.fl_rating_container);
        ratingOffContainer = (FrameLayout) findViewById(R.id.fl_rating_off);
        ratingOnContainer = (FrameLayout) findViewById(R.id.fl_rating_on);

        loadingContainer = (FrameLayout) findViewById(R.id.fl_loading);
        loadingView = (ColorLoadingProgressView) findViewById(R.id.loading_view);

        descriptionText = (TextView) findViewById(R.id.tv_detail);

        tagText = (TextView) findViewById(R.id.tv_hint);
        tagIcon = (ImageView) findViewById(R.id.iv_hint);

        shareContainer = (LinearLayout) findViewById(R.id.ll_share);
        likedIcon = (ImageView) findViewById(R.id.liked);
        unlikedIcon = (ImageView) findViewById(R.id.unliked);
        praiseCountText = (TextView) findViewById(R.id.praise_count_text);

        // The detector is fed from dispatchTouchEvent, so it sees each touch before the pager and
        // the buttons do.
        gestureDetector = new GestureDetector(this, new TapToggleListener(this));
        // This call must come last, because showFeed uses every view looked up above.
        showFeed(currentPosition);
    }

    /**
     * Binds the panel and click handlers to feeds[position], and sets currentFeed, liked and
     * rated. A null feed or author hides the user row and only rewires the close button.
     */
    final void showFeed(int position) {
        currentFeed = (GameFeedEntity)feeds.get(position);
        if (currentFeed == null || currentFeed.user == null) {
            infoLayout.setVisibility(View.GONE);
            // With no author, closing returns the feed list the way the back key does, instead of
            // the plain finish wired at the end of the normal path.
            closeButton.setOnClickListener(new BackClickListener(this));
            return;
        }

        infoLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(currentFeed.user.avatar)) {
            avatarImage.setRoundimage(true);
            avatarImage.loadImage(currentFeed.user.avatar,
                    R.drawable.user_head_middle);
        }

        if (!TextUtils.isEmpty(currentFeed.createTime)) {
            // createTime must be a decimal long here, otherwise Long.parseLong throws.
            timeText.setText(TimeFormatter.formatRelativeTime(Long.parseLong(currentFeed.createTime)));
        }

        if (!TextUtils.isEmpty(currentFeed.praiseCount)) {
            if (currentFeed.praiseCount.equals("0")) {
                praiseCountText.setVisibility(View.GONE);
            } else {
                praiseCountText.setVisibility(View.VISIBLE);
                long praiseCount = Long.valueOf(currentFeed.praiseCount);
                // This uses the same scaling as PraiseCallback. For example, 153000 becomes 15
                // plus the ten_thousand string, and smaller counts go whole through
                // formatThousands.
                if (praiseCount >= 10000) {
                    praiseCount = praiseCount / 10000;
                    String shownCount = String.valueOf(praiseCount);
                    praiseCountText.setText(AppUtils.formatThousands(shownCount)
                            + getResources().getString(R.string.ten_thousand));
                } else {
                    praiseCountText.setText(AppUtils.formatThousands(currentFeed.praiseCount));
                }
            }
        }

        if (!TextUtils.isEmpty(currentFeed.content)) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(currentFeed.content);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // There are three cases: no signed-in user id, the viewer is the author (the name becomes
        // the my_article string), or someone else. Each case wires its own avatar and name
        // listeners, and all of them open the author's home page.
        if (TextUtils.isEmpty(LoginManager.getUserId())) {
            if (currentFeed.user != null) {
                if (!TextUtils.isEmpty(currentFeed.user.nick)) {
                    nameText.setText(currentFeed.user.nick);
                }
                avatarImage.setOnClickListener(new ReserveClickListener(this));
                nameText.setOnClickListener(new TitleClickListener(this));
            }
        } else if (currentFeed.qid.equals(LoginManager.getUserId())) {
            nameText.setText(getResources().getString(R.string.my_article));
            avatarImage.setOnClickListener(new AvatarClickListener(this));
            nameText.setOnClickListener(new NameClickListener(this));
        } else {
            if (currentFeed.user != null) {
                if (!TextUtils.isEmpty(currentFeed.user.nick)) {
                    nameText.setText(currentFeed.user.nick);
                }
                avatarImage.setOnClickListener(new ContentClickListener(this));
                nameText.setOnClickListener(new FooterClickListener(this));
            }
        }

        // The game name is only set when present. Otherwise just the icon is hidden.
        if (currentFeed.game != null) {
            if (!TextUtils.isEmpty(currentFeed.game.getName())) {
                tagText.setText(currentFeed.game.getName());
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        if (currentFeed.upByMe.equals("0")) {
            likedIcon.setVisibility(View.GONE);
            unlikedIcon.setVisibility(View.VISIBLE);
            liked = false;
        } else if (currentFeed.upByMe.equals("1")) {
            likedIcon.setVisibility(View.VISIBLE);
            unlikedIcon.setVisibility(View.GONE);
            liked = true;
        }

        // INVISIBLE rather than GONE keeps the container's space in the layout. This applies when
        // the viewer is signed out, is the author, or the author is missing.
        if (!LoginManager.isLoggedIn()) {
            praiseContainer.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(currentFeed.getQid())
                && LoginManager.getUserId().equals(currentFeed.getQid())) {
            praiseContainer.setVisibility(View.INVISIBLE);
        } else if (currentFeed.user == null) {
            // 如果发表人为null，不显示关注按钮
            praiseContainer.setVisibility(View.INVISIBLE);
        } else {
            praiseContainer.setVisibility(View.VISIBLE);
            // relation 0, 1 and 4 show the follow button, 2 and 3 the followed state
            if (currentFeed.user.relation == 0
                    || currentFeed.user.relation == 1
                    || currentFeed.user.relation == 4) {
                rated = false;
                ratingOffContainer.setVisibility(View.VISIBLE);
                ratingOnContainer.setVisibility(View.GONE);
            } else if (currentFeed.user.relation == 2
                    || currentFeed.user.relation == 3) {
                rated = true;
                ratingOffContainer.setVisibility(View.GONE);
                ratingOnContainer.setVisibility(View.VISIBLE);
            }
        }

        // On the normal path, close only finishes. This replaces any BackClickListener left from
        // an earlier authorless feed.
        closeButton.setOnClickListener(new CloseClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        // shareContainer carries the like action, and praiseContainer carries the follow action.
        shareContainer.setOnClickListener(new PraiseClickListener(this));

        praiseContainer.setOnClickListener(new RatingClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The detector's return value is ignored and normal dispatch always follows, so taps still
        // reach the pager and the buttons.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // The flag is cleared first, so another viewer can be opened as soon as this one is being
        // destroyed.
        instanceOpen = false;

        LoginManager.unregisterTokenUpdateReceiver(this, tokenReceiver);
        super.onDestroy();

        // Once the viewer is gone, each feed's picture URL is evicted from the image loader's
        // cache. Null entries are skipped.
        if (!ListUtil.isEmpty(feeds)) {
            for (int i = 0; i < feeds.size(); i++) {
                GameFeedEntity entity = (GameFeedEntity) feeds.get(i);
                if (entity != null) {
                    ImageLoader.removeFromCache(entity.picUrl);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) returns feeds as RESULT_OK and finishes.
        // super.onKeyDown still runs afterwards in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("game_feeds", feeds);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the already downloaded file for currentPosition into the image directory under a
     * timestamped name, then asks the media scanner to index it. The adapter's imagePaths map is
     * keyed by the position as a string.
     */
    public void onSave(View edit) {
        Map<String, String> imagePath = pagerAdapter.imagePaths;
        if (imagePath == null) {
            return;
        }
        // An unmounted card or too little free space only shows a toast, and nothing is copied.
        if (!StorageUtils.isSdcardMounted()) {
            ToastUtil.showToast(
                    this, R.string.sdcard_error);
        } else if (StorageUtils.getAvailableSize() < minStorageBytes) {
            ToastUtil.showToast(this,
                    R.string.error_no_enough_storage);
        } else {
            // The pattern yyyyMMdd_HHmmss produces a 15-character stamp in the device's locale,
            // which is formatted into the file_name string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault());
            String date = sdf.format(new Date());
            String picName = getString(R.string.file_name, date);

            try {
                File dir = StorageUtils.getDirectory(StorageUtils.IMAGE_DIR);
                FileUtils.makeDirs(dir);
                // A position with no stored path gives a null argument to new File, which throws;
                // the catch below then reports the failure.
                File source = new File(imagePath.get(String.valueOf(currentPosition)));
                File file = new File(dir, picName);
                FileUtils.copyFile(source, file);

                ToastUtil.showToast(this, getString(
                        R.string.download_success,
                        file.getAbsolutePath()));

                // 通知相册更新
                Intent i = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                i.setData(Uri.fromFile(file));
                sendBroadcast(i);
            } catch (Exception e) {
                ToastUtil.showToast(this,
                        R.string.create_file_failure);
            }
        }
    }

    /**
     * Returns the view's bounds in window coordinates. For example, a 100x40 view at window
     * position (20, 300) gives left 20, top 300, right 120, bottom 340. TapToggleListener tests
     * tap points against these bounds.
     */
    static RectF windowRect(View view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return new RectF(location[0], location[1], location[0]
                + viewWidth, location[1] + viewHeight);
    }

    /**
     * This static helper is shared by the like and follow listeners. The dialog is passed to its
     * own callback so that cancel can close it.
     */
    static void showLoginDialog(ShowBigGameImagesActivity activity) {
        // 弹出登录选项
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, true);
        confirmDialog.setMessage(activity
                .getString(R.string.not_login_rating_tips));
        confirmDialog.setCallback(new LoginDialogListener(activity, confirmDialog));
        confirmDialog.show();
    }
}
