package com.quasarix.otoreport.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Helpers for menu lists and the list request.
 */
public class ApiUtils {

    /** Whether "|id|" stands in a list written as "|a|b|". */
    public static boolean containsItem(String id, String list) {
        return list.contains("|" + id + "|");
    }

    /** A plain substring test of groups. */
    public static boolean contains(String groups, String token) {
        return groups.contains(token);
    }

    /** A JSON object or array. */
    public boolean isValidJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    /**
     * Requests one page of a list (command, e.g. "jdwl") from offset, with three filters, in the
     * envelope of the other calls; every field but the command is encrypted with the key "".
     */
    public JSONObject requestData(String sessionKey, String regId, String command, String offset, String filterA, String filterB, String filterC, String ci, String lac, String mcc, String mnc) {
        CryptoHelper cryptoHelper = new CryptoHelper();
        HashMap<String, String> fields = new HashMap<>();
        try {
            fields.put("1001", CryptoHelper.encode(cryptoHelper.encrypt(sessionKey, "")));
            fields.put("1111", CryptoHelper.encode(cryptoHelper.encrypt(regId, "")));
            fields.put("0110", CryptoHelper.encode(cryptoHelper.encrypt(offset, "")));
            fields.put("f001", CryptoHelper.encode(cryptoHelper.encrypt(filterA, "")));
            fields.put("f010", CryptoHelper.encode(cryptoHelper.encrypt(filterB, "")));
            fields.put("f100", CryptoHelper.encode(cryptoHelper.encrypt(filterC, "")));
            fields.put("2020", CryptoHelper.encode(cryptoHelper.encrypt(ci, "")));
            fields.put("2121", CryptoHelper.encode(cryptoHelper.encrypt(lac, "")));
            fields.put("2222", CryptoHelper.encode(cryptoHelper.encrypt(mcc, "")));
            fields.put("1212", CryptoHelper.encode(cryptoHelper.encrypt(mnc, "")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        fields.put("D0001", command);
        fields.put("K0101", setting.appKey);
        fields.put("N0101", setting.appName);
        fields.put("N0111", setting.appId);
        fields.put("V1001", "11");
        fields.put("V1002", "43");
        fields.put("V1003", "1");
        return new ApiClient().post(setting.serverUrl, fields);
    }
}
