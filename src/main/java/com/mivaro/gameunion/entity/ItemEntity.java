package com.mivaro.gameunion.entity;

public final class ItemEntity {
    public int    kind;
    public String label="";
    public String content;
}
