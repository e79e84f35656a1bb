/*
 * Config category entry: one uid and three value strings, all empty by default, and not
 * Serializable.
 */
package com.lanvevan.interior_price.data;

public class Data_cate {
    public String ind_cfg_uid = "";
    public String cfg_val1 = "";
    public String cfg_val2 = "";
    public String cfg_val3 = "";
}
