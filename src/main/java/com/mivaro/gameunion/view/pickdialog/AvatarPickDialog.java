/*
 * Pick dialog preset to a 720 by 720 crop, compression only for files over the size limit, and
 * miniWidth 180.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.content.Context;

public class AvatarPickDialog extends BasePickDialog {

    public AvatarPickDialog(Context ctx) {
        super(ctx);
        cropEnabled = false;
        setDefaultCropSize();
        setMiniWidth(180);
    }

}
