/*
 * Caches the child views of one inflated alarm row and wires its toggle and reminder areas to
 * listeners that read the holder's item at click time. The adapter creates one holder per inflated
 * view and rebinds item on every getView, so a recycled view's listeners act on the row it
 * currently shows.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AlarmClockViewHolder {
    final AlarmClockAdapter adapter;
    /**
     * Kept only to attach the reminder listener; the adapter cannot reach it because it is
     * private.
     */
    private FrameLayout reminderContainer;
    ImageView icon;
    FrameLayout groupHeader;
    TextView groupTitle;
    FrameLayout itemContainer;
    TextView primaryText;
    TextView secondaryText;
    private FrameLayout toggleContainer;
    RelativeLayout enabledIndicator;
    RelativeLayout disabledIndicator;
    AlarmClockItem item;

    public AlarmClockViewHolder(AlarmClockAdapter alarmclockadapter1,
            View view) {
        adapter = alarmclockadapter1;
        // With a null view every field stays null, which is why getView checks each view before
        // use.
        if (view != null) {
            reminderContainer = (FrameLayout) view
                    .findViewById(0x7f090039);
            icon = (ImageView) view.findViewById(0x7f090035);
            groupHeader = (FrameLayout) view
                    .findViewById(0x7f090033);
            groupTitle = (TextView) view.findViewById(0x7f090036);
            itemContainer = (FrameLayout) view
                    .findViewById(0x7f090038);
            primaryText = (TextView) view.findViewById(0x7f09003b);
            secondaryText = (TextView) view.findViewById(0x7f09003c);
            toggleContainer = (FrameLayout) view
                    .findViewById(0x7f09003d);
            enabledIndicator = (RelativeLayout) view
                    .findViewById(0x7f09003f);
            disabledIndicator = (RelativeLayout) view
                    .findViewById(0x7f090040);
            // Listeners are attached once per inflated view, not once per bind.
            toggleContainer.setOnClickListener(new ToggleClickListener(this,
                    alarmclockadapter1));
            reminderContainer.setOnClickListener(new ReminderClickListener(
                    this, alarmclockadapter1));
        }
    }
}
