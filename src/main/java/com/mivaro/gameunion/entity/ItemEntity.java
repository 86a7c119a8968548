/*
 * Pairs an integer type with a qid, which defaults to empty rather than null, and raw JSON.
 */
package com.mivaro.gameunion.entity;

public final class ItemEntity {
    public int    type;
    public String qid="";
    public String json;
}
