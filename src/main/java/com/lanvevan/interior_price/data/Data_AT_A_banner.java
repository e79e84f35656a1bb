/*
 * Plain banner entry: an image URL, three config part and value pairs, and a link type, uid and
 * URL, all starting empty. It does not implement Serializable.
 */
package com.lanvevan.interior_price.data;

public class Data_AT_A_banner {

    public String img_url="";
    public String cfg_part1="";
    public String cfg_part2="";
    public String cfg_part3="";
    public String cfg_val1="";
    public String cfg_val2="";
    public String cfg_val3="";
    public String link_type="";
    public String link_uid="";
    public String link_url="";


}
