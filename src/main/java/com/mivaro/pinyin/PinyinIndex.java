package com.mivaro.pinyin;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * 拼音首字母索引：GB2312 一级汉字按拼音排序，按区位码范围取声母首字母.
 */
public final class PinyinIndex {

    /** 各首字母在 GB2312 中的起始区位码（a..z，i/u/v 没有汉字以其开头）. */
    private static final int[] BOUNDS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };

    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };

    private static Charset gb2312;

    private PinyinIndex() {
    }

    /**
     * 取字符串的拼音缩写：字母数字原样（小写），汉字取拼音首字母，其他字符丢弃.
     *
     * @param context Context（未用）
     * @param text 原文
     * @return 缩写，可能为空串
     */
    public static String getPinyinAbbr(Context context, String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 0x80) {
                if (Character.isLetterOrDigit(ch)) {
                    sb.append(Character.toLowerCase(ch));
                }
                continue;
            }
            char initial = initialOf(ch);
            if (initial != 0) {
                sb.append(initial);
            }
        }
        return sb.toString();
    }

    private static char initialOf(char ch) {
        try {
            if (gb2312 == null) {
                gb2312 = Charset.forName("GB2312");
            }
            byte[] bytes = String.valueOf(ch).getBytes(gb2312);
            if (bytes.length < 2) {
                return 0;
            }
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            if (code < BOUNDS[0] || code >= BOUNDS[BOUNDS.length - 1]) {
                return 0;
            }
            for (int i = LETTERS.length - 1; i >= 0; i--) {
                if (code >= BOUNDS[i]) {
                    return LETTERS[i];
                }
            }
        } catch (Exception e) {
            // 字符集不可用
        }
        return 0;
    }
}
