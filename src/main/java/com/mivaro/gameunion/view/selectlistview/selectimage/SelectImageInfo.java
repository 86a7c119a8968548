/*
 * Plain data holder for one list entry: key is matched by setDefaultShow, label becomes the title,
 * and imagePath feeds the thumbnail.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

/**
 * 展位富对象
 */
public final class SelectImageInfo {

    /**
     * 富对象的key
     */
    public String key;
    /**
     * 富对象的文字描述
     */
    public String label;
    /**
     * 缩略图文件路径，按正方形绘制
     */
    public String imagePath;
    /**
     * 富对象关联的对象，
     */
    public Object tag;

    public SelectImageInfo()
    {
        key = null;
        label = null;
        imagePath = null;
        tag = null;
    }
}
