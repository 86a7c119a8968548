/*
 * Plain holder for an id, a name and a value, all strings.
 */
package com.mivaro.gameunion.entity;

public final class StringTripleEntity {

    public String id;

    public String name;

    public String value;

}
