package com.mivaro.gameunion.activity.besttopic;

/**
 * 精品专题条目
 */
public final class BestTopic {
    public String logo;
    public String name;
    public String id;
    public String banner;
    public String sbanner;
}
