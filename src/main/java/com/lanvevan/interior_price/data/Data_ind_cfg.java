/*
 * Models a configuration entry that can nest: each node holds code, name and value strings plus
 * child lists of its own type.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_ind_cfg implements Serializable {
    public String key = "";
    public String default_flag = "N";

    public String sido_code;
    public String type;
    public String code;
    public String name;
    public String short_name;
    public String val1;
    public String val2;
    /**
     * lat, lng and count default to "0" rather than null, just as default_flag defaults to "N".
     */
    public String lat = "0";
    public String lng = "0";
    public String count = "0";

    public boolean chk = false;

    public ArrayList<Data_ind_cfg> A_2nd = new ArrayList<>();
    public ArrayList<Data_ind_cfg> A_3nd = new ArrayList<>();

}
