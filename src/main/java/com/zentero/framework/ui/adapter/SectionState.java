package com.zentero.framework.ui.adapter;

/**
 * 一个分组的状态
 */
public class SectionState {

    /** 分组是否展开显示其条目 */
    public boolean expanded = true;
}
