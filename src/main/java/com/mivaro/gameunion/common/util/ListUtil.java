package com.mivaro.gameunion.common.util;

import java.util.List;

/**
 * 列表工具
 */
public final class ListUtil {

	/**
	 * isEmpty 集合使用
	 */
	public static <T> boolean isEmpty(List<T> list) {
		if (null == list || 0 == list.size()) {
			return true;
		}
		return false;
	}
}
