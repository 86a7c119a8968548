/*
 * Stored settings row; UserSettingEntity finds rows by their type and source pair.
 */
package com.mivaro.gameunion.entity;

public final class SettingRecord {
    public String type;
    public String source;
    public String value;
}
