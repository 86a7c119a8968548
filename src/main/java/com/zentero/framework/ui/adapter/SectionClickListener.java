package com.zentero.framework.ui.adapter;

import android.view.View;

/**
 * 点击分组头：展开或收起该分组
 */
final class SectionClickListener implements View.OnClickListener {

    final SectionListAdapter adapter;
    final int section;

    SectionClickListener(SectionListAdapter adapter, int section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSection(section);
    }
}
