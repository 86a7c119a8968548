/*
 * User entry for the myself lists. It adds display fields, a section index, a list type, content,
 * extra, status and a selection flag to UserInfoEntity, plus an index initial derived from a
 * keyword's pinyin abbreviation.
 */
package com.mivaro.gameunion.activity.myself.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.pinyin.PinyinIndex;

public class MyselfListItemBean extends UserInfoEntity {
    private String subtitle;

    private int sectionIndex;

    private int listType = 3;

    private String content = "";
    private String extra = "";
    private int status = 0;
    private boolean selected = false;

    /**
     * initial has no accessor here and is set only by updateInitial.
     */
    private String initial;
    private String displayName;

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final int getListType() {
        return listType;
    }

    public final void setListType(int listType) {
        this.listType = listType;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setSectionIndex(int index) {
        this.sectionIndex = index;
    }

    public final int getSectionIndex() {
        return sectionIndex;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Lowercases the keyword and sets initial to the first character of its pinyin abbreviation;
     * if getPinyinAbbr returns "zs", initial becomes "z". A null or empty keyword leaves
     * everything unchanged.
     */
    public final void updateInitial(Context context, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            String PrefKey = keyword.toLowerCase();
            String pinyin = PinyinIndex.getPinyinAbbr(context, PrefKey);
            if (!TextUtils.isEmpty(pinyin)) {
                initial = pinyin.substring(0, 1);
                PrefKey = PrefKey + "_" + pinyin;
            }
            PrefKey.toLowerCase();
            // When the abbreviation is empty, initial keeps any earlier value and falls back to
            // "#" only if it was never set or is empty.
            if (TextUtils.isEmpty(initial)) {
                initial = "#";
            }
        }
    }

}
