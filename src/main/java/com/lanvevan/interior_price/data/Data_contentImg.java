/*
 * Serializable image entry with a check flag, uid, image string and file name; the flag starts
 * false.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_contentImg implements Serializable {
    public boolean chk;
    public String uid;
    public String img;
    public String file_name;
}
