/*
 * Three distinct integer codes naming location states: locating, failed, success.
 */
package com.wu.caretc.citypicker.model;

/**
 * 描述：定位状态
 */

public class LocateState {


    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

}
