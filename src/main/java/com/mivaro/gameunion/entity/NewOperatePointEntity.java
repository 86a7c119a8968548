package com.mivaro.gameunion.entity;

/**
 * 本地存储的一条待上报打点（newoperatepoint表的一行）。
 */
public final class NewOperatePointEntity {
    public String qid;
    public String time;
    public String key;
    public String value;
    public String event;
}
