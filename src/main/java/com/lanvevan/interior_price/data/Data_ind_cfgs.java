/*
 * Groups one configuration entry with its children in subCates, a Data_ind_cfg list created empty;
 * key has no default.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_ind_cfgs implements Serializable {
    public String key;

    public String sido_code;
    public String type;
    public String name;
    public String short_name;
    public String val1;
    public String val2;

    public boolean chk = false;

    public ArrayList<Data_ind_cfg> subCates = new ArrayList<>();

}
