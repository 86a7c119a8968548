/*
 * Turns a JSON reply shaped as data.topics[] into a raw list of BestTopic objects, one per array
 * entry.
 */
package com.mivaro.gameunion.activity.besttopic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BestTopicParser {
	public static List parseTopics(String json) {
		List topics = new ArrayList();

		try {
			JSONObject root = new JSONObject(json);
			JSONObject data = root.getJSONObject("data");
			JSONArray topicsArray = data.getJSONArray("topics");
			for(int i=0; i<topicsArray.length(); i++) {
				JSONObject one = topicsArray.getJSONObject(i);
				BestTopic topic = new BestTopic();
				// optString gives an empty string for a missing key, so an absent field never
				// stops the loop.
				topic.logo = one.optString("logo");
				topic.name = one.optString("name");
				topic.id = one.optString("id");
				topic.banner = one.optString("banner");
				topic.sbanner = one.optString("sbanner");
				topics.add(topic);
			}
		} catch(JSONException e) {
			// A malformed reply ends parsing, and the list is returned with the topics added so
			// far, possibly none.
			e.printStackTrace();
		}
		
		return topics;
	}
}
