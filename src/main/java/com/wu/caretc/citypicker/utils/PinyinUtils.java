/*
 * Maps a string to the index heading it sorts under: its upper-cased first Latin letter, or a
 * Chinese section label otherwise.
 */
package com.wu.caretc.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String string){
        String firstLetters = "";
        if (TextUtils.isEmpty(string)){
            firstLetters = "定位";
        }else {

            String first = string.substring(0, 1);

            if (Pattern.compile("^[A-Za-z]+$").matcher(first).matches()) {
                firstLetters = first.toUpperCase();
            } else {

                // A leading "1" gives 热门. A leading "0", any other non-letter, and null or empty
                // input all give 定位.
                if ("0".equals(first)){
                    firstLetters = "定位";
                }else if ("1".equals(first)){
                    firstLetters = "热门";
                }else {
                    firstLetters = "定位";
                }
            }
        }
        return firstLetters;

    }

}
