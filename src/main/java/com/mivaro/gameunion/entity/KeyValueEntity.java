package com.mivaro.gameunion.entity;

/**
 * KeyValue实体.
 */
public final class KeyValueEntity
{
    /** key. */
    public String key = null;
    /** value. */
    public String value = null;
    /** label. */
    public String label = null;
    /** extra. */
    public String extra = null;

}
