package com.mivaro.gameunion.floatdialog.goddess;

/**
 * 关注/取消关注的结果回调（UpdateAttentionInterfaceTask）。
 */
public interface GoddessAttentionCallback {
    /**
     * @param errno 接口返回的errno，0为成功
     * @param errmsg 接口返回的errmsg
     * @param success data.result为1时为true
     * @param relation 操作后的关系（data.relation）
     */
    void onAttentionResult(int errno, String errmsg, boolean success, int relation);
}
