package com.lanvevan.interior_price.data;

import java.io.Serializable;

/**
 * Holds one entry whose public string fields cover both project and goods details. key, uid, name,
 * cus_name, img_url and link_uid start empty and chk starts false. Every field from
 * my_inter_link_uid onward is null until assigned, so those need a null check before String
 * methods are called on them.
 */
public class Data_zzim implements Serializable {
    public String key = "";
    /**
     * chk is a primitive boolean, so it is false rather than null on a fresh object, and toggling
     * it needs no null check.
     */
    public boolean chk = false;

    public String uid = "";
    public String name = "";
    public String cus_name = "";
    public String img_url = "";

    public String link_uid = "";

    /**
     * No initializer from here on: these fields stay null until the code filling the entry assigns
     * them.
     */
    public String my_inter_link_uid;
    public String tender_inter_link_uid;
    public String item_text;
    public String link_type;
    public String data_name;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String prj_uid;
    public String tender_uid;
    public String const_ex_uid;
    public String const_ex_name;
    public String const_sdate;
    public String const_edate;

    public String const_ex_type;
    public String best_flag;
    public String const_size_py;

    public String const_size_m2;
    public String const_price;
    public String const_price_py;
    public String addr1;
    public String addr2;

    public String place_cate_1st;
    public String place_cate_2nd;

    public String place_cate_1st_name;
    public String place_cate_2nd_name;
    public String place_cate_1st_icon;

    public String main_img;

    public String customer_name;
    public String mobile;

    public String goods_code;
    public String goods_name;

    public String maker;
    public String pack_type;
    public String pack_in_cnt;
    public String pack_in_cnt_unit;

    public String pack_const_size;
    public String pack_const_size_unit;

    public String unit_price;
    public String color;
    public String img_src;
    public String intro_memo;

    public String spec_1;

    public String icon_class1;
    public String icon_class2;
    public String unit_price_text;
    public String unit_size_name;
    public String unit_size_text;
    public String spec_text;
    public String title_text;
}
