/*
 * Renders friend entities as list rows, each with a display name, an avatar and up to six
 * screenshot thumbnails loaded through the image loader. The adapter starts with an empty list,
 * and callers fill it through getItems, because that same list instance backs the count and every
 * lookup. Row views are inflated once and their widgets cached in a holder set as the view's tag,
 * so recycled rows skip the lookups.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.GameDetailFriendsEntity;

import java.util.ArrayList;
import java.util.List;

public final class FriendsAdapter extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Each option set passes one drawable three times: the avatar drawable here, the default cover
     * for the screenshot thumbnails below.
     */
    private DisplayImageOptions avatarOptions = ImageLoader.createOptions(
            R.drawable.game_detail_item_avatar, R.drawable.game_detail_item_avatar, R.drawable.game_detail_item_avatar);
    private DisplayImageOptions thumbOptions = ImageLoader.createOptions(
            R.drawable.cover_default, R.drawable.cover_default, R.drawable.cover_default);

    public FriendsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * Returns the live backing list, not a copy; callers add friends to it and then notify the
     * adapter so the list view redraws.
     */
    public final List getItems() {
        return this.items;
    }

    /**
     * Binding has two parts: fetch or build the holder, then fill name, avatar and thumbnails from
     * the entity at this position.
     */
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        FriendViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.game_friends_item, null);
            viewHolder = new FriendViewHolder(this);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.screenshot1 = (ImageView) convertView.findViewById(R.id.iv_shot_1);
            viewHolder.screenshot2 = (ImageView) convertView.findViewById(R.id.iv_shot_2);
            viewHolder.screenshot3 = (ImageView) convertView.findViewById(R.id.iv_shot_3);
            viewHolder.screenshot4 = (ImageView) convertView.findViewById(R.id.iv_shot_4);
            viewHolder.screenshot5 = (ImageView) convertView.findViewById(R.id.iv_shot_5);
            viewHolder.screenshot6 = (ImageView) convertView.findViewById(R.id.iv_shot_6);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so the row keeps the content of the item it last showed.
        GameDetailFriendsEntity item = (GameDetailFriendsEntity) this.items.get(position);
        if (item != null) {
            String data = item.getNickname();
            // TextUtils treats both null and empty as empty, so either case falls back to a fixed
            // prefix followed by the user id.
            if(TextUtils.isEmpty(data))
            {
                data = "360U" + item.getUserId();
            }
            viewHolder.nameView.setText(data);
            // The avatar is loaded for every non-null item, with the avatar drawable as its
            // fallback image.
            ImageLoader.displayImage(item.getAvatarUrl(), viewHolder.avatar, this.avatarOptions);
            if (!ListUtil.isEmpty(item.getImageUrls())) {
                // Each pass shows at most the slot whose number matches the index, while the size
                // checks hide every slot past the list's end. For example, with two URLs, pass 0
                // shows slot 1, pass 1 shows slot 2, and both passes hide slots 3 to 6. URLs past
                // the sixth are read but match no slot, so they are never shown.
                for (int index = 0; index < item.getImageUrls().size(); index++) {
                    String url = (String) item.getImageUrls().get(index);
                    if (item.getImageUrls().size() > 0) {
                        if (index == 0) {
                            viewHolder.screenshot1.setVisibility(View.VISIBLE);
                            // Visibility is set before loading because a recycled row may have
                            // hidden this slot for an earlier, shorter list.
                            ImageLoader.displayImage(url, viewHolder.screenshot1, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot1.setVisibility(View.GONE);
                    }
                    if (item.getImageUrls().size() > 1) {
                        if (index == 1) {
                            viewHolder.screenshot2.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(url, viewHolder.screenshot2, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot2.setVisibility(View.GONE);
                    }
                    if (item.getImageUrls().size() > 2) {
                        if (index == 2) {
                            viewHolder.screenshot3.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(url, viewHolder.screenshot3, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot3.setVisibility(View.GONE);
                    }
                    if (item.getImageUrls().size() > 3) {
                        if (index == 3) {
                            viewHolder.screenshot4.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(url, viewHolder.screenshot4, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot4.setVisibility(View.GONE);
                    }
                    if (item.getImageUrls().size() > 4) {
                        if (index == 4) {
                            viewHolder.screenshot5.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(url, viewHolder.screenshot5, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot5.setVisibility(View.GONE);
                    }
                    if (item.getImageUrls().size() > 5) {
                        if (index == 5) {
                            viewHolder.screenshot6.setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(url, viewHolder.screenshot6, this.thumbOptions);
                        }
                    } else {
                        viewHolder.screenshot6.setVisibility(View.GONE);
                    }
                }
            } else {
                // An item with no screenshot URLs hides all six thumbnails, so none left over from
                // a recycled row remain visible.
                viewHolder.screenshot1.setVisibility(View.GONE);
                viewHolder.screenshot2.setVisibility(View.GONE);
                viewHolder.screenshot3.setVisibility(View.GONE);
                viewHolder.screenshot4.setVisibility(View.GONE);
                viewHolder.screenshot5.setVisibility(View.GONE);
                viewHolder.screenshot6.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
