package com.zentero.framework.net;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入顺序保存
 */
public class RequestParams {

    public final LinkedHashMap paramMap = new LinkedHashMap();

    public void put(String key, String value) {
        if (key != null && value != null) {
            paramMap.put(key, value);
        }
    }
}
