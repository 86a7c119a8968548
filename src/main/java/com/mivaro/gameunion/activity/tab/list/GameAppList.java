/*
 * Raw ArrayList that also stores a mode value; setMode accepts any int, and the non-final MODE_
 * statics hold 1, 2 and 3.
 */
package com.mivaro.gameunion.activity.tab.list;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GameAppList extends ArrayList {
	
	public static int MODE_1 = 1;
	public static int MODE_2 = 2;
	public static int MODE_3 = 3;
	private int mode;

    public final void setMode(int mode) {
        this.mode = mode;
    }

}
