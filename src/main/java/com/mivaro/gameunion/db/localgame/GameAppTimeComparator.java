/*
 * Sorts GameApp objects by getLastTriggerTime in descending order, so the largest value comes
 * first.
 */
package com.mivaro.gameunion.db.localgame;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.Comparator;

/**
 * 游戏App比较器，按 temp() 的值降序排列
 */
final class GameAppTimeComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		// Both casts throw ClassCastException for any argument that is not a GameApp.
		GameApp gameApp1=(GameApp) obj1;
		GameApp gameApp2=(GameApp) obj2;

		long longTime1=gameApp1.getLastTriggerTime();
		long longTime2=gameApp2.getLastTriggerTime();

		if (longTime1>longTime2) {
			return -1;
		} else if (longTime1==longTime2) {
			return 0;
		}
		return 1;
	}
}
