/*
 * RelativeLayout parameters with width and height both -1, which is MATCH_PARENT.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.widget.RelativeLayout;

public final class FullSizeLayoutParams extends RelativeLayout.LayoutParams {
    public FullSizeLayoutParams() {
        super(-1, -1);
    }
}
