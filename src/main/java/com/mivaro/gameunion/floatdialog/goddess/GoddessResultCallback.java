package com.mivaro.gameunion.floatdialog.goddess;

import java.util.List;

/**
 * 游戏女神数据（列表/打分）的结果回调（GoddessInterfaceTask）。
 */
public interface GoddessResultCallback {
    /**
     * @param errno 接口返回的errno，0为成功
     * @param errmsg 接口返回的errmsg
     * @param goddesses 解析出的FloatGoddessEntity列表，解析失败为null
     * @param loggedIn 请求时是否已登录
     */
    void onResult(int errno, String errmsg, List goddesses, boolean loggedIn);
}
