package com.mivaro.gameunion.activity.search;

import java.util.List;

/**
 * 一页搜索结果: 结果总数, 状态, 提示信息和本页的游戏
 */
public final class SearchQueryData {
    /** 结果总数 */
    public int total;
    /** 接口状态(errno), 0 为成功, -1 为请求失败 */
    public int status = -1;
    /** 接口返回的错误信息 */
    public String message;
    /** 提示语(如没有完全匹配时的说明) */
    public String tip;
    /** 附加信息 */
    public String extra;
    /** 本页的游戏(GameApp) */
    public List apps;
}
