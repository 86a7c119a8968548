/*
 * Shows the first two games of the local featured list, each as a row with an icon, a name, an
 * open button and a status line. refreshData reads the featured and hot lists through
 * LocalGameDao, the download list through AppDownloadDao and each game's gift through GiftDao. It
 * then picks one of three states per row: an unclaimed gift, a hot-list game offered for download,
 * or a played game whose status may show elapsed time from formatElapsedText. initViews must run
 * before refreshData because the row widgets are looked up there. reload simply repeats
 * refreshData.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.gift.GiftDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.GiftInfo;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public class RecentPlayedView extends ISubView {

    private TextView moreLink;
    private RelativeLayout firstItemLayout;
    private RelativeLayout secondItemLayout;
    LinearLayout firstActionLayout;
    LinearLayout secondActionLayout;
    private ImageView firstIcon;
    private TextView firstName;
    private TextView firstHintText;
    private Button firstOpenButton;
    private TextView secondHintText;
    private ImageView secondIcon;
    private TextView secondName;
    private Button secondOpenButton;
    private TextView firstSubText;
    ImageView firstPoster;
    private TextView secondSubText;
    ImageView secondPoster;
    RelativeLayout headerLayout;
    RelativeLayout sectionLayout;
    TextView firstStatusText;
    TextView secondStatusText;
    private Button firstActionButton;
    private Button secondActionButton;
    private View divider;

    /**
     * Eight hours in milliseconds: 8 × 60 × 60 × 1000 = 28,800,000. Intervals at or above this get
     * no elapsed text.
     */
    private static final long RECENT_TIME_WINDOW = 8 * 60 * 60 * 1000L;
    
    /**
     * One options object shared by every icon load in refreshData.
     */
    private DisplayImageOptions displayOptions = ImageLoader.createOptions(
            0,
            R.drawable.app_icon,
            R.drawable.app_icon);

    Context context;

    public RecentPlayedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getRootLayout() {
        return R.layout.view_recent_played;
    }


    @Override
    public final void initViews() {
        moreLink = (TextView) findViewById(R.id.more_link);
        moreLink.setOnClickListener(new RecentPlayedMoreListener(this));
        firstIcon = (ImageView) findViewById(R.id.icon_first);
        firstName = (TextView) findViewById(R.id.first_name);

        firstOpenButton = (Button) findViewById(R.id.first_btn_open);
        secondIcon = (ImageView) findViewById(R.id.icon_second);
        secondName = (TextView) findViewById(R.id.second_name);
        secondOpenButton = (Button) findViewById(R.id.second_btn_open);
        firstItemLayout = (RelativeLayout) findViewById(R.id.layout_first);

        firstActionLayout = (LinearLayout) findViewById(R.id.layout_first_action);
        divider = findViewById(R.id.divide);
        // The divider, the second row and the second action area start hidden. refreshData shows
        // the divider and the second row once a second game exists, and shows the action area only
        // for the gift or download state.
        divider.setVisibility(View.GONE);

        secondItemLayout = (RelativeLayout) findViewById(R.id.layout_second);
        secondItemLayout.setVisibility(View.GONE);
        secondActionLayout = (LinearLayout) findViewById(R.id.layout_second_action);
        secondActionLayout.setVisibility(View.GONE);

        firstPoster = (ImageView) findViewById(R.id.first_poster);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        sectionLayout = (RelativeLayout) findViewById(R.id.section);
        // One toggle listener serves both the first row and its action area, so a tap on either
        // runs the same handler; the second row gets its own shared listener below.
        RecentPlayedToggleListener listener = new RecentPlayedToggleListener(this);
        firstActionLayout.setOnClickListener(listener);
        firstItemLayout.setOnClickListener(listener);
        RecentPlayedSecondToggleListener secondListener = new RecentPlayedSecondToggleListener(this);
        secondPoster = (ImageView) findViewById(R.id.second_poster);
        secondItemLayout.setOnClickListener(secondListener);
        secondActionLayout.setOnClickListener(secondListener);

        firstStatusText = (TextView) findViewById(R.id.first_status);
        secondStatusText = (TextView) findViewById(R.id.second_status);

        firstActionButton = (Button) findViewById(R.id.first_action_btn);
        secondActionButton = (Button) findViewById(R.id.second_action_button);
        firstSubText = (TextView) findViewById(R.id.first_subtext);
        secondSubText = (TextView) findViewById(R.id.second_subtext);
        firstHintText = (TextView) findViewById(R.id.first_action_hint);
        secondHintText = (TextView) findViewById(R.id.second_action_hint);

    }

    /**
     * These strings are loaded once per instance during construction, after the superclass
     * constructor returns, and are concatenated into the text that formatElapsedText builds.
     */
    String timePrefix = getResources().getString(R.string.action_played);
    String hoursSuffix = getResources().getString(R.string.action_hours);
    String minutesSuffix = getResources().getString(R.string.action_minutes);
    String secondsSuffix = getResources().getString(R.string.action_seconds);

    /**
     * This value is public and static, so changing it moves the upper limit of formatElapsedText
     * for every instance; it starts at eight hours.
     */
    public static long recentWindowMillis = RECENT_TIME_WINDOW;

    public final void refreshData() {
        // The local game lists are fetched again through LocalGameDao on every call, so each
        // refresh reflects current stored data.
        GameListsEntity localGames = LocalGameDao.getLocalGames(context);
        List localFeaturedGames = localGames.featuredList;
        List localHotGames = localGames.hotList;

        // Fetched once per refresh and handed to each download click listener created below.
        List appDownloads = AppDownloadDao.getDownloadGames(context);
        // A null or empty featured list hides the whole section, and neither row is updated.
        if (localFeaturedGames == null || localFeaturedGames.size() <= 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            if (localFeaturedGames.size() > 0) {
                // The first entry drives the first row; entries are cast to GameApp, so any other
                // type in the list would throw here.
                GameApp app0 = (GameApp) localFeaturedGames.get(0);
                firstOpenButton.setOnClickListener(new RecentAppOpenListener(this,
                        app0));
                ImageLoader.displayImage(app0.getIconUrl(), firstIcon,
                        displayOptions);
                firstName.setText(app0.getName());
                firstItemLayout.setVisibility(VISIBLE);
                // The gift is looked up by package name. A missing record, or one whose fetched
                // field is not "0", rules out the gift state.
                GiftInfo info = GiftDao.getGiftByPackage(this.context, app0.getPackageName());
                // Branch order sets the priority: an unclaimed gift wins over the hot-list
                // download offer, which wins over the played state, so a game that qualifies for
                // both shows only the gift.
                if (app0 != null && app0.getGiftFetch() == 1 &&
                        null != info && "0".equals(info.fetched)
                        ) {
                    // Gift state: orange status text with the gift icon, the gift's content as
                    // subtext, a clickable row, and the action button wired to
                    // RecentGiftClickListener.
                    firstActionLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_gift);
                    // setCompoundDrawables draws nothing without bounds, so the icon is first
                    // sized to its own minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    firstStatusText.setCompoundDrawables(drawable, null, null, null);
                    firstStatusText.setText(R.string.status_now_gift);
                    firstStatusText.setTextColor(getResources().getColor(R.color
                            .color_orange));
                    firstItemLayout.setClickable(true);
                    firstActionButton.setText(R.string.text_detail);
                    firstSubText.setText(info.content);
                    firstHintText.setText(R.string.gift_app_hint);
                    firstActionButton.setBackgroundResource(R.drawable.btn_gift_shape);

                    firstActionButton.setOnClickListener(
                            new RecentGiftClickListener(this, app0));
                } else if (localHotGames.contains(app0)) {
                    // Download state: a download-styled button wired to
                    // RecentDownloadClickListener with this refresh's download list, the game's
                    // status text as subtext, and an orange click-to-install status.
                    firstActionButton.setText(R.string.action_download);
                    firstHintText.setText(R.string.install_app_hint);
                    firstActionButton.setBackgroundResource(R.drawable.btn_download_shape);
                    firstActionButton.setOnClickListener(
                            new RecentDownloadClickListener(this, app0, appDownloads));

                    firstSubText.setText(app0.getStatusText());

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_download);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    firstStatusText.setCompoundDrawables(drawable, null, null, null);
                    firstActionLayout.setVisibility(View.VISIBLE);
                    firstStatusText.setText(R.string.click_to_install);
                    firstStatusText.setTextColor(getResources().getColor(R.color
                            .color_orange));
                    firstItemLayout.setClickable(true);
                } else {
                    // A zero duration shows the in-game label with no elapsed text. Both played
                    // branches hide the action area and make the row unclickable.
                    if (0 == app0.getLastTriggerDuration()) {
                        firstActionLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_has_played);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        firstStatusText.setCompoundDrawables(drawable, null, null, null);
                        firstStatusText.setText(R.string.status_in_game);
                        firstStatusText
                                .setTextColor(getResources().getColor(R.color.color_order_grey));
                        firstItemLayout.setClickable(false);
                    } else {
                        firstActionLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_has_played);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        firstStatusText.setCompoundDrawables(drawable, null, null, null);
                        firstStatusText.setText(R.string.status_has_played);
                        firstStatusText
                                .setTextColor(getResources().getColor(R.color.color_order_grey));
                        firstItemLayout.setClickable(false);

                        // The trigger time is passed first and the duration second. The result
                        // replaces the status only when it is not empty, so out-of-range values
                        // keep the has-played label.
                        String text = formatElapsedText(app0.getLastTriggerTime(), app0.getLastTriggerDuration());
                        if (!TextUtils.isEmpty(text)) {
                            firstStatusText.setText(text);
                        }
                    }
                }
            }

            // The second row repeats the same three-state choice for the second entry and also
            // shows the divider.
            if (localFeaturedGames.size() > 1) {
                GameApp app1 = (GameApp) localFeaturedGames.get(1);
                secondOpenButton.setOnClickListener(new RecentAppOpenListener(this,
                        app1));
                secondName.setText(app1.getName());
                secondItemLayout.setVisibility(VISIBLE);
                divider.setVisibility(View.VISIBLE);

                ImageLoader.displayImage(app1.getIconUrl(), secondIcon,
                        displayOptions);

                GiftInfo info = GiftDao.getGiftByPackage(this.context, app1.getPackageName());
                // Same priority as the first row: an unclaimed gift first, then hot-list
                // membership, then the played state.
                if (app1 != null && app1.getGiftFetch() == 1
                        && null != info && "0".equals(info.fetched)) {
                    secondActionButton.setText(R.string.text_detail);
                    secondHintText.setText(R.string.gift_app_hint);
                    secondActionButton.setBackgroundResource(R.drawable.btn_gift_shape);
                    secondActionButton.setOnClickListener(
                            new RecentGiftClickListener(this, app1));

                    secondActionLayout.setVisibility(View.VISIBLE);
                    secondItemLayout.setClickable(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_gift);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    secondStatusText.setCompoundDrawables(drawable, null, null, null);
                    secondStatusText.setText(R.string.status_now_gift);
                    secondSubText.setText(info.content);
                    secondStatusText.setTextColor(getResources().getColor(R.color
                            .color_orange));
                } else if (localHotGames.contains(app1)) {
                    secondActionButton.setBackgroundResource(R.drawable.btn_download_shape);
                    secondActionButton.setText(R.string.action_download);
                    secondHintText.setText(R.string.install_app_hint);
                    secondActionButton.setOnClickListener(
                            new RecentDownloadClickListener(this, app1, appDownloads));
                    secondSubText.setText(app1.getStatusText());
                    secondItemLayout.setClickable(true);

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_download);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    secondStatusText.setCompoundDrawables(drawable, null, null, null);
                    secondActionLayout.setVisibility(View.VISIBLE);
                    secondStatusText.setText(R.string.click_to_install);
                    secondStatusText.setTextColor(getResources().getColor(R.color
                            .color_orange));
                } else {

                    // Same split as the first row: a zero duration gives the in-game label, and
                    // any other value gives has-played plus optional elapsed text.
                    if (0 == app1.getLastTriggerDuration()) {
                        secondItemLayout.setClickable(false);
                        secondActionLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_has_played);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        secondStatusText.setCompoundDrawables(drawable, null, null, null);
                        secondStatusText.setText(R.string.status_in_game);
                        secondStatusText
                                .setTextColor(getResources().getColor(R.color.color_order_grey));
                    } else {
                        secondItemLayout.setClickable(false);
                        secondActionLayout.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_has_played);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        secondStatusText.setCompoundDrawables(drawable, null, null, null);
                        secondStatusText.setText(R.string.status_has_played);
                        secondStatusText
                                .setTextColor(getResources().getColor(R.color.color_order_grey));

                        String text = formatElapsedText(app1.getLastTriggerTime(), app1.getLastTriggerDuration());
                        if (!TextUtils.isEmpty(text)) {
                            secondStatusText.setText(text);
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the elapsed text from the second argument minus the first, in milliseconds. It
     * returns an empty string when either argument is 0, when the difference is at most 1000, or
     * when the difference reaches recentWindowMillis; negative differences fall under the 1000
     * check.
     */
    private String formatElapsedText(long startTime, long endTime) {
        String suffix = "";
        long timeInterval = endTime - startTime;
        if (startTime == 0 || endTime == 0 || timeInterval >= recentWindowMillis
                || timeInterval <= 1000) {

        } else {
            // Under a minute, only whole seconds show: 45,600 ms gives the prefix, 45 and the
            // seconds suffix.
            if (timeInterval < 60 * 1000L) {
                suffix += timePrefix;
                suffix += timeInterval / 1000;
                suffix += secondsSuffix;
            } else {
                // Integer division drops partial units: 125,000 ms gives 2 minutes and 125 % 60 =
                // 5 seconds.
                long minutes = timeInterval / 1000 / 60;
                if (minutes < 60) {
                    suffix += timePrefix;
                    suffix += minutes;
                    suffix += minutesSuffix;
                    suffix += timeInterval / 1000 % 60;
                    suffix += secondsSuffix;
                } else {
                    // An hour or more shows hours and leftover minutes: 3,900,000 ms is 65
                    // minutes, which gives 1 hour and 5 minutes. With the default window, hours
                    // never exceed 7.
                    suffix += timePrefix;
                    suffix += minutes / 60;
                    suffix += hoursSuffix;
                    suffix += minutes % 60;
                    suffix += minutesSuffix;
                }
            }
        }
        return suffix;
    }

    public final void reload() {
        refreshData();
    }

}
