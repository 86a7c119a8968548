package com.zentero.framework.ui.adapter;

/**
 * 分组被点击（展开或收起）后回调，position 为该分组头在适配器中的位置
 */
public interface SectionSelectHandler {

    void selectSection(int position);
}
