package com.mivaro.gameunion.common.util;

import java.util.LinkedHashMap;

/**
 * 内存缓存: 按 key 保存最近用过的数据, 超过容量时丢弃最久未用的一项. 可在多个线程中使用.
 */
public final class MemoryCache {
    private static final int MAX_ENTRIES = 50;

    // accessOrder = true: get 会把该项移到队尾, 队首即最久未用
    private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>(16, 0.75f, true);

    public synchronized Object get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        map.put(key, value);
        if (map.size() > MAX_ENTRIES) {
            String eldest = map.keySet().iterator().next();
            map.remove(eldest);
        }
    }
}
