/*
 * Plain holder for a named, typed string value with a description.
 */
package com.mivaro.gameunion.entity;

public final class StringInfoEntity {

    public String name;

    public String type;

    public String value;

    public String desc;
}
