/*
 * Mutable holder that pairs a name with an untyped List of items.
 */
package com.mivaro.gameunion.entity;

import java.util.List;

/**
 * 分组列表条目
 */
public final class NamedList {
    public String  name;
    public List items;
}
