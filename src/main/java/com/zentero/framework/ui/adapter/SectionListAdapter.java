package com.zentero.framework.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zentero.framework.ui.view.PinnedHeaderState;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表适配器：每个分组是一个分组头加上其条目，分组可点击展开或收起
 */
public abstract class SectionListAdapter extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;
    /** 标记条目尚未加载时的占位控件 */
    private static final Object PLACEHOLDER = new Object();

    protected final Context context;
    private final SectionSelectHandler handler;
    private final List sectionStates = new ArrayList();

    public SectionListAdapter(Context context, SectionSelectHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract View getSectionView(View convertView, int section);

    /** 返回 null 表示该条目暂时没有数据 */
    protected abstract View getItemView(View convertView, int section, int position);

    public SectionState getSectionState(int section) {
        while (sectionStates.size() <= section) {
            sectionStates.add(new SectionState());
        }
        return (SectionState) sectionStates.get(section);
    }

    private int getShownItemCount(int section) {
        return getSectionState(section).expanded ? getSectionItemCount(section) : 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            count += 1 + getShownItemCount(i);
        }
        return count;
    }

    /** 位置所在的分组，越界返回 -1 */
    public int getSectionForPosition(int position) {
        int start = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            int end = start + 1 + getShownItemCount(i);
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /** 分组头的位置 */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section; i++) {
            position += 1 + getShownItemCount(i);
        }
        return position;
    }

    public boolean isSectionHeader(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && getPositionForSection(section) == position;
    }

    /** 列表首个可见位置对应的置顶分组头状态 */
    public PinnedHeaderState getPinnedHeaderState(int position) {
        if (position < 0 || getSectionForPosition(position) < 0) {
            return PinnedHeaderState.PINNED_HEADER_GONE;
        }
        if (isSectionHeader(position + 1)) {
            return PinnedHeaderState.PINNED_HEADER_CLIP;
        }
        return PinnedHeaderState.PINNED_HEADER_VISIBLE;
    }

    /** 展开或收起分组，并通知 handler 定位到该分组 */
    public void toggleSection(int section) {
        SectionState state = getSectionState(section);
        state.expanded = !state.expanded;
        notifyDataSetChanged();
        if (handler != null) {
            handler.selectSection(getPositionForSection(section));
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int start = getPositionForSection(section);
        if (position == start) {
            View view = getSectionView(convertView, section);
            view.setOnClickListener(new SectionClickListener(this, section));
            return view;
        }
        if (convertView != null && convertView.getTag() == PLACEHOLDER) {
            convertView = null;
        }
        View view = getItemView(convertView, section, position - start - 1);
        if (view == null) {
            view = new View(context);
            view.setTag(PLACEHOLDER);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        }
        return view;
    }
}
