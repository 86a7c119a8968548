package com.mivaro.gameunion.common.util;

import org.apache.http.NameValuePair;

public final class NameValue implements NameValuePair {
	
	String name;
	
	String value;

	@Override
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
