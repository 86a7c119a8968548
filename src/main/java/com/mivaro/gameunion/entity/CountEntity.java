/*
 * Holds a single integer count as a public, mutable field.
 */
package com.mivaro.gameunion.entity;

public final class CountEntity {
    public int count;
}
