/*
 * Holds one tender construction row as nullable strings, including cfg_index, which is kept as
 * text rather than an int.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_tender_const implements Serializable {

    public String tender_const_uid;
    public String tender_uid;
    public String const_uid;
    public String cfg_index;
    public String const_name;

    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;

}
