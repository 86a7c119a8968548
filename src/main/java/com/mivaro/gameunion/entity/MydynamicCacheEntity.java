/*
 * Turns server JSON responses for the "myself" lists (following, followers, visitors, new
 * followers, recommended users) into PageState objects holding MyselfListItemBean rows, and can
 * store the raw first-page response through MydynamicCacheDao. loadMydynamicCache is the entry
 * point: it checks errno, picks a parser by the numeric type, and then saves or stamps the page
 * number. Each parser delegates to parseList, or to parseUserListWithRecommend for
 * recommendations, and these read data.<listName> plus the paging fields total and hasmore. An
 * instance of the class is only the cache row handed to the DAO.
 */
package com.mivaro.gameunion.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.crecommend.RecommendContactDao;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache row passed to MydynamicCacheDao.saveCache: qid is the owner passed by the caller, json is
 * the unmodified response text, and type is the same numeric list code that loadMydynamicCache
 * switches on.
 */
public final class MydynamicCacheEntity {

    public static final String TAG = "MydynamicCacheEntity";
    private static final String ERRNO = "errno";

    public String qid;
    public String json;
    public int type;
    public MydynamicCacheEntity(){
    }
    
    // 解析动态信息
    public static PageState loadMydynamicCache(Context context, String resultJson, int type, 
            int pageNumber, String qid, boolean isSave) {
        // A null context or an empty response returns null at once, without parsing and without
        // touching the cache.
        PageState pageState = null;
        if (context == null || TextUtils.isEmpty(resultJson)) {
            return pageState;
        }
        try {
            JSONObject jsonObj = new JSONObject(resultJson);
            // optInt yields 0 when errno is absent, so a response with no errno field is treated
            // as success; any non-zero errno skips the switch and returns null.
            int errno = jsonObj.optInt(ERRNO);
            if(errno == 0) {
                // Type codes used here: 1 only validates, 2 is followers, 3 is following, 4 is
                // recommended users, 6 is new followers, and 7 is visitors; any other code parses
                // nothing.
                switch(type) {
                    case 1:
                        // 只校验data字段，不生成结果
                        pageState = validateJson(resultJson);
                        break;
                    case 3:
                        // 我的关注
                        pageState = parseFollowing(context, resultJson, pageNumber);
                        // Only the first page (pageNumber 0) is stored, and only when the caller
                        // asks for it with isSave.
                        if (pageNumber == 0  && isSave) {
                            MydynamicCacheEntity entity = new MydynamicCacheEntity();
                            entity.json = resultJson;
                            entity.qid = qid;
                            entity.type = 3;
                            MydynamicCacheDao.saveCache(context, entity);
                        }
                        break;
                    case 2:
                        // 我的粉丝
                        pageState = parseFollowers(context, resultJson, pageNumber);
                        if (pageNumber == 0 && isSave) {
                            MydynamicCacheEntity entity = new MydynamicCacheEntity();
                            entity.json = resultJson;
                            entity.qid = qid;
                            entity.type = 2;
                            MydynamicCacheDao.saveCache(context, entity);
                        }
                        break;
                    case 7:
                        // 访问我的人
                        pageState = parseVisitors(context, resultJson, pageNumber);

                        break;
                    case 6:
                        // 我的新增粉丝
                        pageState = parseNewFollowers(context, resultJson, pageNumber);
                        break;
                    case 4:
                        // 推荐关注列表
                        pageState = parseUsers(context, resultJson);
                        if (pageNumber == 0  && isSave) {
                            MydynamicCacheEntity entity = new MydynamicCacheEntity();
                            entity.json = resultJson;
                            entity.qid = qid;
                            entity.type = 4;
                            MydynamicCacheDao.saveCache(context, entity);
                        }
                        break;
                    default:
                        break;
                }
                // When pageNumber is 0 and isSave is true, the raw response is stored under the
                // given type and qid; for types 2, 3 and 4 this comes after the save already made
                // inside the switch. Type 1, unknown types and failed parses leave pageState null,
                // so reaching the else branch with such a result ends in the catch below, and null
                // is returned.
                if (pageNumber == 0 && isSave) {
                    MydynamicCacheEntity entity = new MydynamicCacheEntity();
                    entity.json = resultJson;
                    entity.type = type;
                    entity.qid = qid;
                    MydynamicCacheDao.saveCache(context, entity);
                } else {
                    pageState.pageNumber = pageNumber;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "MydynamicCacheEntity exception result = " + resultJson, e);
            pageState = null;
        }
        return pageState;
    }
    
    /**
     * 解析推荐关注用户
     */
    private static PageState parseUsers(Context context, String resultJson) {
        // listName is fixed to "users", so every item gets its subtitle from "reason". A
        // JSONException is logged, any other exception is only printed, and either way the result
        // is null.
        PageState pageState = null;
        try {
            pageState = parseUserListWithRecommend(context, resultJson, "users");
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageState;
    }

    /**
     * Reads data.following_list and stamps the given page number onto the result; a parse failure
     * is logged and null is returned.
     */
    private static PageState parseFollowing(Context context, String resultJson, int pagetNumber) {
        PageState pageState = null;
        try {
            pageState = parseList(context, resultJson, "following_list");
            if(pageState!=null) {
                pageState.pageNumber = pagetNumber;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    /**
     * Same as parseFollowing but reads data.follower_list.
     */
    private static PageState parseFollowers(Context context, String resultJson, int pagetNumber) {
        PageState pageState = null;
        try {
            pageState = parseList(context, resultJson, "follower_list");

            if(pageState!=null) {
                pageState.pageNumber = pagetNumber;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    // 获取所有动态的解析
    public static PageState parseAll(Context context, String resultJson) {
        // Public variant that reads data.all_list and always reports page 0, whatever page the
        // response came from.
        PageState pageState = null;
        try {
            pageState = parseList(context, resultJson, "all_list");
            if(pageState!=null) {
                pageState.pageNumber = 0;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    /**
     * Reads data.newfollower_list and stamps the given page number onto the result.
     */
    private static PageState parseNewFollowers(Context context, String resultJson, int pageNumber) {
        PageState pageState = null;
        try {
            pageState = parseList(context, resultJson, "newfollower_list");
            if(pageState!=null) {
                pageState.pageNumber = pageNumber;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    /**
     * Reads data.visitors and stamps the given page number onto the result.
     */
    private static PageState parseVisitors(Context context, String resultJson, int pageNumber) {
        PageState pageState = null;
        try {
            pageState = parseList(context, resultJson, "visitors");
            if(pageState!=null) {
                pageState.pageNumber = pageNumber;
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        } catch (Exception e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    // 只检查data对象是否存在，始终返回null
    private static PageState validateJson(String resultJson) {
        // Nothing is ever assigned to the result. The only visible effect is a log entry when the
        // response is not an object or has no data object.
        PageState pageState = null;
        try {
            JSONObject jsonObj = new JSONObject(resultJson);
            jsonObj.getJSONObject("data");
        } catch (JSONException e) {
            Log.d(TAG, "parseJsonForDynamic exception result = " + resultJson, e);
        }
        return pageState;
    }

    /**
     * 解析带推荐关注表头的用户列表
     * @param resultJson
     * @param listName
     * @return
     */
    private static PageState parseUserListWithRecommend(final Context context, final String resultJson,
            final String listName) throws JSONException {
        // Builds the recommendation list: two header rows (list types 0 and 1), then one row per
        // user. getJSONArray throws when data or the list is missing, so after that call the list
        // is never null.
        PageState retPageState = null;

        JSONObject resultObj = new JSONObject(resultJson);
        JSONObject dataObject = resultObj.getJSONObject("data");
        JSONArray list = dataObject.getJSONArray(listName);
        if (list != null) {
            retPageState = new PageState();
            int len = list.length();
            ArrayList<MyselfListItemBean> arrayMyselfList = new ArrayList<MyselfListItemBean>();

            MyselfListItemBean itemBean = new MyselfListItemBean();
            itemBean.setSubtitle("推荐关注：");
            itemBean.setListType(0);
            arrayMyselfList.add(itemBean);

            itemBean = new MyselfListItemBean();
            itemBean.setSubtitle("bean1");
            itemBean.setListType(1);
            arrayMyselfList.add(itemBean);

            // contactnum does two jobs: it becomes totalCount, and it gates the contact-book
            // lookup below, which runs only when the value is greater than 0.
            int totalcount = dataObject.optInt("contactnum");
            for (int i = 0; i < len; i++) {
                JSONObject curItemObject = list.getJSONObject(i);
                itemBean = new MyselfListItemBean();
                itemBean.qid = curItemObject.optString("qid");
                itemBean.nick = curItemObject.optString("nick");
                itemBean.fullname = curItemObject.optString("fullname");
                itemBean.avatar = curItemObject.optString("avatar");
                itemBean.avatarLarge = curItemObject.optString("avatar_large");
                itemBean.gender = curItemObject.optInt("gender");
                itemBean.motto = curItemObject.optString("motto");
                itemBean.birth = curItemObject.optLong("birth");
                itemBean.area = curItemObject.optString("area");
                itemBean.setStatus(curItemObject.optInt("src")); // 是否通过通讯录推荐
                String score = curItemObject.optString("score");
                String username = "";
                // For a user whose src is 1, while an account is logged in and contactnum > 0, the
                // "score" value is looked up as a number in RecommendContactDao. The first match's
                // name becomes the extra text. If no name is found, continue drops the user
                // entirely. Example: 5 users, 2 of them with src 1 and no matching contact, gives
                // 2 headers + 3 user rows.
                try {
                    if (itemBean.getStatus() == 1 && AccountHelper.isLoggedIn()) {
                        if (totalcount > 0) {
                            List<NameValueEntity> list2 = RecommendContactDao
                                    .queryContactsByNumber(context, score);
                            username = ListUtil.isEmpty(list2) ? "" : list2.get(0).name;
                            if (TextUtils.isEmpty(username)) {
                                continue;
                            }
                            itemBean.setExtra(username);
                        }
                    }
                } catch (Exception e) {
                }
                if (curItemObject.has("follower_cnt")) {
                    itemBean.followerCount = curItemObject.optInt("follower_cnt");
                }
                if (curItemObject.has("following_cnt")) {
                    itemBean.followingCount = curItemObject.optInt("following_cnt");
                }
                if (curItemObject.has("relation")) {
                    itemBean.setSectionIndex(curItemObject.optInt("relation"));
                }
                itemBean.setDisplayName(itemBean.nick);
                // Overwrites whatever subtitle was set earlier with "reason"; an absent reason
                // gives an empty string.
                if ("users".equalsIgnoreCase(listName)) {
                    itemBean.setSubtitle(curItemObject.optString("reason"));
                }
                arrayMyselfList.add(itemBean);
            }

            retPageState.items = arrayMyselfList;
            int total = dataObject.optInt("total");
            int hasMore = dataObject.optInt("hasmore");
            // offset takes data.total, not the number of rows parsed; hasMore is true only when
            // hasmore is exactly 1.
            retPageState.offset = total;
            retPageState.hasMore = 1 == hasMore;
            retPageState.totalCount = totalcount;
        }

        return retPageState;
    }


    public static PageState parseList(Context context, String resultJson,
                                      String listName) throws JSONException {
        // Generic list parser shared by the following, follower, visitor, new-follower and
        // all-dynamics paths. It maps each array element to a bean with no header rows, and
        // returns null when the array is present but the result could not be built. It throws
        // JSONException when data or data.<listName> is missing.
        PageState retPageState = null;

        JSONObject resultObj = new JSONObject(resultJson);
        JSONObject dataObject = resultObj.getJSONObject("data");
        JSONArray list = dataObject.getJSONArray(listName);
        if (list != null) {
            retPageState = new PageState();
            int len = list.length();
            ArrayList<MyselfListItemBean> arrayMyselfList = new ArrayList<MyselfListItemBean>();
            for (int i = 0; i < len; i++) {
                JSONObject curItemObject = list.getJSONObject(i);
                MyselfListItemBean itemBean = new MyselfListItemBean();
                itemBean.qid = curItemObject.optString("qid");
                itemBean.nick = curItemObject.optString("nick");
                itemBean.fullname = curItemObject.optString("fullname");
                itemBean.avatar = curItemObject.optString("avatar");
                itemBean.avatarLarge = curItemObject.optString("avatar_large");
                itemBean.gender = curItemObject.optInt("gender");
                itemBean.motto = curItemObject.optString("motto");
                itemBean.birth = curItemObject.optLong("birth");
                itemBean.area = curItemObject.optString("area");
                // The count, relation and reason fields are set only when the key exists, so
                // absent keys leave the bean's own defaults untouched.
                if (curItemObject.has("follower_cnt")) {
                    itemBean.followerCount = curItemObject.optInt("follower_cnt");
                }
                if (curItemObject.has("following_cnt")) {
                    itemBean.followingCount = curItemObject.optInt("following_cnt");
                }
                if (curItemObject.has("relation")) {
                    itemBean.setSectionIndex(curItemObject.optInt("relation"));
                }
                if (curItemObject.has("reason")) {
                    itemBean.setSubtitle(curItemObject.optString("reason"));
                }
                itemBean.setDisplayName(itemBean.nick);
                // For the "users" list, reason is applied unconditionally, so a missing reason
                // clears the subtitle to an empty string.
                if ("users".equalsIgnoreCase(listName)) {
                    itemBean.setSubtitle(curItemObject.optString("reason"));
                }
                arrayMyselfList.add(itemBean);
            }

            retPageState.items = arrayMyselfList;
            int total = dataObject.optInt("total");
            int hasMore = dataObject.optInt("hasmore");
            // offset is taken from data.total, and hasMore is set only for hasmore == 1; unlike
            // the recommend parser, totalCount is not set here.
            retPageState.offset = total;
            retPageState.hasMore = 1 == hasMore;

        }

        return retPageState;
    }

    
    @Override
    public String toString() {
        // Includes the whole cached JSON, so the output grows with the size of the response.
        return "qid: " + qid + "  ,  json: " + json + "  ,  type: " + type;
    }
    
}
