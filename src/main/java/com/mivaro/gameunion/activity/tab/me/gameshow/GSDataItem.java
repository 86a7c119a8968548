/*
 * One feed entry of the game show list, filled from a JSON object and passed between activities as
 * a Parcelable. GSDataItemCreator reads the fields back in the same order writeToParcel writes
 * them.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

public class GSDataItem implements Parcelable {

    public String feedId;
    public String type;
    public String word;
    public String picUrl;
    public String picUrlThumb;
    public long createTime;
    public String peopleNum;
    public String softName;
    public int deletable;
    public int upByMe;

    public GSDataItem() {
    }

    /**
     * Returns true only when both the "content" and "game" objects are present; the other keys
     * fall back to "" or 0. On failure, fields set before the exception keep their new values.
     */
    public final boolean fromJson(JSONObject jsonData) {
        boolean result = false;
        if (jsonData != null) {
            try {
                feedId = jsonData.optString("feedid");
                type = jsonData.optString("type");
                createTime = jsonData.optLong("ctime");
                peopleNum = jsonData.optString("pnum");
                deletable = jsonData.optInt("deletable");
                upByMe = jsonData.optInt("up_byme");
                // getJSONObject throws when "content" is missing, which the catch turns into a
                // false result.
                JSONObject jsonContent = jsonData.getJSONObject("content");
                word = jsonContent.optString("word");
                picUrl = jsonContent.optString("picurl");
                picUrlThumb = jsonContent.optString("picurl_thumb");
                JSONObject jsonGame = jsonData.getJSONObject("game");
                softName = jsonGame.optString("soft_name");
                result = true;
            } catch (Exception e) {
                Log.d("GSDataItem", "FromJson exception", e);
            }
        }
        return result;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in GSDataItemCreator.createFromParcel; a
     * mismatch would shift every later field.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(feedId);
        out.writeString(type);
        out.writeString(word);
        out.writeString(picUrl);
        out.writeString(picUrlThumb);
        out.writeLong(createTime);
        out.writeString(peopleNum);
        out.writeString(softName);
        out.writeInt(deletable);
        out.writeInt(upByMe);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new GSDataItemCreator();

}
