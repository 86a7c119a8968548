/*
 * Row view for the lock-screen alarm list. It inflates its row layout into itself, and bind fills
 * the icon, game name, alarm time and one of two tip strings. The tip comes from a Random seeded
 * with the current minute, so every row bound within the same minute shows the same tip.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;

import java.util.Random;

class LockedViewHolder extends RelativeLayout {
    private Context context;

    private ImageView iconView;

    private TextView titleView;

    private TextView timeView;

    private TextView tipView;

    private AlarmInfo alarmItem;

    private Random random = new Random();

    /**
     * The same default icon is passed for all three image states.
     */
    DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.gameslist_app_icon_default,
            R.drawable.gameslist_app_icon_default,
            R.drawable.gameslist_app_icon_default);

    /**
     * Instantiates a new LockedViewHolder.
     *
     * @param context the context
     */
    public LockedViewHolder(Context context) {
        this(context, null, 0);
    }

    public LockedViewHolder(Context context, AttributeSet attributeSet, int style) {
        // The attribute set and style are not passed on; the parent always gets null and 0.
        super(context, null, 0);
        // With a null context the child views stay null.
        if (context != null) {
            this.context = context;
            View view = LayoutInflater.from(this.context).inflate(
                    R.layout.alarm_on_locked_list_item, this);
            iconView = (ImageView) view
                    .findViewById(R.id.alarm_game_logo_imageview);
            titleView = (TextView) view.findViewById(R.id.alarm_game_title_textview);
            timeView = (TextView) view.findViewById(R.id.alarm_alarm_time_text);
            tipView = (TextView) view.findViewById(R.id.alarm_game_tip_textview);
        }
    }

    public final void bind(AlarmInfo alarmItem1) {
        // A null alarm leaves the row showing its previous content.
        if (alarmItem1 != null) {
            this.alarmItem = alarmItem1;
            ImageLoader.displayImage(alarmItem.logoUrl,
                    iconView, imageOptions);
            titleView.setText(alarmItem.gameName);

            timeView.setText(AlarmClockUtil.formatHourMinute(alarmItem.alarmTime));

            if (random == null) {
                random = new Random();
            }

            if (random != null) {
                // Reseeding on each bind makes the result depend only on the current minute, not
                // on the row or earlier calls.
                random.setSeed(AlarmClockUtil.getCurrentMinuteMillis());

                int limit = 10000;
                int randomInt = random.nextInt(limit);
                // nextInt(10000) returns 0 to 9999; an even value picks the start-game tip and an
                // odd one the free-points tip.
                if (randomInt % 2 == 0) {
                    tipView.setText(context.getString(R.string.alarm_locked_tip_start_game));
                } else {
                    tipView.setText(context.getString(R.string.alarm_locked_tip_game_free_get_points));
                }
            }
        }
    }
}
