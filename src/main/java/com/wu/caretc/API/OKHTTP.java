/*
 * Static helpers that post form parameters through Okhttp.post, handing the given callback along.
 * The first queryViolations builds its map from the stored user number and from the vehicle values
 * that AddCarActivity writes into its static fields. It therefore sees those values only after
 * that screen's check tap has set them. The other overloads pass the caller's map and URL straight
 * through.
 */
package com.wu.caretc.API;

import android.content.Context;

import com.wu.caretc.Activities.AddCarActivity;
import com.wu.caretc.Activities.HomePageActivity;
import com.wu.caretc.Utils.Okhttp;
import com.wu.caretc.Utils.StatesUtils;

import java.util.HashMap;
import java.util.Map;

public class OKHTTP {
    public static void queryViolations(Context context, Okhttp.Objectcallback handler){
        Map<String,String> map1= new HashMap<>();
        map1.put("mchtNo", StatesUtils.getUserNumber(context));
        // These read AddCarActivity's statics, which are still null if no check tap has happened.
        // HashMap accepts null values.
        map1.put("vehicleNo", AddCarActivity.carNumber);
        map1.put("vehicleIdentifyNo",AddCarActivity.carFrameNumber);
        map1.put("engineNo",AddCarActivity.engineNumber);
        map1.put("vehicleType",AddCarActivity.carType);
        System.out.println("type=="+AddCarActivity.carType);
        // Whole seconds as a string. For example, 12345 ms becomes "12".
        map1.put("queryTime",""+System.currentTimeMillis()/1000);
        Okhttp.post(HomePageActivity.BASE_URL+"/violationQuery/query",map1,handler);
    }
    public static void queryViolations(Context context,Map<String,String> parameterMap,Okhttp.Objectcallback handler){
        Okhttp.post(HomePageActivity.BASE_URL+"/violationQuery/query",parameterMap,handler);
    }
    public static void useOkHttpPost(Context context, String url, Map<String,String> parameterMap, Okhttp.Objectcallback handler){
        Okhttp.post(url,parameterMap,handler);
    }
    public static void useOkHttpPost(String url, Map<String,String> parameterMap, Okhttp.Objectcallback handler){
        Okhttp.post(url,parameterMap,handler);
    }

}
