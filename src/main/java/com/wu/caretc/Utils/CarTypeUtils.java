package com.wu.caretc.Utils;

public class CarTypeUtils {
    /**
     * 根据车辆名称，确定编号
     * @param car_type 车辆名称
     * @return 2位车辆类型
     */
    public static String getCarTypeFuncation(String car_type){
        // Only these three names map to a code; any other name gives "", and a null name throws
        // NullPointerException.
        String car_type_value = "";
        if(car_type.equals("大型汽车")){
            car_type_value = "01";
        } else if(car_type.equals("小型汽车")){
            car_type_value = "02";
        }else if(car_type.equals("外籍汽车")){
            car_type_value = "06";
        }

        return car_type_value;
    }

    /**
     * Inverse of getCarTypeFuncation: a code other than "01", "02" or "06" gives "".
     */
    public static String getCarNameViaType(String car_type){
        String car_name = "";
        if(car_type.equals("01")){
            car_name = "大型汽车";
        } else if(car_type.equals("02")){
            car_name = "小型汽车";
        }else if(car_type.equals("06")){
            car_name = "外籍汽车";
        }

        return car_name;
    }
}
