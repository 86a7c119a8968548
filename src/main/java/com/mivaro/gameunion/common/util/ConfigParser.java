package com.mivaro.gameunion.common.util;

import com.mivaro.verify.ServerConfig;

import org.json.JSONObject;

public final class ConfigParser {
	
	public static ServerConfig config;
	
	public static ServerConfig parseConfig(String origin) {
		try {
			JSONObject json = new JSONObject(origin);
			JSONObject data = json.getJSONObject("data");
			data = data.getJSONObject("config");
			
			ServerConfig config = new ServerConfig();
			config.secret = data.getString("secret");
			config.host = data.getString("host");
			config.sliceSize = data.getInt("sliceSize");
			config.bucket = data.getString("bucket");	
			
			return config;
		} catch (Exception ex) {
		}
		
		return null;
	}
	
}
