/*
 * Builds, without showing it, a toast whose view is a text view on a qcsdk_toast_bg frame, with
 * text size and colour taken from SDK resources; callers call show() themselves.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.util.DisplayUtil;

public final class ToastUtil {

    public static Toast makeToast(Context context, int resId, int duration) {
        return makeToast(context, context.getString(resId), duration);
    }

    public static Toast makeToast(Context context, CharSequence text,
            int duration) {
        FrameLayout layout = new FrameLayout(context);
        QcSdkResources resources = QcSdkResources.getInstance(context);
        layout.setBackgroundResource(resources.getDrawableId("qcsdk_toast_bg"));
        // getDimension returns pixels while setTextSize(int) expects sp, so the value is converted
        // to keep the text at the dimension's size.
        int dpSize = DisplayUtil.pxToSp(context, context.getResources()
                .getDimension(resources.getDimenId("qcsdk_text_size")));
        TextView textView = new TextView(context);
        textView.setTextSize(dpSize);
        textView.setPadding(20, 10, 20, 10);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(resources.getColorId("qcsdk_white")));
        // -2 is WRAP_CONTENT for both sides, so the frame fits the text plus its 20 px and 10 px
        // padding.
        layout.addView(textView, new FrameLayout.LayoutParams(-2, -2));
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
