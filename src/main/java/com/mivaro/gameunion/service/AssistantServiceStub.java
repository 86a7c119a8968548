package com.mivaro.gameunion.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * AssistantService的Binder：服务只在本进程内绑定，asInterface直接返回服务端对象。
 */
public abstract class AssistantServiceStub extends Binder implements IAssistantService {
    private static final String DESCRIPTOR = "com.mivaro.gameunion.service.IAssistantService";

    public AssistantServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * 把onServiceConnected拿到的IBinder转换成IAssistantService（同进程时就是同一个对象）
     */
    public static IAssistantService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IAssistantService) {
            return (IAssistantService) local;
        }
        if (binder instanceof IAssistantService) {
            return (IAssistantService) binder;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
