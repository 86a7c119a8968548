package com.mivaro.gameunion.common.util;

/**
 * 请求参数：name=value，toString()用于签名
 */
public final class ParamEntry {

	public String name;

	public String value;

	public ParamEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public final String toString() {
		return name + "=" + value;
	}
}
