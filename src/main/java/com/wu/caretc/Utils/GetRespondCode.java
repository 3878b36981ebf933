/*
 * Pulls single string fields out of a JSON response body. Each method parses the whole text anew
 * and reads one key: respCode, respMsg or mchtNo.
 */
package com.wu.caretc.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRespondCode {
    public static String getResultCode(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString gives an empty string when the key is absent. Text that is not a JSON
            // object throws JSONException, which is printed and also ends in "", so callers can't
            // tell the two cases apart.
            String code = jsonObject.optString("respCode");
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getResultMessage(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("respMsg");
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getResultUserNumber(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("mchtNo");
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
