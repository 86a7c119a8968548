package com.valvifen.qcoinsdk.main.bill;

/**
 * 一次刷新/加载更多的结果.
 */
enum ResultState {
    succ, fail, nomore
}
