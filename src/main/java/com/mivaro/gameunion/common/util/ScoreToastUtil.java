package com.mivaro.gameunion.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 积分提示: 图标 (经验/金豆) + 醒目的增加值 (如 "+5") + 说明文字
 */
public final class ScoreToastUtil {
    private static final int SCORE_COLOR = 0xFFF39C12;

    public static void showScoreToast(Context context, String score, String text, Drawable icon) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        if (score != null) {
            message.append(score);
            message.setSpan(new ForegroundColorSpan(SCORE_COLOR), 0, score.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.append(' ');
        }
        if (text != null) {
            message.append(text);
        }
        ToastUtil.showToast(context, message, icon);
    }
}
