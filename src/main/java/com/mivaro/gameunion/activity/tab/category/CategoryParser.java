/*
 * Converts response JSON shaped as data.categories, an array of objects each with a name and a
 * childs string array, into a list of Category objects.
 */
package com.mivaro.gameunion.activity.tab.category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryParser {

    public static List parseCategories(String rawJson) {
        ArrayList result = new ArrayList();

        try
        {
            JSONObject json_data = new JSONObject(rawJson);
            // A missing data or categories key throws, ending the parse with an empty list.
            JSONObject rootJson = json_data.getJSONObject("data");
            JSONArray categoryJson = rootJson.getJSONArray("categories");
            for (int i = 0; i < categoryJson.length(); i++)
            {
                JSONObject itemJson = categoryJson.getJSONObject(i);
                Category category = new Category();
                // optString gives an empty string when the name is missing.
                category.name = itemJson.optString("name");
                category.childs = new ArrayList();
                // Required: a category without childs throws here, so it and every later category
                // are dropped while earlier ones are kept.
                JSONArray childJson = itemJson.getJSONArray("childs");
                for(int j = 0; j < childJson.length(); j++)
                {
                    String s1 = childJson.optString(j);
                    category.childs.add(s1);
                }

                result.add(category);
            }
        }
        catch(JSONException json_e)
        {
            json_e.printStackTrace();
        }
        // Returns a list in every case, possibly empty or partial, never null.
        return result;
    }
}
