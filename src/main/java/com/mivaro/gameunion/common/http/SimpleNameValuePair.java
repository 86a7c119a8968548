/*
 * Fixed name/value pair implementing HttpClient's NameValuePair, used by HttpUtils to build form
 * fields. Both parts are set once in the constructor and have no setters.
 */
package com.mivaro.gameunion.common.http;

import org.apache.http.NameValuePair;

public final class SimpleNameValuePair implements NameValuePair {

	private String name;
	private String value;

	public SimpleNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;	
	}
	
	
	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getValue() {
		return value;
	}


}
