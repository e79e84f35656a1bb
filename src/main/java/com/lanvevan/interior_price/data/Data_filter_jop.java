/*
 * Holds job filter choices: hire type and career default to empty strings and both Data_ind_cfg
 * lists start empty, never null.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_filter_jop implements Serializable {
    // jop filter
    public String f_hire_type = "";
    public ArrayList<Data_ind_cfg> fconst_arr = new ArrayList<>();
    public ArrayList<Data_ind_cfg> faddr_arr = new ArrayList<>();
    public String f_career = "";


}
