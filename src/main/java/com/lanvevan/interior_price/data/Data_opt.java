/*
 * Carries one goods option record as public strings with no defaults or methods, so every field is
 * null until a caller assigns it.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_opt implements Serializable {
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String goods_uid;
    public String goods_option_name_uid;
    public String group_uid;
    public String go_name;
    public String go_index;

    public String go_type;
}
