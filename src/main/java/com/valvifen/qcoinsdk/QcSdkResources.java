package com.valvifen.qcoinsdk;

import android.content.Context;

/**
 * 按名字查找钱包页面资源（layout/id/string/color/drawable/dimen）的编号.
 */
public final class QcSdkResources {

    private static QcSdkResources instance;

    private final Context context;
    private final String packageName;

    private QcSdkResources(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageName = this.context.getPackageName();
    }

    public static synchronized QcSdkResources getInstance(Context context) {
        if (instance == null) {
            instance = new QcSdkResources(context);
        }
        return instance;
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public final int getLayoutId(String name) {
        return find(name, "layout");
    }

    public final int getId(String name) {
        return find(name, "id");
    }

    public final int getStringId(String name) {
        return find(name, "string");
    }

    public final int getColorId(String name) {
        return find(name, "color");
    }

    public final int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public final int getDimenId(String name) {
        return find(name, "dimen");
    }
}
