/*
 * Signs outgoing requests. fillSignedParams adds device fields to a request and moves the
 * sensitive ones into a single query string. That string is encrypted through FrameSo.getDesSign
 * and sent Base64-encoded as secure_url_paras. The remaining parameters are then sorted and signed
 * through FrameSo.getSign, and the result is added as sign. The getSign and getDesSign wrappers
 * only delegate to FrameSo.
 */
package com.valvifen.qcoinsdk.main.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zentero.framework.net.RequestParams;
import com.zentero.framework.util.DisplayUtil;
import android.util.Base64;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class QcSdkUtil {
    /** 签名（本地库 libframeso 的 getSign，由 FrameSo 提供）. */
    public static String getSign(String data) {
        return FrameSo.getSign(data);
    }

    private static final String[] secureParamKeys = { "imei", "imsi",
            "client_ip", "mac", "version", "isapk", "os_version", "phone_type",
            "lineNum", "location", "citycode" };

    private static final String[] extraParamKeys = { };

    /**
     * Adds the value only when the key is missing and the value is non-empty, so values the caller
     * already put win and empty device fields are skipped.
     */
    private static String putIfAbsent(HashMap map, String key, String value) {
        if (!map.containsKey(key) && !TextUtils.isEmpty(value))
            return (String) map.put(key, value);
        return "";
    }

    public static void fillSignedParams(Context context, RequestParams requestParams) {
        requestParams.put("from", "F_001");
        String secureParams = "";
        try {
            LinkedHashMap params = requestParams.paramMap;
            String imei = DisplayUtil.getImei(context);
            String imsi = DisplayUtil.getImsi(context);
            String clientIP = DisplayUtil.getClientIp();
            String mac = DisplayUtil.getMacAddress();
            String line = DisplayUtil.getLineNumber(context);
            String device = DisplayUtil.getPhoneType();
            putIfAbsent(params, "imei", imei);
            putIfAbsent(params, "imsi", imsi);
            putIfAbsent(params, "client_ip", clientIP);
            putIfAbsent(params, "mac", mac);
            putIfAbsent(params, "lineNum", line);
            putIfAbsent(params, "phone_type", device);
            putIfAbsent(params, "os_version", "" + Build.VERSION.SDK_INT);
            // app_version is not in secureParamKeys, so it stays among the plain, signed
            // parameters; "version" is moved only if the caller put it.
            putIfAbsent(params, "app_version", "100");
            putIfAbsent(params, "isapk", "N");
            StringBuilder paramBuffer = new StringBuilder();

            for (int i = 0; i < extraParamKeys.length; i++) {
                if (params.containsKey(extraParamKeys[i])) {
                    paramBuffer.append(extraParamKeys[i] + "="
                            + URLEncoder.encode((String) params.get(extraParamKeys[i]), "UTF-8")
                            + "&");
                    params.remove(extraParamKeys[i]);
                }
            }
            // Secure keys are read in array order, not map order, and each is removed from the
            // plain map: imei "123" and mac "a:b" give imei=123&mac=a%3Ab.
            for (int i = 0; i < secureParamKeys.length; i++) {
                if (params.containsKey(secureParamKeys[i])) {
                    paramBuffer.append(secureParamKeys[i] + "="
                            + URLEncoder.encode((String) params.get(secureParamKeys[i]), "UTF-8")
                            + "&");
                    params.remove(secureParamKeys[i]);
                }
            }
            // Drops the trailing ampersand; an empty buffer is left as it is and is still
            // encrypted.
            if (paramBuffer.length() > 0)
                paramBuffer.deleteCharAt(paramBuffer.length() - 1);
            secureParams = Base64.encodeToString(getDesSign(paramBuffer.toString()), Base64.NO_WRAP);
        } catch (Exception e) {
            // secure params stay empty on failure
        }
        // Any failure in the block above, including a cast of a value that is not a String, leaves
        // this empty instead of aborting the request.
        requestParams.put("secure_url_paras", secureParams);

        LinkedHashMap paramMap = requestParams.paramMap;
        List paramList = new ArrayList(paramMap.keySet());
        // Keys sort in natural String order, so uppercase sorts before lowercase; the list now
        // also holds from, app_version and secure_url_paras.
        Collections.sort(paramList);
        StringBuilder strBuffer = new StringBuilder();

        for (int i = 0, length = paramList.size(); i < length; i++) {
            String key = (String) paramList.get(i);
            String value = (String) paramMap.get(key);
            // Every value must be a String or this cast throws outside the try; null or empty
            // values are left out, and values go in raw, not URL-encoded, so a=1 and b=2 give
            // a=1&b=2.
            if (!TextUtils.isEmpty(value)) {
                strBuffer.append(key).append('=').append(value);
                if (i != length - 1)
                    strBuffer.append('&');
            }
        }
        // The sign entry is put only after this string is built, so it is not part of what it
        // signs.
        String signString = getSign(strBuffer.toString());
        requestParams.put("sign", signString);
    }

    public static byte[] getDesSign(String data) {
        return FrameSo.getDesSign(data);
    }
}
