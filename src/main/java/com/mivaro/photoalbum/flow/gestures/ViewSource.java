package com.mivaro.photoalbum.flow.gestures;

import android.view.View;

/**
 * @类名：ViewSource
 */
public interface ViewSource {

    /**
     * 前一个View.
     * 
     * @return the view
     */
    View previousView();

    /**
     * 下一个View.
     * 
     * @return the view
     */
    View nextView();

}
