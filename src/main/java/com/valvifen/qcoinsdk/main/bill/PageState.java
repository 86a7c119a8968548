package com.valvifen.qcoinsdk.main.bill;

/**
 * 账单页的整体状态.
 */
enum PageState {
    loading, normal, exception, nodata
}
