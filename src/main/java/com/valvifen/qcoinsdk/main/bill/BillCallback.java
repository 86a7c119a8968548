package com.valvifen.qcoinsdk.main.bill;

import android.os.Handler;
import android.os.Looper;

/**
 * 把账单请求结果投递到主线程的 BillCallbackImpl.
 */
final class BillCallback extends Handler {
    /** 请求成功：data 中带 "month"、"item" 两个 Parcelable 列表. */
    static final int MSG_SUCCESS = 1;
    /** 请求失败：obj 为错误说明. */
    static final int MSG_FAILED = 2;

    BillCallback(BillCallbackImpl impl) {
        super(Looper.getMainLooper(), impl);
    }
}
