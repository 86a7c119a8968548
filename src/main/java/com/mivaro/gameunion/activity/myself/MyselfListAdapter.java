/*
 * List adapter that shows one MyselfListItemView per MyselfListItemBean. A non-null list passed to
 * addItems or setItems recomputes the row count. Every row view shares one RelationFollowTask,
 * whose results go to AttentionCallback, which uses this adapter's context and handler.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.cares.ScrollStateAdapter;
import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.myself.RelationFollowTask;

import java.util.ArrayList;

public final class MyselfListAdapter extends ScrollStateAdapter
{
    /**
     * Context and handler are package-visible because AttentionCallback reads them for toasts and
     * refresh messages.
     */
    Context context;
    Handler handler;
    /**
     * Raw list; each element is cast to MyselfListItemBean when read.
     */
    private ArrayList items;
    /**
     * Cached row count returned by getCount; it changes only in updateCount.
     */
    protected int count;
    /**
     * Created on the first getView that inflates a row, then shared by every new row view.
     */
    private RelationFollowTask itemLoader;

    @Override
    public final int getViewTypeCount()
    {
        return 5;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Positions past the end fall back to the base adapter's view type.
        if (items != null && position < items.size())
        {
            MyselfListItemBean bean = (MyselfListItemBean) items.get(position);
            return bean.getListType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public final Object getItem(int position)
    {
        return getBean(position);
    }

    private MyselfListItemBean getBean(int position)
    {
        // Negative or out-of-range positions and a null list give null rather than throwing.
        if (position < 0 || items == null || position > items.size() - 1)
        {
            return null;
        }
        return (MyselfListItemBean) items.get(position);
    }

    public MyselfListAdapter(Context context, Handler handler)
    {
        items = new ArrayList();

        count = 0;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final int getCount()
    {
        return count;
    }



    @Override
    public final View getView(int index, View view, ViewGroup parent)
    {
        MyselfListItemBean bean = getBean(index);
        MyselfListItemView ret;
        // A new row stores itself as its tag, so a recycled view maps straight back to its
        // MyselfListItemView.
        if (view == null)
        {
            {
                Context ctx = context;
                if (itemLoader == null)
                {
                    Context ctx1 = context;
                    ItemActionListener itemActionListener = new AttentionCallback(this);
                    itemLoader = new RelationFollowTask(ctx1, itemActionListener);
                }
                RelationFollowTask task = itemLoader;

                {
                    LoginManager.getUserId();
                    ret = new MyselfListItemView(ctx, task, 7);
                    ret.setTag(ret);
                }
            }
        }else
        {
            ret = (MyselfListItemView) view.getTag();
        }

        // With no bean for the index, the row is returned without rebinding.
        if (bean != null && ret != null)
        {
            ret.bindItem(bean, index, false);
        }

        return ret;
    }

    @Override
    public final void onScrolling()
    {
    }

    @Override
    public final void onScrollIdle()
    {
    }

    public final synchronized void clear()
    {
        // The list is emptied, but addItems ignores null, so count keeps its old value until
        // notifyDataSetChanged recomputes it.
        replaceItems(null);
    }

    public final void setItems(ArrayList tmpItems)
    {
        replaceItems(tmpItems);
    }

    private void replaceItems(ArrayList tmpItems)
    {
        if (items != null)
        {
            items.clear();
        }
        addItems(tmpItems);
    }

    public final void addItems(ArrayList tmpItems)
    {
        if (tmpItems != null)
        {
            if (items == null)
            {
                items = new ArrayList();
            }
            items.addAll(tmpItems);
            updateCount();
        }
    }

    // one item per row
    private void updateCount()
    {
        if (items == null || items.size() == 0)
        {
            count = 0;
            return;
        }

        // Equals items.size(); for 5 items, (5 + 1 - 1) / 1 gives 5 rows.
        count = (items.size() + 1 - 1) / 1;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // Count is recomputed before the base call so the list reads the current size.
        updateCount();
        super.notifyDataSetChanged();
    }


}
