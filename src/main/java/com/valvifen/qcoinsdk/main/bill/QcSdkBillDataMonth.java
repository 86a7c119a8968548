package com.valvifen.qcoinsdk.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单的一个月：收入、支出合计与该月条目在条目列表中的起点和个数.
 */
public final class QcSdkBillDataMonth implements Parcelable {
    /** 该月第一条条目在条目列表中的位置. */
    public int startIndex;
    /** "Y" 表示当前月. */
    public String currentFlag;
    public String month;
    public String income;
    public String expense;
    public int itemCount;

    public QcSdkBillDataMonth() {
    }

    private QcSdkBillDataMonth(Parcel in) {
        startIndex = in.readInt();
        currentFlag = in.readString();
        month = in.readString();
        income = in.readString();
        expense = in.readString();
        itemCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(startIndex);
        out.writeString(currentFlag);
        out.writeString(month);
        out.writeString(income);
        out.writeString(expense);
        out.writeInt(itemCount);
    }

    public static final Parcelable.Creator<QcSdkBillDataMonth> CREATOR = new MonthCreator();

    /** Parcel 反序列化. */
    static final class MonthCreator implements Parcelable.Creator<QcSdkBillDataMonth> {
        @Override
        public QcSdkBillDataMonth createFromParcel(Parcel in) {
            return new QcSdkBillDataMonth(in);
        }

        @Override
        public QcSdkBillDataMonth[] newArray(int size) {
            return new QcSdkBillDataMonth[size];
        }
    }
}
