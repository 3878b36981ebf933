package com.wu.caretc.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CarTypeUtils {
    /**
     * 号牌种类 in code order, "01" 大型汽车 to "27" 澳门入境车. Code "25" is not offered, so its place is null.
     */
    private static final List<String> CAR_NAMES = Arrays.asList("大型汽车", "小型汽车", "使馆汽车", "领馆汽车",
            "境外汽车", "外籍汽车", "两三轮摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车",
            "外籍摩托车", "农用运输车", "拖拉机", "挂车", "教练汽车", "教练摩托车", "试验汽车", "试验摩托车",
            "临时入境汽车", "临时入境摩托车", "临时行驶车", "警用汽车", "警用摩托车", null, "香港入境车", "澳门入境车");

    /**
     * 根据车辆名称，确定编号
     * @param car_type 车辆名称
     * @return 2位车辆类型
     */
    public static String getCarTypeFuncation(String car_type){
        // The other listed names take their code from CAR_NAMES; an unknown name gives "", and a
        // null name throws NullPointerException.
        String car_type_value = "";
        if(car_type.equals("大型汽车")){
            car_type_value = "01";
        } else if(car_type.equals("小型汽车")){
            car_type_value = "02";
        }else if(car_type.equals("外籍汽车")){
            car_type_value = "06";
        }else if(CAR_NAMES.contains(car_type)){
            car_type_value = String.format(Locale.US, "%02d", CAR_NAMES.indexOf(car_type) + 1);
        }

        return car_type_value;
    }

    /**
     * Inverse of getCarTypeFuncation: a code with no name gives "".
     */
    public static String getCarNameViaType(String car_type){
        String car_name = "";
        if(car_type.equals("01")){
            car_name = "大型汽车";
        } else if(car_type.equals("02")){
            car_name = "小型汽车";
        }else if(car_type.equals("06")){
            car_name = "外籍汽车";
        }else{
            for (int i = 0; i < CAR_NAMES.size(); i++) {
                if (CAR_NAMES.get(i) != null && car_type.equals(String.format(Locale.US, "%02d", i + 1))) {
                    car_name = CAR_NAMES.get(i);
                }
            }
        }

        return car_name;
    }
}
