/*
 * Holds a chosen sido, gu and dong as name and code pairs plus coordinates, which start as empty
 * strings or 0.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_sel_addr implements Serializable {
    public String sido_name = "";
    public String sido_code = "";
    public String gu_name = "";
    public String gu_code = "";
    public String dong_name = "";
    public String dong_code = "";
    public double sel_lat = 0;
    public double sel_lng = 0;

    /**
     * Each instance gets its own empty lists, so callers can add entries without a null check.
     */
    public ArrayList<Data_ind_cfg> arr_gu = new ArrayList<>();
    public ArrayList<Data_ind_cfg> arr_dong = new ArrayList<>();


}
