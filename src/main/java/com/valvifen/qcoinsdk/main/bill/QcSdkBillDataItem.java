package com.valvifen.qcoinsdk.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单条目：名称、时间、金额、类型（"addfunds" 为充值收入）与订单号.
 */
public final class QcSdkBillDataItem implements Parcelable {
    public String name;
    public String time;
    public String amount;
    public String type;
    public String orderId;

    public QcSdkBillDataItem() {
    }

    private QcSdkBillDataItem(Parcel in) {
        name = in.readString();
        time = in.readString();
        amount = in.readString();
        type = in.readString();
        orderId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(time);
        out.writeString(amount);
        out.writeString(type);
        out.writeString(orderId);
    }

    public static final Parcelable.Creator<QcSdkBillDataItem> CREATOR = new ItemCreator();

    /** Parcel 反序列化. */
    static final class ItemCreator implements Parcelable.Creator<QcSdkBillDataItem> {
        @Override
        public QcSdkBillDataItem createFromParcel(Parcel in) {
            return new QcSdkBillDataItem(in);
        }

        @Override
        public QcSdkBillDataItem[] newArray(int size) {
            return new QcSdkBillDataItem[size];
        }
    }
}
