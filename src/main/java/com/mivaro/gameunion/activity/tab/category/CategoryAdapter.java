/*
 * Adapter for the category grid; each cell shows a category name and its child names packed into
 * lines of about 13 characters. Cells are recycled through a CategoryViewHolder stored as the
 * view's tag, so the TextViews are looked up once per inflated view. setCategories swaps in a new
 * list and refreshes the grid.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class CategoryAdapter extends BaseAdapter {
	/**
	 * Holds the list passed to setCategories by reference; elements are cast to Category when
	 * read.
	 */
	private List categories;

    public CategoryAdapter()
    {
        categories = new ArrayList();
    }

    @Override
    public final Object getItem(int i)
    {
        return getCategory(i);
    }

    @Override
    public final int getCount()
    {
        return categories.size();
    }

    public final Category getCategory(int i)
    {
        return (Category)categories.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Every position reports id 0.
        return 0L;
    }

    @Override
	public final View getView(int i, View view, ViewGroup viewgroup)
    {
    	CategoryViewHolder holder = null;
        Category category = (Category)categories.get(i);
        if(view == null)
        {
            holder = new CategoryViewHolder(this);
            // Inflated with a null parent, so the layout is not attached to the grid here.
            view = LayoutInflater.from(GameUnionApplication.getContext()).inflate(0x7f03006e, null, false);
            holder.titleView = (TextView)view.findViewById(0x7f090309);
            holder.childsView = (TextView)view.findViewById(0x7f09030a);
            view.setTag(holder);
        } else
        {
            holder = (CategoryViewHolder)view.getTag();
        }
        holder.titleView.setText(category.name);
        StringBuilder child_name = new StringBuilder();
        Iterator child_names = category.childs.iterator();
        do
        {
            if(!child_names.hasNext())
                break;
            String child = (String)child_names.next();
            // start a new line when the next name would run past 13 characters
            int last_un_line_pos = child_name.length() - child_name.lastIndexOf("\n");
            // Example: with 9 already on the line, a 6-letter name gives 6 + 9 + 2 = 17, above 13,
            // so a newline comes first; a line already longer than 13 gets no newline.
            boolean needUnLine = child.length() + last_un_line_pos + 2 > 13 && last_un_line_pos <= 13;
            if(needUnLine)
                child_name.append("\n");
            // Two spaces follow every name, the last one included.
            child_name.append(child).append("  ");
        } while(true);
        holder.childsView.setText(child_name.toString());
        return view;
    }

	public final void setCategories(List list)
    {
        // A null list is ignored: the old data stays and no refresh is sent.
        if(list != null)
        {
            categories = list;
            notifyDataSetChanged();
        }
    }
}
