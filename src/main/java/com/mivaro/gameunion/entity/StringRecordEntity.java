/*
 * Plain holder for one record with id, name, description, icon, title and URL strings.
 */
package com.mivaro.gameunion.entity;

public final class StringRecordEntity {

    public String id;

    public String name;

    public String desc;

    public String icon;

    public String title;

    public String url;

}
