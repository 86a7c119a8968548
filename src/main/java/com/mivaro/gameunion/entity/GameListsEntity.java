/*
 * Groups four untyped game lists: top, hot, new and featured.
 */
package com.mivaro.gameunion.entity;

import java.util.List;

public final class GameListsEntity {
    public List topList;
    public List   hotList;
    public List   newList;
    public List   featuredList;
}
