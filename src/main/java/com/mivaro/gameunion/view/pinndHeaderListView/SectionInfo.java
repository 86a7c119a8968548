package com.mivaro.gameunion.view.pinndHeaderListView;

import android.widget.SectionIndexer;

/**
 * 分组信息：各分组标题与条目数，在分组与位置之间换算
 */
public class SectionInfo implements SectionIndexer {

    private final String[] sections;
    /** 各分组第一个条目的位置 */
    private final int[] positions;
    private final int count;

    public SectionInfo(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= positions.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int section = 0;
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] <= position) {
                section = i;
            }
        }
        return section;
    }
}
