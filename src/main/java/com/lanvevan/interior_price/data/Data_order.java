/*
 * Holds one order row as public String fields with no initializers, so each field is null until
 * assigned, and every price, count and flag is text the caller must parse or compare. The comment
 * markers split the fields into deli, seller_js and str groups. Being Serializable, a whole order
 * can move as one object through Java serialization.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_order implements Serializable {

    public String uid;

    public String order_status;
    public String order_uid;
    public String esti_uid;
    public String esti_item_uid;
    public String goods_option_val_uid;

    public String confirm_flag;
    public String confirm_date;
    public String confirm_time;
    public String confirm_mem_uid;

    public String cancel_flag;
    public String cancel_date;
    public String cancel_time;
    public String cancel_mem_uid;

    public String seller_set_flag;
    public String seller_set_date;
    public String seller_set_time;
    public String seller_set_mem_uid;

    public String goods_uid;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;

    public String prj_uid;
    public String seller_uid;
    /**
     * price, total_price, tax, cnt and sum_price are independent strings. Nothing here checks that
     * sum_price matches price times cnt, so callers that change one must keep the others in step.
     */
    public String price;

    public String total_price;
    public String tax;
    public String tender_name;
    public String cnt;
    public String sum_price;

    public String goods_name;
    public String customer_name;
    public String const_price;
    public String const_price_str;
    public String const_sum_price;
    public String cfg_name;

    //deli
    public String deli_status;
    public String deli_reg_date;
    public String deli_reg_time;
    public String deli_reg_mem_uid;
    public String deli_status_date;
    public String deli_status_time;
    public String deli_status_mem_uid;
    public String deli_status_name;
    public String deli_com;
    public String deli_code;

    //seller_js
    public String seller_js_uid;
    public String seller_js_flag;
    public String seller_js_date;
    public String seller_js_time;
    public String seller_js_mem_uid;

    public String bimok_type;
    public String bimok_type_name;
    public String list_img_url;

    /**
     * btn_confirm and btn_cancel have no link to str_confirm and str_cancel inside this class;
     * each must be set on its own.
     */
    public String btn_confirm;
    public String btn_cancel;

    //str

    public String str_confirm;
    public String str_cancel;

    public String deli_req_date;
    public String deli_req_time;
    public String deli_req_date_str;

    public String addr1;
    public String addr2;
    public String jibun_addr;

    public String zonecode;
    public String postcode;

    public String lat;
    public String lng;

    public String idx_num;

    public String customer_uid;

    public String deli_addr_type;
    public String deli_addr;

    public String sido_code;
    public String gu_code;
    public String dong_code;


    public String std_sido_code;
    public String std_gu_code;
    public String std_dong_code;

    public String sc_code;

}
