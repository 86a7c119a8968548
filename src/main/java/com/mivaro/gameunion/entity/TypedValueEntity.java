/*
 * Plain holder for a name, a URL and an int type code.
 */
package com.mivaro.gameunion.entity;

public final class TypedValueEntity {

    public String name;

    public String url;

    public int type;

}
