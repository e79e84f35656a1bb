/*
 * Holds one js record as public String fields with no defaults: amount, tax and total, target and
 * link references, bank details, period fields and audit stamps.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_js implements Serializable {

    public String uid;
    public String	js_uid;
    public String	prj_js_uid;
    public String	contract_js_plan_uid;

    public String	js_target_type;
    public String	js_target_uid;
    public String	io_cate;
    /**
     * Price, tax and price_tax are stored independently; nothing here checks that the first two
     * add up to the third.
     */
    public String	js_price;
    public String	js_tax;
    public String	js_price_tax;
    public String	js_date;
    public String	link_type;
    public String	link_uid;
    public String	memo;

    public String	bank_uid;
    public String	bank_code;
    public String	bank_no;
    public String	bank_owner;
    /**
     * js_Y, js_M and js_YM are three separate strings; setting one does not update the others.
     */
    public String	js_Y;

    public String	js_M;
    public String	js_YM;
    public String	prj_uid;
    public String	idx_num;
    public String	customer_name;
    public String	mem_name;

    public String	reg_date;
    public String	reg_time;
    public String	reg_mem_uid;
    public String	mod_date;
    public String	mod_time;
    public String	mod_mem_uid;
    public String	bank_name;

    public String	remain_flag;
    public String	tender_name;

}
