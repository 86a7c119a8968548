/*
 * Backs the game show list with GSDataItem rows and binds each row through a recycled
 * GameShowViewHolder. Pages come in through appendPage, replacePage or setItems. Row listeners
 * call removeItem, updateItem and the shared loading flag. The loading flag is the one lock shared
 * by page requests, deletes and the head image viewer: whoever sets it must clear it once the
 * request ends.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleOnLineLoadingActivity;
import com.mivaro.gameunion.common.TimeFormatter;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class GameShowAdapter extends BaseAdapter {

    private final String tag = "TabMeGameShowAdapter";
    private final long requestTimeout = 10000L;

    /**
     * Raw list of GSDataItem; each cast in this class assumes nothing else is added.
     */
    ArrayList items;
    private DisplayImageOptions placeholderImage = ImageLoader.createOptions(0, R.drawable.pic_empty, R.drawable.pic_empty);
    Context context;
    String qid;
    /**
     * Set before a page or delete request is sent and cleared when its response arrives.
     */
    private boolean loading = false;

    public GameShowAdapter(Context context, String qid) {
        this.qid = qid;
        this.context = context;
        items = new ArrayList();
    }

    /**
     * Drops each item's thumbnail from the image cache; null entries are skipped.
     */
    public final void releaseImages() {
        if (!ListUtil.isEmpty(items)) {
            GSDataItem item = null;
            for (int i = 0; i < items.size(); i++) {
                item = (GSDataItem) items.get(i);
                if (item != null) {
                    ImageLoader.removeFromCache(item.picUrlThumb);
                }
            }
        }
    }

    public final void appendPage(GSFeedPage page) {
        items.addAll(page.items);
        notifyDataSetChanged();
    }

    /**
     * Clearing first and then delegating means a single notifyDataSetChanged call covers both
     * steps.
     */
    public final void replacePage(GSFeedPage page) {
        items.clear();
        appendPage(page);
    }

    public final void setItems(ArrayList newResults) {
        if (newResults != null) {
            items.clear();
            items.addAll(newResults);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes at most one item, the first whose id matches, and refreshes the list even when
     * nothing matched. A null id does nothing.
     */
    public final void removeItem(String feedId) {
        if (feedId != null) {
            GSDataItem remvItem = null;
            Iterator it = items.iterator();
            GSDataItem item = null;
            while (it.hasNext()) {
                item = (GSDataItem) it.next();
                // This assumes every stored item has a non-null feedId, or a NullPointerException
                // follows.
                if (item.feedId.equalsIgnoreCase(feedId)) {
                    remvItem = item;
                    break;
                }
            }
            if (remvItem != null) {
                items.remove(remvItem);
            }
            notifyDataSetChanged();
            // Once the last row is gone, the hosting activity, if it is a
            // CustomTitleOnLineLoadingActivity, shows its empty-data view.
            if ((getCount() <= 0)) {
                if (context instanceof CustomTitleOnLineLoadingActivity) {
                    ((CustomTitleOnLineLoadingActivity) context).showEmptyDataView();
                }
            }
        }
    }

    /**
     * Updates the people count and liked state of the first case-insensitive id match, then
     * refreshes the list whether or not one was found.
     */
    public final void updateItem(String feedId, String peopleNum, int upByMe) {
        Iterator it = items.iterator();
        GSDataItem item = null;
        while (it.hasNext()) {
            item = (GSDataItem) it.next();
            if (item.feedId.equalsIgnoreCase(feedId)) {
                item.peopleNum = peopleNum;
                item.upByMe = upByMe;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Read by the click listeners and by TabMeGameShowActivity.requestGameShow before they start
     * any work.
     */
    public final boolean isLoading() {
        return loading;
    }

    public final void setLoading(boolean newValue) {
        loading = newValue;
    }

    public final int getCount() {
        return ((items != null) ? items.size() : 0);
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        GameShowViewHolder holder;
        GSDataItem item = (GSDataItem) items.get(position);
        // A new row is inflated and tagged with its holder only when nothing can be recycled;
        // recycled rows reuse the holder and its listeners.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_me_item_game_show_layout, null);
            holder = new GameShowViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameShowViewHolder) convertView.getTag();
        }
        holder.item = item;
        String createTime = TimeFormatter.formatRelativeTime(holder.item.createTime);
        holder.timeText.setText(createTime);
        // An empty count counts as 0; otherwise the string is parsed as a long.
        long pnum = TextUtils.isEmpty(holder.item.peopleNum) ? 0L : Long.valueOf(holder.item.peopleNum);
        // At 10000 or more the count is shown in units of ten thousand with integer division, for
        // example "123456" gives 12 followed by the unit string.
        if (pnum >= 10000) {
            long tenthousand = pnum / 10000;
            holder.countText.setText(AppUtils.formatThousands(tenthousand + "")
                    + holder.adapter.context.getString(R.string.tab_me_gamegoddess_personnumer_unit));
        } else {
            holder.countText.setText(AppUtils.formatThousands(holder.item.peopleNum));
        }
        holder.gameName.setText(holder.item.softName);
        ImageLoader.displayImage(holder.item.picUrlThumb, holder.headImage, holder.adapter.placeholderImage);
        String content = holder.item.word;
        if (TextUtils.isEmpty(content)) {
            content = holder.adapter.context.getString(R.string.tab_me_gameshow_content_text);
        }
        holder.contentText.setText(content);
        if (TextUtils.isEmpty(holder.item.softName)) {
            holder.gameLayout.setVisibility(View.GONE);
        } else {
            holder.gameLayout.setVisibility(View.VISIBLE);
        }
        if (holder.item.deletable == 0) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Only the first position shows the first-item marker; every other row shows the normal
        // marker.
        if (position == 0) {
            holder.firstMark.setVisibility(View.VISIBLE);
            holder.normalMark.setVisibility(View.GONE);
        } else {
            holder.firstMark.setVisibility(View.GONE);
            holder.normalMark.setVisibility(View.VISIBLE);
        }
        // upByMe 0 shows the unliked icon and any other value shows the liked one.
        if (holder.item.upByMe == 0) {
            holder.likedIcon.setVisibility(View.GONE);
            holder.unlikedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.likedIcon.setVisibility(View.VISIBLE);
            holder.unlikedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
