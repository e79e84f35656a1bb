/*
 * Holds a config uid, three config values and an image URL, each null until set.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_popup implements Serializable {

    public String ind_cfg_uid;

    public String cfg_val1;
    public String cfg_val2;
    public String cfg_val3;

    public String img_url;

}
