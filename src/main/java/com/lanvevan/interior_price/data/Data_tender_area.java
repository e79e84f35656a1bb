/*
 * Holds one tender space row as strings that are null until set. space_size_py, space_size_m2 and
 * space_size_str are separate fields, and nothing here converts between them or checks rate.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_tender_area implements Serializable {

    public String tender_space_uid;
    public String tender_uid;
    public String space_uid;
    public String space_name;

    public String space_size_py;
    public String space_size_m2;

    public String space_size_str;
    public String color_hex;
    public String rate;

    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;

    public String mod_date;
    public String mod_time;
    public String mod_mem_uid;


}
