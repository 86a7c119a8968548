/*
 * Turns a flat list of alarm records into list rows, inserting a header row before each run of
 * records that share a package name. setItems rebuilds the row list and notifies the list. getView
 * binds each row to a recycled view through a view holder. positionOf finds a group's header so
 * the caller can jump to it. Header rows and record rows share one layout, and getView shows one
 * part and hides the other.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlarmClockAdapter extends BaseAdapter {
    Context context;
    /**
     * Mixes header rows and record rows in display order; setItems rebuilds it and every other
     * method reads it.
     */
    private ArrayList items;
    private DisplayImageOptions imageOptions;

    public AlarmClockAdapter(Context context1) {
        // The image options are built once here and reused for every header icon load.
        imageOptions = com.image.loader.core.ImageLoader.createOptions(0,
                0x7f02009f, 0x7f02009f);
        context = context1;
        items = new ArrayList();
    }

    /**
     * Replaces all rows; a null list keeps the current rows and skips the notify. Grouping only
     * merges neighbouring records: packages A, A, B give five rows (header A, two records, header
     * B, one record), while A, B, A would show header A a second time.
     */
    public final void setItems(ArrayList arraylist) {
        if (arraylist != null) {
            items.clear();
            Iterator iterator = arraylist.iterator();
            // Holds the package name of the latest header, compared case-insensitively to decide
            // when a new group starts.
            Object obj = null;
            do {
                if (!iterator.hasNext())
                    break;
                AlarmClockRecord alarmclockrecord = (AlarmClockRecord) iterator.next();
                // Records without a game name are dropped entirely, with neither a header nor a
                // row.
                if (alarmclockrecord != null && alarmclockrecord.gameName != null) {
                    // A header row starts each new group
                    if (obj == null
                            || ((String) (obj)).compareToIgnoreCase(alarmclockrecord.packageName) != 0) {
                        AlarmClockItem alarmclockitem = new AlarmClockItem(this);
                        alarmclockitem.gameName = alarmclockrecord.gameName;
                        alarmclockitem.groupKey = alarmclockrecord.packageName;
                        alarmclockitem.iconUrl = alarmclockrecord.iconPath;
                        obj = alarmclockrecord.packageName;
                        items.add(alarmclockitem);
                    }
                    // Each kept record gets its own row after any header. Its groupKey stays null,
                    // which is how the rest of the code tells it from a header.
                    AlarmClockItem alarmclockitem1 = new AlarmClockItem(this);
                    alarmclockitem1.record = alarmclockrecord;
                    items.add(alarmclockitem1);
                }
            } while (true);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first header whose package name matches, ignoring case. A null,
     * empty or unmatched name yields 0, which is also the first row's index. For rows header A,
     * record, header B, asking for "b" returns 2, because records count as rows too.
     */
    public final int positionOf(String s) {
        int i = 0;
        if (s != null) {
            int j;
            if (s.length() <= 0)
                j = i;
            else {
                Iterator iterator = items.iterator();
                int index = 0;
                boolean found = false;
                do {
                    if (!iterator.hasNext())
                        break;
                    AlarmClockItem alarmclockitem = (AlarmClockItem) iterator.next();
                    if (alarmclockitem != null && alarmclockitem.groupKey != null
                            && alarmclockitem.groupKey.compareToIgnoreCase(s) == 0) {
                        found = true;
                        break;
                    }
                    index++;
                } while (true);
                j = 0;
                if (found)
                    return index;
            }
            return j;
        }
        return i;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range positions return Integer 0 instead of throwing.
        if (items != null && i >= 0 && i < items.size())
            return items.get(i);
        else
            return Integer.valueOf(0);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids change whenever setItems reorders rows.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        AlarmClockItem alarmclockitem = (AlarmClockItem) items.get(i);
        AlarmClockViewHolder alarmclockviewholder;
        // A fresh view stores its holder as the tag, and a recycled view reuses it. The holder's
        // item is overwritten below so that its click listeners act on this row.
        if (view == null) {
            view = View.inflate(context, 0x7f030004, null);
            alarmclockviewholder = new AlarmClockViewHolder(this, view);
            view.setTag(alarmclockviewholder);
        } else {
            alarmclockviewholder = (AlarmClockViewHolder) view.getTag();
        }
        if (alarmclockitem != null) {
            alarmclockviewholder.item = alarmclockitem;
            if (alarmclockitem.groupKey == null) {
                // Record rows get two lines of text built from the record; element 0 goes to the
                // primary view and element 1 to the secondary one.
                String as[] = AlarmClockUtil.buildAlarmLabels(alarmclockviewholder.adapter.context,
                        alarmclockviewholder.item.record);
                if (alarmclockviewholder.primaryText != null)
                    alarmclockviewholder.primaryText.setText(as[0]);
                if (alarmclockviewholder.secondaryText != null)
                    alarmclockviewholder.secondaryText.setText(as[1]);
            } else {
                // Header rows load the group icon asynchronously and show the game name.
                if (alarmclockviewholder.icon != null)
                    com.image.loader.core.ImageLoader.displayImage(
                            alarmclockviewholder.item.iconUrl,
                            alarmclockviewholder.icon,
                            alarmclockviewholder.adapter.imageOptions);
                if (alarmclockviewholder.groupTitle != null)
                    alarmclockviewholder.groupTitle
                            .setText(alarmclockitem.gameName);
            }
            if (alarmclockviewholder.item != null)
                if (alarmclockviewholder.item.groupKey != null) {
                    // Both sections are set on every bind because a recycled view may have shown
                    // the other row type.
                    if (alarmclockviewholder.groupHeader != null)
                        alarmclockviewholder.groupHeader
                                .setVisibility(View.VISIBLE);
                    if (alarmclockviewholder.itemContainer != null)
                        alarmclockviewholder.itemContainer
                                .setVisibility(View.GONE);
                } else {
                    if (alarmclockviewholder.groupHeader != null)
                        alarmclockviewholder.groupHeader
                                .setVisibility(View.GONE);
                    if (alarmclockviewholder.itemContainer != null)
                        alarmclockviewholder.itemContainer
                                .setVisibility(View.VISIBLE);
                    boolean flag1;
                    // Only a start value of exactly 1 counts as enabled; any other value shows the
                    // disabled indicator.
                    if (alarmclockviewholder.item != null
                            && alarmclockviewholder.item.record.start == 1L)
                        flag1 = true;
                    else
                        flag1 = false;
                    if (flag1) {
                        if (alarmclockviewholder.enabledIndicator != null)
                            alarmclockviewholder.enabledIndicator
                                    .setVisibility(View.VISIBLE);
                        if (alarmclockviewholder.disabledIndicator != null)
                            alarmclockviewholder.disabledIndicator
                                    .setVisibility(View.GONE);
                    } else {
                        if (alarmclockviewholder.enabledIndicator != null)
                            alarmclockviewholder.enabledIndicator
                                    .setVisibility(View.GONE);
                        if (alarmclockviewholder.disabledIndicator != null)
                            alarmclockviewholder.disabledIndicator
                                    .setVisibility(View.VISIBLE);
                    }
                }
        }
        return view;
    }
}
