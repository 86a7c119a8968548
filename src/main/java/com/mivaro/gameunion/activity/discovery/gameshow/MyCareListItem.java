/*
 * Binds one feed entry to a row of the My Cares list. The constructor looks up the row's child
 * views, sizes the picture to two thirds of the screen width and calls bindData. bindData fills in
 * text and images, sets visibility and attaches click listeners. Each listener keeps this item and
 * reads its context, feed, position, adapter and views when tapped, so these fields must stay
 * valid for the row's lifetime.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.common.TimeFormatter;
import com.mivaro.gameunion.view.imageviewex.ImageViewEx;

public final class MyCareListItem {
    private final String itemTag = "com.example.gameunion.mycarelistitem";
    private int minWidth = 0;
    private View itemView;
    GameFeedAdapter adapter;
    public GameFeedEntity feed;
    Context context;
    public ImageViewEx avatar;
    public TextView nameText;
    public TextView timeText;
    public ImageViewMyCares cares;
    public TextView gameNameText;
    public ImageView gameNameIcon;
    public TextView praiseCountText;
    public TextView reportText;
    public ImageView unlikeIcon;
    public ImageView likeIcon;
    public TextView descText;
    View actionArea;
    String userId;

    /**
     * Index of the feed in adapter.feeds. Delete uses it to remove the feed, and the image viewer
     * uses it as the start position.
     */
    int position;
    MyCaresFragment fragment;

    private int imageWidth = 0;

    public MyCareListItem(Context context, GameFeedEntity feed, int position,
            GameFeedAdapter adapter, View itemView, MyCaresFragment fragment) {
        this.context = context;
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
        this.fragment = fragment;
        this.feed = feed;

        // Read once per row; bindData compares it with the feed author's qid.
        this.userId = com.mivaro.gameunion.activity.login.LoginManager
                .getUserId();

        avatar = (ImageViewEx) this.itemView
                .findViewById(R.id.gameshow_user_avatar);
        nameText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_user_name);
        timeText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_time);
        cares = (ImageViewMyCares) this.itemView
                .findViewById(R.id.home_discovery_user_picture);

        // 为图片设置合适的宽度
        ImageViewMyCares layImage = cares;
        // imageWidth is a per-instance field starting at 0, so this runs for each new item; a
        // 1080-pixel-wide screen gives 720.
        if (imageWidth == 0) {
            int screenWidth = ((WindowManager) this.context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();
            imageWidth = screenWidth * 2 / 3;
        }
        layImage.setAdaptWeight(imageWidth);

        gameNameIcon = (ImageView) this.itemView
                .findViewById(R.id.home_discovery_game_icon);
        gameNameText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_game_name);
        reportText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_report_text);
        praiseCountText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_praise_count);

        unlikeIcon = (ImageView) this.itemView
                .findViewById(R.id.gameshow_unlike_icon);
        likeIcon = (ImageView) this.itemView
                .findViewById(R.id.gameshow_like_icon);
        descText = (TextView) this.itemView
                .findViewById(R.id.home_discovery_pic_descp_tv);
        actionArea = this.itemView.findViewById(R.id.gameshow_like_area);
        // Every view field must be assigned before bindData runs, since bindData uses all of them.
        bindData();
    }

    final void bindData() {
        // Without a user, no avatar, name or like listener is set.
        if (this.feed.user != null) {
            DisplayImageOptions imageOptions = com.image.loader.core.ImageLoader.createOptions(0,
                    R.drawable.upload_picture_defbg_discovery_icon,
                    R.drawable.upload_picture_defbg_discovery_icon);
            com.image.loader.core.ImageLoader.displayImage(this.feed.user.avatar, avatar, imageOptions);

            // The current user's own feeds show an empty name.
            if (this.userId.equals(this.feed.user.qid)) {
                nameText.setText("");
            } else {
                nameText.setText(this.feed.user.nick);
            }
            avatar.setOnClickListener(new UserNameClickListener(this));
        }

        // createTime must be a numeric string, or Long.parseLong throws.
        timeText.setText(TimeFormatter.formatRelativeTime(Long
                .parseLong(this.feed.createTime)));

        // An empty description removes its view, so it takes no space.
        if (!TextUtils.isEmpty(this.feed.content)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(this.feed.content);
        } else {
            descText.setVisibility(View.GONE);
        }

        DisplayImageOptions imageOptions = com.image.loader.core.ImageLoader
                .createOptions(0, R.drawable.gameshow_picture_default,
                        R.drawable.gameshow_picture_default);
        com.image.loader.core.ImageLoader.displayImage(this.feed.picUrlThumb, cares, imageOptions);

        // praiseCount must be an integer string. A count of 0 hides the text but keeps its space.
        if (Integer.parseInt(this.feed.praiseCount) == 0) {
            praiseCountText.setVisibility(View.INVISIBLE);
        } else {
            praiseCountText.setVisibility(View.VISIBLE);
            praiseCountText.setText(this.feed.praiseCount);
        }
        praiseCountText.setText(this.feed.praiseCount);

        gameNameIcon.setVisibility(View.VISIBLE);
        // Without a game, the game name and the picture get no click listeners.
        if (this.feed.game != null) {
            String gameName = this.feed.game.getName();
            // A game with an empty name removes both the game icon and the game name from the
            // layout.
            if (TextUtils.isEmpty(gameName)) {
                gameNameIcon.setVisibility(View.GONE);
                gameNameText.setVisibility(View.GONE);
            } else {
                gameNameIcon.setVisibility(View.VISIBLE);
                gameNameText.setVisibility(View.VISIBLE);
                gameNameText.setText(gameName);
            }
            // 查看游戏详情
            gameNameText.setOnClickListener(new CareFeedGameClickListener(this));
            // 查看大图
            cares.setOnClickListener(new ImageClickListener(this));
        }

        // deletable "1" turns the report text into a delete control. Any other non-empty value
        // hides it, and an empty value leaves its visibility unchanged.
        if (!TextUtils.isEmpty(this.feed.deletable)) {
            if (this.feed.deletable.equals("1")) {
                reportText.setVisibility(View.VISIBLE);
                reportText.setOnClickListener(new DeleteClickListener(this));
            } else {
                reportText.setVisibility(View.INVISIBLE);
            }
        }

        if (this.feed.user != null) {
            // The liked state needs both upByMe "1" and a non-zero count. In that state a tap
            // unlikes; otherwise a tap likes.
            if (this.feed.upByMe.equals("1")
                    && !this.feed.getPraiseCount().equals("0")) {
                likeIcon.setVisibility(View.VISIBLE);
                unlikeIcon.setVisibility(View.INVISIBLE);
                actionArea.setOnClickListener(new UnlikeClickListener(this));
            } else {
                likeIcon.setVisibility(View.INVISIBLE);
                unlikeIcon.setVisibility(View.VISIBLE);
                actionArea.setOnClickListener(new LikeClickListener(this));
            }
        }
    }

}
