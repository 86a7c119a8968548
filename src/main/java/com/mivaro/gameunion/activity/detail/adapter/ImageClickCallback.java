/*
 * Lets the image pager report a tap on any page back to its owner.
 */
package com.mivaro.gameunion.activity.detail.adapter;

public interface ImageClickCallback {
    public abstract void onImageClick();
}
