/*
 * Holds one level log entry as public String fields with no defaults, linking level, class,
 * std_uid and ind_cfg_uid with registration stamps.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_level implements Serializable {
    public String swim_level_log_uid;
    public String swim_level_uid;
    public String swim_level;
    public String memo;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String std_uid;
    public String swim_class;
    public String swim_level_name;
    public String ind_cfg_uid;
}
