/*
 * Plain holder pairing a title with an untyped list of items.
 */
package com.mivaro.gameunion.entity;

import java.util.List;

public final class TitledListEntity {

    public String title;

    public List items;

}
