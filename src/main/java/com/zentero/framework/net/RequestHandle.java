package com.zentero.framework.net;

import java.util.concurrent.Future;

/**
 * 一个已发出请求的句柄，可查询是否完成或取消
 */
public class RequestHandle {

    private final Future future;

    public RequestHandle(Future future) {
        this.future = future;
    }

    public boolean isFinished() {
        return future == null || future.isDone();
    }

    public boolean cancel() {
        return future != null && future.cancel(true);
    }
}
