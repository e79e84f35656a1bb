/*
 * Serializable calculator row with key, names and py and m2 values as empty strings, plus an int
 * num that the constructor sets once.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_cal implements Serializable {

    public String key="";
    public String name="";
    public String space_name="";
    public String p_val="";
    public String m2_val="";

    public int num;

    public Data_cal(int _num) {
        num = _num;
    }
}
