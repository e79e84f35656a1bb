/*
 * Holds one filter entry. chk_flag starts false and every string starts empty, so no field is null
 * unless a caller assigns null.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_sel_filter implements Serializable {
    
    public String type = "";
    public boolean chk_flag = false;

    public String key = "";
    public String name = "";
    public String short_name = "";
    public String val1 = "";
    public String val2 = "";

    public String sel_text = "";
    public String sel_uid = "";

}
