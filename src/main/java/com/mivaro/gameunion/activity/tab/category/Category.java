/*
 * Model of one category: a display name and a raw list of child name strings, with no null fields
 * once constructed.
 */
package com.mivaro.gameunion.activity.tab.category;

import java.util.ArrayList;
import java.util.List;

public final class Category {
    public String name;
    public List childs;

    public Category() {
        name = "";
        childs = new ArrayList();
    }
}
