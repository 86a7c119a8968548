package com.mivaro.gameunion.activity.main;

/**
 * 二级导航栏；
 * 
 */
public interface SubTabSelectable {

    /**
     * 子Tab选择
     * 
     * @param subTabNo 子Tab序号
     */
    void onSubTabSelected(int subTabNo);
}
