package com.mivaro.gameunion.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具.
 * show: 系统样式的提示; showToast: 应用自己样式的提示 (深色圆角底, 文字左侧可带图标).
 * 同一时刻只显示一条, 新提示替换旧的; 可在任意线程调用.
 */
public final class ToastUtil implements Runnable {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast current;

    // 一条待显示的提示
    private final Context context;
    private final CharSequence text;
    private final Drawable icon;
    private final boolean styled;

    private ToastUtil(Context context, CharSequence text, Drawable icon, boolean styled) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
        this.icon = icon;
        this.styled = styled;
    }

    public static void show(Context context, String text) {
        post(context, text, null, false);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, null);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId), null);
        }
    }

    /** 应用样式的提示, icon 不为空时显示在文字左侧 */
    public static void showToast(Context context, CharSequence text, Drawable icon) {
        post(context, text, icon, true);
    }

    private static void post(Context context, CharSequence text, Drawable icon, boolean styled) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtil pending = new ToastUtil(context, text, icon, styled);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pending.run();
        } else {
            MAIN_HANDLER.post(pending);
        }
    }

    @Override
    public void run() {
        if (current != null) {
            current.cancel();
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (styled) {
            toast.setView(createView());
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        current = toast;
        toast.show();
    }

    private LinearLayout createView() {
        int padding = dp(12);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(6));
        layout.setBackground(background);

        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(8);
            layout.addView(iconView, params);
        }

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        layout.addView(textView);
        return layout;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
