/*
 * List adapter for the recommendation screen that picks each row's layout from its bean's list
 * type: 0 is a header with the bean's name, 1 the contact-upload switch row, 2 a footer, and 3 a
 * person row that can be followed. The Context and Handler given here are shared with
 * AttentionClickListener, AttentionCallback and the upload threads, which post their results back
 * through the handler. getCount returns the cached count field, not items.size(), so it changes
 * only when updateCount runs.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.cares.ScrollStateAdapter;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.myself.RelationFollowTask;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.ArrayList;

public final class RecommAdapter extends ScrollStateAdapter {

    /**
     * Created lazily on the first person row and then shared by every person row, so all follow
     * results go through one AttentionCallback.
     */
    private RelationFollowTask relationTask;
    /**
     * Starts at 1 so the hide panel of the upload row stays hidden until a real total is set;
     * message 9 sets it to 0.
     */
    private int totalCount = 1;
    /**
     * While true, the upload row shows only its loading panel, whatever the stored upload flag
     * says.
     */
    private boolean loading = false;
    Context context;
    /**
     * Cached row count; it can lag behind items until updateCount runs.
     */
    protected int count = 0;
    private ArrayList<MyselfListItemBean> items = new ArrayList<>();
    Handler handler;

    public RecommAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
    }

    public final void setLoading(boolean b) {
        loading=b;
    }

    public final void setTotalCount(int i) {
        totalCount=i;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            return items.get(position).getListType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        // Every list type returned by a bean must lie in 0..4, since the list view sizes its
        // recycling pools from this count.
        return 5;
    }

    private MyselfListItemBean getItemAt(int position) {
        if (position < 0) {
            return null;
        }
        if (items == null || position > items.size() - 1) {
            return null;
        }
        return items.get(position);
    }

    public final ArrayList<MyselfListItemBean> getItems() {
        return items;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows of types 0, 1 and 2 are inflated fresh on every call and ignore convertView; only
        // type 3 rows are recycled.
        View view=null;
        int type = getItemViewType(position);
        MyselfListItemBean bean = getItemAt(position);
        LayoutInflater inflater;
        final MyselfListItemView listItemView;
        switch (type) {
            case 0:
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.contact_item_header, null);
                TextView textView = (TextView) view.findViewById(R.id.name);
                textView.setText(bean.getDisplayName());
                break;
            case 1:
                inflater=LayoutInflater.from(context);
                view = inflater.inflate(R.layout.contact_upload_item, null);
                RelativeLayout title = (RelativeLayout) view.findViewById(R.id.title);
                final RelativeLayout off = (RelativeLayout) view.findViewById(R.id.off);
                final RelativeLayout on = (RelativeLayout) view.findViewById(R.id.on);
                final RelativeLayout loading_root = (RelativeLayout) view.findViewById(R.id.loading_root);
                loading_root.setVisibility(View.GONE);
                RelativeLayout hide = (RelativeLayout) view.findViewById(R.id.hide);
                // The hide panel shows only when upload is on and the last total is zero or less,
                // for example after message 9 sets it to 0.
                if ((this.totalCount <= 0) && AccountHelper.isContactUploadOn(context)) {
                    hide.setVisibility(View.VISIBLE);
                } else {
                    hide.setVisibility(View.GONE);
                }
                if (loading) {
                    loading_root.setVisibility(View.VISIBLE);
                    off.setVisibility(View.GONE);
                    on.setVisibility(View.GONE);
                } else if (AccountHelper.isContactUploadOn(context)) {
                    off.setVisibility(View.GONE);
                    on.setVisibility(View.VISIBLE);
                } else {
                    off.setVisibility(View.VISIBLE);
                    on.setVisibility(View.GONE);
                }
                // A new listener is attached on each bind and holds this row's three panels, so a
                // click swaps exactly these views.
                title.setOnClickListener(new AttentionClickListener(this,off, on, loading_root));
                break;
            case 2:
                inflater=LayoutInflater.from(context);
                view = inflater.inflate(R.layout.contact_upload_item_footer, null);
                break;
            case 3:
                if (convertView == null) {
                    Context context2 = context;
                    if (this.relationTask == null) {
                        this.relationTask = new RelationFollowTask(context, new AttentionCallback(this));
                    }
                    LoginManager.getUserId();
                    listItemView = new MyselfListItemView(context2, this.relationTask, 4);
                    view = listItemView;
                    // The view is its own tag, so a recycled convertView is cast back from
                    // getTag().
                    listItemView.setTag(view);
                } else {
                    listItemView = (MyselfListItemView) convertView.getTag();
                    view = listItemView;
                }
                // Binding is skipped when no bean exists at the position, which leaves a recycled
                // row's old content in place.
                if (!(bean == null || view == null)) {
                    listItemView.bindItem(bean, position, false);
                    break;
                }
        }
        return view;
    }

    @Override
    public final void onScrolling() {
    }

    @Override
    public final void onScrollIdle() {
    }

    public final synchronized void clearItems() {
        updateItems(null);
    }

    public final void setItems(ArrayList<MyselfListItemBean> list) {
        updateItems(list);
    }

    /**
     * Clears the list in place, keeping the same ArrayList that getItems returns, then copies list
     * in. The count is recomputed only for a non-null list, so after clearItems, getCount keeps
     * its old value until notifyDataSetChanged runs.
     */
    private void updateItems(ArrayList<MyselfListItemBean> list) {
        if (items != null) {
            items.clear();
        }
        if (list != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);
            updateCount();
        }
    }

    private void updateCount() {
        if (items == null || items.size() == 0) {
            this.count = 0;
        } else {
            // This equals items.size(): 12 items gives (12 + 1 - 1) / 1 = 12.
            this.count = ((items.size() + 1) - 1) / 1;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputing first keeps getCount in step with any edits made directly on the list
        // returned by getItems.
        updateCount();
        super.notifyDataSetChanged();
    }

}
