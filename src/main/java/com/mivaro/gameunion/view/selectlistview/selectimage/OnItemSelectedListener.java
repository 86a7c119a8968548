package com.mivaro.gameunion.view.selectlistview.selectimage;

/**展位条目选中事件接口*/
public interface OnItemSelectedListener {
    // 选中展位监听
    void onItemSelected(SelectImageInfo info);

}
