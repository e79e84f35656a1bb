/*
 * Serializable estimate config row with the same id, size, price sum, name and color fields as the
 * first part of Data_const. Here every field starts null, and Data_const's num, rate, cost parts
 * and space_name are left out.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_esit implements Serializable {
    public String esti_cfg_uid;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String tender_uid;
    public String tender_submit_uid;
    public String esti_uid;
    public String const_ex_uid;
    public String esti_cfg_type;
    public String cfg_uid;
    public String space_size_py;
    public String space_size_m2;
    public String sum_esti_cfg_price;
    public String mod_date;
    public String mod_time;
    public String mod_mem_uid;
    public String cfg_name;
    public String color_hex;
}
