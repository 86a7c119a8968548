/*
 * count is stored separately, so it need not equal items.size().
 */
package com.mivaro.gameunion.entity;

import java.util.List;

/**
 * 分页列表
 */
public final class PagedListEntity {

    public int  count;
    public List items;
}
