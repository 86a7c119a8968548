package com.mivaro.miop;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次接收到的推送包：包类型、头部和解析出的消息帧（Frame）。
 */
public final class ReseiveResponse {
    public short type;
    public String header;
    public List messages = new ArrayList();
    /** 各帧的requestId，确认（acknowledge）时回传 */
    final List<Long> requestIds = new ArrayList<Long>();
}
