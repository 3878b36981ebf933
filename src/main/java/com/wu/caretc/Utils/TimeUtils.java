package com.wu.caretc.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class TimeUtils {
    //返回长度为14的时间格式
    public static String getStringToday() {
        Date currentTime = new Date();
        // 14 digits, year through seconds, in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    //返回Unix时间戳
    public static String getUnixTime(){
        return System.currentTimeMillis()/1000+"";
    }

    /**
     * 生成随机数字
     * @param length 生成随机数的长度
     * @return 随机数字字符串
     */
    public static String getRandomString(int length) {

        Random random = new Random();
        // The value lies in [10^length, 2·10^length). Cut to a whole number it prints as "1ddd…"
        // (up to length 18), and the substring keeps the length digits after the leading "1".
        double pross = (1 + random.nextDouble()) * Math.pow(10, length);
        String fixLenthString = String.valueOf((long) pross);//把十进制的随机数变成字符串
        return fixLenthString.substring(1, length + 1);//截取
    }
}
