/*
 * Mutable holder of a numeric code and its message, with no validation.
 */
package com.mivaro.gameunion.entity;

/**
 * 存储返回的状态信息
 */
public final class ResultCodeEntity {
    public int    code;
    public String message;
}
