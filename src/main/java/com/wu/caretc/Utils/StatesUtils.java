/*
 * Keeps session values in one private SharedPreferences file named "state": the login and member
 * flags, the user and phone numbers, the upgrade cost, and the plate name with its violation
 * count, fine and deducted points. Each value has a save method that writes one key and commits,
 * and a get method that reads it back with a fixed default when nothing was saved. Numbers are
 * stored as strings, so callers parse them themselves.
 */
package com.wu.caretc.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StatesUtils {
    public static void saveLoginState(Context context,boolean s){
        // Every method opens the same "state" file, so keys must stay unique across methods. Two
        // values sharing one key would overwrite each other.
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("login",s);
        // commit() writes the file synchronously before returning, so it blocks the calling
        // thread, and its success flag is ignored. Every save method below ends the same way.
        editor.commit();
    }

    public static boolean getLoginState(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Reads false until saveLoginState(…, true) has run, so a fresh install counts as logged
        // out.
        boolean state = sp.getBoolean("login",false);
        return state;
    }

    //保存用户编号
    public static void saveUserNumber(Context context,String save_data){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user",save_data);
        editor.commit();
    }
    public static String getUserNumber(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Before any saveUserNumber call this returns "1000000000", not an empty string, so
        // callers cannot detect a missing user number by checking for empty.
        String state = sp.getString("user","1000000000");
        return state;
    }

    //保存电话号码
    public static void savePhoneNumber(Context context,String save_data){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone",save_data);
        editor.commit();
    }
    public static String getPhoneNumber(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Empty string when no phone number has been saved.
        String state = sp.getString("phone","");
        return state;
    }

    /** 保存用户的会员状态
     * @param context 上下文
     * @param s Boolean值
     */
    public static void saveMemeberState(Context context,boolean s){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key is spelled "memeber" here and in getMemeberState. Both must change together, or
        // the saved flag is no longer found.
        editor.putBoolean("memeber",s);
        editor.commit();
    }

    /** 获得用户的会员状态
     * @param context 上下文
     * @return Memeber状态
     */
    public static boolean getMemeberState(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        boolean state = sp.getBoolean("memeber",false);
        return state;
    }

    /** 保存用户的会员升级费用
     * @param context 上下文
     * @param upgrade_costs 费用
     */
    public static void saveUpgradeCosts(Context context,String upgrade_costs){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("upgrade",upgrade_costs);
        editor.commit();
    }

    /** 获得用户的会员升级费用
     * @param context 上下文
     * @return 费用
     */
    public static String getUpgradeCosts(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // The cost comes back as text, and "0" is returned before the first save, so callers
        // parsing it as a number get zero.
        String upgrade_state = sp.getString("upgrade","0");
        return upgrade_state;
    }

    /** 保存车牌信息
     * @param context 上下文
     * @param car_name 车牌信息
     */
    public static void saveCarName(Context context,String car_name){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("car",car_name);
        editor.commit();
    }

    /** 获得车牌信息
     * @param context 上下文
     * @return 车牌信息
     */
    public static String getCarName(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Empty when no plate has been saved, unlike the numeric fields below, which default to
        // "0".
        String car_name = sp.getString("car","");
        return car_name;
    }

    /** 保存车牌违章信息
     * @param context 上下文
     * @param violation_number 违章数量
     */
    public static void saveCarVioNumber(Context context,String violation_number){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("violation",violation_number);
        editor.commit();
    }

    /** 获得车牌违章信息
     * @param context 上下文
     * @return 违章数量
     */
    public static String getCarVioNumber(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Stored as text; "0" before any save, so an unsaved plate reads as having no violations.
        String violation_number = sp.getString("violation","0");
        return violation_number;
    }

    /** 保存车牌罚款信息
     * @param context 上下文
     * @param fine 罚款金额
     */
    public static void saveCarFine(Context context,String fine){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fine",fine);
        editor.commit();
    }

    /** 获得车牌罚款信息
     * @param context 上下文
     * @return 费用
     */
    public static String getCarFine(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // The fine is kept as whatever string the caller saved, with no format check; "0" until it
        // is first saved.
        String fine = sp.getString("fine","0");
        return fine;
    }

    /** 保存车牌扣分信息
     * @param context 上下文
     * @param deduct_point 扣分
     */
    public static void saveCarDeductPoint(Context context,String deduct_point){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("deduct",deduct_point);
        editor.commit();
    }

    /** 获得车牌扣分信息
     * @param context 上下文
     * @return 扣分
     */
    public static String getCarDeductPoint(Context context){
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // Deducted points default to "0" like the violation count and fine, so all three read as
        // zero before any of them is saved.
        String deduct_point = sp.getString("deduct","0");
        return deduct_point;
    }
}
