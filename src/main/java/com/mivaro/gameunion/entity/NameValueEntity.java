/*
 * Mutable holder with no validation; either field may be null.
 */
package com.mivaro.gameunion.entity;

/**
 * 键值对实体
 */
public final class NameValueEntity {

    public String name;
    public String   value;
}
